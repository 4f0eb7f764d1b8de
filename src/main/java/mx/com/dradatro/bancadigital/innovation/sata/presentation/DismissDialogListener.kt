/*
 * Click listener that only dismisses the dialog, whichever button was pressed.
 */
package mx.com.dradatro.bancadigital.innovation.sata.presentation

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
