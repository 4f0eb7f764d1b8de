/*
 * Stateless dialog button listener that only dismisses the dialog; CoDiUtils uses it for the
 * cancel button.
 */
package mx.com.dradatro.bancadigital.codi.util

import android.content.DialogInterface

internal object ConfirmDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
