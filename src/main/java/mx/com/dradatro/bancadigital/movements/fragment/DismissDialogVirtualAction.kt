/*
 * Function object for (DialogInterface, Int) callbacks. It dismisses the dialog and ignores the
 * button index passed with it.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.content.DialogInterface

object DismissDialogVirtualAction : (DialogInterface, Int) ->Unit {

    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    override fun invoke(dialog: DialogInterface, which: Int) {
        dismissDialog(dialog,which)
    }

}
