/*
 * Dialog click listener that closes the clicked dialog whichever button was pressed.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
