package mx.com.dradatro.bancadigital.facerecognition

import android.content.DialogInterface

/**
 * Permite cerrar el dialog cuando se hace click en el boton
 */
internal object DismissClickListener : DialogInterface.OnClickListener {
    /**
     * Closes the dialog on any button, whatever the value of which.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
