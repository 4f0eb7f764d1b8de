/*
 * A stateless dialog button listener that dismisses its dialog on any button click, ignoring which
 * button fired.
 */
package mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.fragment

import android.content.DialogInterface

object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
