/*
 * Stateless dialog button handler that just dismisses the dialog it was pressed in.
 */
package mx.com.dradatro.bancadigital.payrolladvance.web

import android.content.DialogInterface

internal object DismissDialogListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
