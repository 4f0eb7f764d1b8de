/*
 * Click listener that closes the dialog on any button, ignoring which button index was pressed.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.fragments

import android.content.DialogInterface

internal object DismissDialogListener: DialogInterface.OnClickListener{
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
