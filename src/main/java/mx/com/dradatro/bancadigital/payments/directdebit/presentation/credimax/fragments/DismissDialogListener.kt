/*
 * Click handler for a dialog button that only dismisses that dialog, used for the "No" action.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
