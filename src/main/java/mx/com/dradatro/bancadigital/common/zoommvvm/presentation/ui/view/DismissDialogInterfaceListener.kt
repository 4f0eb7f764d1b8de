/*
 * Dismisses the dialog interface it is given when invoked, and does nothing on null.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.presentation.ui.view

import android.content.DialogInterface

internal object DismissDialogInterfaceListener : (DialogInterface?) -> Unit {
    override fun invoke(di: DialogInterface?) {
        di?.dismiss()
    }
}
