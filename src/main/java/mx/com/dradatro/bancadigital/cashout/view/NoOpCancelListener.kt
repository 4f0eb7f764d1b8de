/*
 * Runs nothing when a dialog is cancelled; AtmTicketFragment passes it to its cancel prompt.
 */
package mx.com.dradatro.bancadigital.cashout.view

import android.content.DialogInterface

internal object NoOpCancelListener : DialogInterface.OnCancelListener {

    override fun onCancel(
        dialog: DialogInterface,
    ) {}
}
