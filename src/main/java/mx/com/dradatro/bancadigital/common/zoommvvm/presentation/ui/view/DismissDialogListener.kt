/*
 * Dismisses the Dialog it is given when invoked; a null dialog is ignored.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.presentation.ui.view

import android.app.Dialog

internal object DismissDialogListener : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        dialog?.dismiss()
    }
}
