/*
 * Shared dialog button callback that only dismisses the dialog, whichever button was pressed.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment

import android.content.DialogInterface

internal object DismissDialogAction : (DialogInterface, Int) -> Unit {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
