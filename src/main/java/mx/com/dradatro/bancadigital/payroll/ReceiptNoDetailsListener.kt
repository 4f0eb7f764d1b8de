/*
 * Button handler for the no-details alert in onItemClick; any press dismisses it.
 */
package mx.com.dradatro.bancadigital.payroll

import android.content.DialogInterface

internal class ReceiptNoDetailsListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
