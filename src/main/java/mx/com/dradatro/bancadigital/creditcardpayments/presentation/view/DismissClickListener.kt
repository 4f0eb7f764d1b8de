/*
 * Dialog button listener that dismisses the dialog it was clicked in, ignoring which button.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dx: DialogInterface?, wh: Int) {
        dx!!.dismiss()
    }
}
