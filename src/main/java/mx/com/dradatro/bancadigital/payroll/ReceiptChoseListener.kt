/*
 * Button handler for the choose-a-receipt alert; any button press simply dismisses it.
 */
package mx.com.dradatro.bancadigital.payroll

import android.content.DialogInterface

internal class ReceiptChoseListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
