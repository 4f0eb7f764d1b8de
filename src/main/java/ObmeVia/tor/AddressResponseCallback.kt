/*
 * Handles the domicile result in the approval flow. Code 0 hides loading, hands the domicile to
 * the view and switches to the approved-request screen. Any other code switches to the error
 * screen, built from the response's descripcion, its code as text and its folio.
 */
package ObmeVia.tor

import rx.functions.Action1
import mx.com.dradatro.bancadigital.tor.data.api.model.DomicileResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView

class AddressResponseCallback(private val view: ISolicitudTorView?) : Action1<DomicileResponse> {
    override fun call(addressResponse: DomicileResponse) {
        if (addressResponse.codigoOperacion == 0) {
            // Loading is hidden first in both branches, so it ends before any screen change.
            view!!.hideLoading()
            val domicileResponse = addressResponse.domicilio!!
            view.showDomicile(domicileResponse)
            view.showScreen(
                ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_APROBADA_VIEW,
                "", "", "", "", ""
            )
        } else {
            view!!.hideLoading()
            view.showScreen(
                ISolicitudTorView.DisplayView.ERROR_VIEW,
                "ERROR_APROBACION",
                addressResponse.descripcion,
                addressResponse.codigoOperacion.toString(),
                addressResponse.folio,
                "tarjeta"
            )
        }
    }
}
