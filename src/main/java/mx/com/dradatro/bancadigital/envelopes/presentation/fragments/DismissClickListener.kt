/*
 * Button click listener that dismisses the dialog on any button press, whichever button was
 * pressed.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.fragments

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
