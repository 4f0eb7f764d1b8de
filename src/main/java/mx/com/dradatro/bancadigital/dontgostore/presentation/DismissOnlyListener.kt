/*
 * Dialog button listener that only dismisses the dialog it is attached to, whichever button was
 * pressed.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.content.DialogInterface

/**
 * Listener that dismisses the dialog.
 */
internal object DismissOnlyListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
