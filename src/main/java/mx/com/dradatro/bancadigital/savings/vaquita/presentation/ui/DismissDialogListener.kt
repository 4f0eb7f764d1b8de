/*
 * Provides a stateless singleton that fits the (DialogInterface, Int) button-callback shape and
 * just dismisses the dialog.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import android.content.DialogInterface

internal object DismissDialogListener : (DialogInterface, Int) -> Unit {
    /**
     * The which argument is ignored.
     */
    fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        dismissDialog(dialogInterface, which)
    }
}
