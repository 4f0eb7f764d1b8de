/*
 * Dismisses the dialog on a button click, whichever button index arrives in `which`.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.presentation.ui.view

import android.content.DialogInterface

internal object DismissSimpleDialogListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
