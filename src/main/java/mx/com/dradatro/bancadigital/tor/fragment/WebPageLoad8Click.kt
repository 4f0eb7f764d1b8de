/*
 * Click listener that opens a two-button dialog: accept runs WebPageLoad8ExitConfirm, cancel runs
 * WebPageLoad8Dismiss.
 */
package mx.com.dradatro.bancadigital.tor.fragment

import android.view.View
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog

// Asks for confirmation before leaving the request flow
internal class WebPageLoad8Click(val fragment : SolicitudTorMarketFragment) : View.OnClickListener {
    override fun onClick(view : View?) {
        // Passing this lets the confirm callback reach the fragment through the listener's
        // fragment field.
        fragment.showSimpleDialog(
                "¡Ya casi es tuya!",
                "Recuerda que para obtener tu tarjeta es necesario recibir la llamada de un asesor. ¿Estás seguro de salir?",
                "ACEPTAR", "CANCELAR", WebPageLoad8ExitConfirm(this), WebPageLoad8Dismiss)
    }
}
