package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.content.DialogInterface

/**
 * Listener that dismisses the dialog and sets the flag to true.
 */
internal object DismissAndSetFlagListener : DialogInterface.OnClickListener {
    /**
     * The dialog is dismissed first, then the shared flag in FragmentInfoPerson is set to true for
     * any button.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        FragmentInfoPerson.shouldLoadOnStart = true
    }
}
