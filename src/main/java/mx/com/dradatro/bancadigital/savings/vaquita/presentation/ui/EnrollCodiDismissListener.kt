package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import android.content.DialogInterface

/**
 * Listener que cierra el dialog de afiliación CoDi.
 */
internal object EnrollCodiDismissListener : (DialogInterface) -> Unit {

    /**
     * Cierra el dialog que solicita la afiliación CoDi.
     *
     * @param dialog Instancia del dialog actual.
     */
    fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * Makes the object usable directly as a one-argument dialog callback, such as a dismiss or
     * cancel listener.
     */
    override fun invoke(dialog: DialogInterface) {
        dismissDialog(dialog)
    }
}
