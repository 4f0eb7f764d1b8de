/*
 * Maps the capacity-terms response to the view, and every branch hides loading first. Code 0 shows
 * the offer. Code -4214 shows the error screen with a fixed message asking for identity validation
 * at a branch. Any other code shows the error screen with the server's descripcion.
 */
package ObmeVia.tor

import rx.functions.Action1
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView

class ConsultLcrCallback(private var view: ISolicitudTorView) : Action1<CapacityTermsResponse> {
    override fun call(response: CapacityTermsResponse) {
        when (response.codigoOperacion) {
            0 -> {
                view.hideLoading()
                view.showOffer(response)
            }
            -4214 -> {
                view.hideLoading()
                view.showScreen(
                    ISolicitudTorView.DisplayView.ERROR_VIEW, "Validación de datos",
                    "Necesitamos validar tu información para continuar con la solicitud, "
                            + "te esperamos en cualquier sucursal con una identificación" +
                            " vigente para poder continuar.", response.codigoOperacion.toString(),
                    if (response.folio == null || response.folio.isEmpty()) "-4214" else response.folio, "personalizado"
                )
            }
            else -> {
                view.hideLoading()
                view.showScreen(
                    ISolicitudTorView.DisplayView.ERROR_VIEW, "ERROR_APROBACION",
                    response.descripcion, response.codigoOperacion.toString(),
                    if (response.folio == null || response.folio.isEmpty()) "" else response.folio, "tarjeta"
                )
            }
        }
    }
}
