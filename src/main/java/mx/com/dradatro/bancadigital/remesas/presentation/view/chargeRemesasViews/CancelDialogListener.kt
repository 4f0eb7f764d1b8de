/*
 * Singleton click listener that only dismisses its dialog, without finishing the activity that
 * showed it.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews

import android.content.DialogInterface

/**
 * Listener para la alerta de cancelacion
 */
internal object CancelDialogListener : DialogInterface.OnClickListener {
    /**
     * The id is ignored, so every button behaves the same.
     */
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }
}
