package mx.com.dradatro.bancadigital.signup.presentation

import android.content.DialogInterface

/**
 * This class does nothing but dismiss the dialog
 */
class DismissClickListener : DialogInterface.OnClickListener {
    /**
     * Closes the dialog whichever button was pressed.
     */
    public override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
