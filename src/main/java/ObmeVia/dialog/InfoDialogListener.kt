package ObmeVia.dialog

import android.app.Dialog
import android.content.DialogInterface

/**
 * Result-dialog callbacks under the names of an accept/close dialog: the main button is onAccept
 * (DialogCallbacks.onStart), and closing the dialog any other way, back or a touch outside, is
 * onCancel with the DialogInterface (DialogCallbacks.onShow, which ErrorServiceDialog calls on
 * cancel). The exit button keeps DialogCallbacks.onCancel(Dialog).
 */
interface InfoDialogListener : DialogCallbacks {

    fun onAccept(dialog: Dialog)

    fun onCancel(dialog: DialogInterface)

    override fun onStart(dialog: Dialog) = onAccept(dialog)

    override fun onShow(dialog: DialogInterface) = onCancel(dialog)
}
