/*
 * Acts on the authentication dialog's result before an easy-pay QR payment. On success, the auth
 * result and payment model go to the activity's presenter. The presenter makes a travel-credit
 * payment when the activity says a credit account is needed, and a regular easy-pay payment
 * otherwise.
 */
package mx.com.dradatro.bancadigital.payments.presentation.easy

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.EasyPayQrPresenter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.util.EasyPayModel
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment

class EasyPayAuthenticateListener(
    private val fragment: AuthenticateDialogFragment,
    private val activity: EasyPayReadQRActivity,
    private val model: EasyPayModel,
) : AuthenticateCallback {
    override fun onResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
        when (status) {
            AuthenticateDialogFragment.Status.SUCCESS -> {

                // Both branches force-unwrap the presenter and the result. A SUCCESS status must
                // therefore come with a non-null result, after the activity has created its
                // presenter.
                if (activity.isNeedCreditAccount())
                    activity.getPresenter()!!.payTravelCredit(result!!, model)
                else
                    activity.getPresenter()!!.executeEasyPay(result!!, model)

                fragment.dismissFromParent()
            }

            // Fail and cancel only close the dialog and leave the activity open.
            AuthenticateDialogFragment.Status.FAIL -> {
                fragment.dismissFromParent()
            }

            AuthenticateDialogFragment.Status.CANCEL -> {
                fragment.dismissFromParent()
            }

            else -> {
                // Any other status, including null, finishes the whole activity instead of just
                // closing the dialog.
                activity.finish()
            }
        }
    }

    override fun onDialogClosed() {
        // not needed
    }
}
