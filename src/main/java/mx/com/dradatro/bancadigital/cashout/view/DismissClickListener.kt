/*
 * Dismisses the dialog whose button was clicked; AtmTicketFragment uses it for "Cancelar".
 */
package mx.com.dradatro.bancadigital.cashout.view

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        dialog.dismiss()
    }
}
