/*
 * Dismisses the dialog as soon as the DialogCallbacks show, start or cancel hook is invoked, and
 * does nothing when show or start receives null.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.app.Dialog
import android.content.DialogInterface
import ObmeVia.dialog.DialogCallbacks

internal class DismissListener : DialogCallbacks {
    override fun onShow(di: DialogInterface?) {
        val dialog: DialogInterface? = di
        dialog?.dismiss()
    }

    override fun onStart(dialog: Dialog?) {
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }
}
