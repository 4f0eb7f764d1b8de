package ObmeVia.dialog

import android.app.Dialog
import android.content.DialogInterface

/**
 * Button callbacks of the result and service-error dialogs, by button: the primary button, the
 * secondary (exit) button, and closing the dialog with back. It is the DialogCallbacks those
 * dialogs take: primary is onStart, secondary is onCancel and back is onShow.
 */
interface DialogActionListener : DialogCallbacks {

    fun onPrimaryClick(dialog: Dialog)

    fun onSecondaryClick(dialog: Dialog)

    /** Back closes the dialog unless a listener does more. */
    fun onDismiss(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onStart(dialog: Dialog) = onPrimaryClick(dialog)

    override fun onCancel(dialog: Dialog) = onSecondaryClick(dialog)

    override fun onShow(dialog: DialogInterface) = onDismiss(dialog)
}
