/*
 * Acts on the authentication dialog when the QR screen needs a login first. On success, it moves
 * the activity to step 1, stores a new login presenter and starts a login with stored credentials.
 * Fail and cancel only dismiss the dialog. When the dialog closes, the activity finishes unless a
 * login presenter was stored.
 */
package mx.com.dradatro.bancadigital.payments.presentation.easy

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.SeendLoginQRPresenter
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment

class LoginQrAuthenticateListener(
    private val fragment: AuthenticateDialogFragment,
    private val activity: EasyPayReadQRActivity
) : AuthenticateCallback {
    override fun onResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
        when (status) {
            AuthenticateDialogFragment.Status.SUCCESS -> {
                activity.showStep(1)
                // The presenter must be stored before the next line, because that line
                // force-unwraps the getter.
                activity.setSeendLoginPresenter(SeendLoginQRPresenter(activity, activity))
                activity.getSeendLoginPresenter()!!.loginWithStoredCredentials()
                fragment.dismissFromParent()
            }

            AuthenticateDialogFragment.Status.FAIL -> {
                fragment.dismissFromParent()
            }

            AuthenticateDialogFragment.Status.CANCEL -> {
                fragment.dismissFromParent()
            }

            else -> {
                // not needed
            }
        }
    }

    override fun onDialogClosed() {
        // A null presenter means no SUCCESS happened, so closing the dialog after fail, cancel or
        // any other status ends the screen.
        if (activity.getSeendLoginPresenter() == null) {
            activity.finish()
        }
    }
}
