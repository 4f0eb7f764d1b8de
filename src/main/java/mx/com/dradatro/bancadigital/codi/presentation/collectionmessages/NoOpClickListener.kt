package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages

import android.content.DialogInterface

/**
 * Shared no-op listener for a dialog button that only needs to dismiss.
 */
object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Intencionalmente vacío. No se hace nada al seleccionar "Cancelar"
    }
}
