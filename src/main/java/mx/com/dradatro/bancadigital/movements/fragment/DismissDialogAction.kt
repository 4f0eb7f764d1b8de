/*
 * Function object that dismisses the given dialog and can be passed as a (DialogInterface, Int)
 * lambda. The button index is ignored.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface, Int) -> Unit {
    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
    override fun invoke(dialog: DialogInterface, which: Int) {
        dismissDialog(dialog, which)
    }
}
