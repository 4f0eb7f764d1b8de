/*
 * Dismisses the dialog in both onStart and onCancel; a null dialog throws.
 */
package mx.com.dradatro.bancadigital.cancel

import ObmeVia.dialog.DialogCallbacks

class DismissDialogListener : DialogCallbacks {
    override fun onStart(dialog: android.app.Dialog?) {
        dialog!!.dismiss()
    }

    override fun onCancel(dialog: android.app.Dialog?) {
        dialog!!.dismiss()
    }
}
