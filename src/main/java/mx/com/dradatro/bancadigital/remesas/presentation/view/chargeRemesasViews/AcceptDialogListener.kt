/*
 * Singleton click listener that closes the dialog it is attached to.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews

import android.content.DialogInterface

/**
 * Listener del acceptdialog
 */
internal object AcceptDialogListener : DialogInterface.OnClickListener {
    /**
     * The button id is ignored, so any button simply dismisses.
     */
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }
}
