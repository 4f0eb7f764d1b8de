/*
 * A stateless dialog button listener that dismisses the dialog it was clicked in, whichever button
 * was pressed.
 */
package mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.fragment

import android.content.DialogInterface

object DialogCloseListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
