package mx.com.dradatro.bancadigital.movements.fragment

import android.app.Dialog
import android.content.DialogInterface
import ObmeVia.dialog.DialogCallbacks

/**
 * Every callback dismisses, so any dialog using this listener closes as soon as it is shown,
 * started or cancelled.
 */
internal class DismissDialogCallbacks : DialogCallbacks {
    override fun onShow(dialogInterface: DialogInterface?) {
        dialogInterface?.dismiss()
    }

    override fun onStart(dialog: Dialog?) {
        dialog?.dismiss()
    }

    /**
     * Unlike the other two callbacks this receives a non-null dialog, so no safe call is needed.
     */
    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }
}
