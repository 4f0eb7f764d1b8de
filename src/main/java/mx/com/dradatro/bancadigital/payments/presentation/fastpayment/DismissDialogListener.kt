/*
 * A single shared click handler that closes the dialog it is attached to, whichever button was
 * pressed.
 */
package mx.com.dradatro.bancadigital.payments.presentation.fastpayment

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }

}
