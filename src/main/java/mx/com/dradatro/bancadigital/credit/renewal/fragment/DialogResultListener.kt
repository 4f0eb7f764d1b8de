/*
 * Listener for the renewal result dialog: each of its three callbacks dismisses the dialog and
 * opens the ticket screen with the code, reference and renewal held by its LoginSuccessCallback.
 */
package mx.com.dradatro.bancadigital.credit.renewal.fragment

import android.app.Dialog
import android.content.DialogInterface

// Every dialog action closes the dialog and opens the ticket screen
class DialogResultListener internal constructor(private val loginCallback: LoginSuccessCallback<*>) : ObmeVia.dialog.DialogCallbacks {
    override fun onShow(dialog: DialogInterface) {

        // Dismiss before navigating so the dialog is not left open above the ticket screen.
        dialog.dismiss()

        // These are vals fixed when the LoginSuccessCallback was built, so onStart and onCancel
        // open the same ticket.
        val code = loginCallback.code
        val reference = loginCallback.reference
        val renewal = loginCallback.renewal
        loginCallback.fragment.showTicketScreen(code, reference, renewal)
    }

    override fun onStart(dialog: Dialog) {

        dialog.dismiss()

        val code = loginCallback.code
        val reference = loginCallback.reference
        val renewal = loginCallback.renewal
        loginCallback.fragment.showTicketScreen(code, reference, renewal)
    }

    override fun onCancel(dialog: Dialog) {

        dialog.dismiss()

        val code = loginCallback.code
        val reference = loginCallback.reference
        val renewal = loginCallback.renewal
        loginCallback.fragment.showTicketScreen(code, reference, renewal)
    }
}
