/*
 * Holds the current loading dialog through a WeakReference, so the holder alone never keeps it
 * from being garbage collected.
 */
package mx.com.dradatro.bancadigital.poll.polladviser.view

import ObmeVia.dialog.LoadingDialogFragment
import java.lang.ref.WeakReference

object PollDialogHolder {
    private var dialog: WeakReference<LoadingDialogFragment>? = null

    fun getDialog(): LoadingDialogFragment? {
        return dialog?.get()
    }

    fun setDialog(dialog: LoadingDialogFragment?) {
        // Passing null clears the stored reference.
        this.dialog = dialog?.let { WeakReference(it) }
    }
}
