package mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments

import android.content.DialogInterface

/**
 * Stateless shared handler for a dialog's negative button. It only dismisses, so the same instance
 * can serve any number of dialogs.
 */
internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
