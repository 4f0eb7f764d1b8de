/*
 * Stateless dialog button handler that closes the dialog whichever button was pressed.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
