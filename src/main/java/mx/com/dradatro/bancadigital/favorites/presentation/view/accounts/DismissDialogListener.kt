/*
 * A stateless singleton click listener that closes the dialog it is attached to, whichever button
 * was pressed.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.accounts

import android.content.DialogInterface

internal object DismissDialogListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
