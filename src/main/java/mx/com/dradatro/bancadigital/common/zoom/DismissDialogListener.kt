package mx.com.dradatro.bancadigital.common.zoom

import android.content.DialogInterface

/**
 * OnClickListener that dismisses the clicked [DialogInterface]
 */
internal class DismissDialogListener : DialogInterface.OnClickListener {
    /**
     * Ignores which button was pressed and always dismisses the dialog.
     */
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    companion object {
        /**
         * Shared instance of the listener
         */
        val DISMISS = DismissDialogListener()
    }
}
