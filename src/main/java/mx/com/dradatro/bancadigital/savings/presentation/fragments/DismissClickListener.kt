/*
 * Dismisses the dialog on any button press; showErrorMessage passes it as the click listener.
 */
package mx.com.dradatro.bancadigital.savings.presentation.fragments

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
