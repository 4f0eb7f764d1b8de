/*
 * Stateless dialog button handler that only closes the dialog whose button was pressed.
 */
package mx.com.dradatro.bancadigital.payrolladvance.presentation.fragment

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
