/*
 * Dialog callback that dismisses the dialog on the main button or on cancel, and does nothing
 * else.
 */
package ObmeVia.paymentorder3

import android.app.Dialog

import ObmeVia.dialog.DialogCallbacks

class DismissDialogListener : DialogCallbacks {
    override fun onStart(dialog: Dialog?) {
        dialog!!.dismiss()
    }

    override fun onCancel(dialog: Dialog?) {
        dialog!!.dismiss()
    }
}
