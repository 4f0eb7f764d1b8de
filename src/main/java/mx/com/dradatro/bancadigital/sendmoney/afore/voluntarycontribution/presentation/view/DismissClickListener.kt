/*
 * Dialog button handler whose only action is dismissing the dialog it was pressed on.
 */
package mx.com.dradatro.bancadigital.sendmoney.afore.voluntarycontribution.presentation.view

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
