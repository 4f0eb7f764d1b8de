/*
 * Reacts to the outcome of the authentication dialog shown during a payment and steers
 * PayServiceActivity from it. On success it stores the returned token as the activity's payment
 * reference, installs a new PayServicesFromPushLoginPresenter and asks it to log in again with
 * stored credentials. Close sends the user back to login, and cancel either finishes the activity
 * or returns to login depending on getQrPayment. Every other status, and onDismiss, does nothing.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.PayServicesFromPushLoginPresenter
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Status

class AuthResultHandler(
    private val fragment: AuthenticateDialogFragment,
    private val activity: PayServiceActivity
) : AuthenticateCallback {

    override fun onStatus(status: Status?, result: AuthResult?) {
        when (status) {
            Status.SUCCESS -> {
                activity.setProgressState(1)
                fragment.dismissFromParent()
                // On SUCCESS the result must be non-null, or !! throws before any presenter is
                // created.
                activity.paymentReference = result!!.token
                activity.servicePresenter = PayServicesFromPushLoginPresenter(activity, activity)
                activity.servicePresenter!!.reloginWithStoredCredentials()
            }
            Status.CLOSE -> {
                fragment.dismissFromParent()
                activity.returnToLogin()
            }
            Status.CANCEL -> {
                fragment.dismissFromParent()
                if (PayServiceActivity.getQrPayment(activity)) {
                    activity.finish()
                } else {
                    activity.returnToLogin()
                }
            }
            else -> {
            }
        }
    }

    override fun onDismiss() {

    }
}
