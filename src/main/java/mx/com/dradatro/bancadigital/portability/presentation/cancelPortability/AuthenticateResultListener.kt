/*
 * Reacts to the outcome of the authentication dialog that CancelClickListener opens for cancelling
 * a portability request. It closes the dialog held in the shared reference and, only on success,
 * asks the fragment's presenter to validate the cancellation.
 */
package mx.com.dradatro.bancadigital.portability.presentation.cancelPortability

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment

internal class AuthenticateResultListener : AuthenticateCallback {
    private val clickListener: CancelClickListener?
    private val dialogRef: Ref.ObjectRef<AuthenticateDialogFragment?>?

    constructor(
        clickListener: CancelClickListener?,
        dialogRef: Ref.ObjectRef<AuthenticateDialogFragment?>?
    ) {
        this.clickListener = clickListener
        this.dialogRef = dialogRef
    }

    /**
     * A null status or any status other than FAIL, SUCCESS and CANCEL falls through to the empty
     * branch, and the dialog stays open.
     */
    override fun onResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
        when (status) {
            AuthenticateDialogFragment.Status.FAIL -> {
                dialogRef!!.element?.dismiss()
            }
            AuthenticateDialogFragment.Status.SUCCESS -> {
                dialogRef!!.element?.dismiss()
                // Passes the auth token, the account number that the fragment stored in
                // accountRef, and the NUM_CLABE argument, which comes from the activity's intent
                // extras.
                clickListener!!.fragment.presenter!!.validatePortability(
                    authResult!!.token, clickListener.accountRef.element,
                    clickListener.fragment.arguments!!.getString("NUM_CLABE")
                )
            }
            AuthenticateDialogFragment.Status.CANCEL -> {
                dialogRef!!.element?.dismiss()
            }
            else -> {}
        }
    }

    override fun onDismiss() {}
}
