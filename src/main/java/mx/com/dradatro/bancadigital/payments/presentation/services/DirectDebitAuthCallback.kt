/*
 * Handles the authentication dialog's result before a direct debit is deactivated. On success it
 * dismisses the dialog held in ref, then passes the returned token to a new
 * DirectDebitTotalplayPresenter's deactivate, together with the account and contract numbers
 * captured at construction. Fail and close only dismiss the dialog, and other statuses are
 * ignored.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.presenter.DirectDebitTotalplayPresenter
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Status

class DirectDebitAuthCallback(
    private val fragment: AuthenticateDialogFragment,
    private val activity: PayServiceActivity,
    private val ref: Ref.ObjectRef<AuthenticateDialogFragment?>,
    private val userAccount: String,
    private val contractNumber: String
) : AuthenticateCallback {

    override fun onStatus(status: Status?, result: AuthResult?) {
        when (status) {
            Status.SUCCESS -> {
                // The dialog is read through ref when the callback fires, so a null element skips
                // the dismiss. The fragment field is used only for its context, and requireContext
                // throws if that fragment is not attached.
                ref.element?.dismissFromParent()
                DirectDebitTotalplayPresenter(fragment.requireContext(), activity)
                    .deactivate(userAccount, contractNumber, result!!.token)
            }
            Status.FAIL -> {
                ref.element?.dismissFromParent()
            }
            Status.CLOSE -> {
                ref.element?.dismissFromParent()
            }
            else -> {
            }
        }
    }

    override fun onDismiss() {

    }
}
