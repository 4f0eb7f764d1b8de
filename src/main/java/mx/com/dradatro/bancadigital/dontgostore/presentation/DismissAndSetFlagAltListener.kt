package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.content.DialogInterface

/**
 * Listener that dismisses the dialog and sets the flag to true.
 */
internal object DismissAndSetFlagAltListener : DialogInterface.OnClickListener {
    /**
     * Same effect as DismissAndSetFlagListener: dismisses, then sets the FragmentInfoPerson flag
     * to true.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        FragmentInfoPerson.shouldLoadOnStart = true
    }
}
