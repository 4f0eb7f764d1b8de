/*
 * Routes the eligibility response. Codes 0 and -2128 both pass the whole response to
 * showApplyResult. Any other code, for example -5, shows the approval error screen, with "" as
 * folio when the folio is null or empty.
 */
package ObmeVia.tor

import rx.functions.Action1
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView

class ConsultLcrStatusCallback(private var view: ISolicitudTorView) : Action1<TorEligibilityResponse> {
    override fun call(response: TorEligibilityResponse) {
        if (response.codigoOperacion != 0 && response.codigoOperacion != -2128) {
            view.hideLoading()
            view.showScreen(
                ISolicitudTorView.DisplayView.ERROR_VIEW, "ERROR_APROBACION",
                response.descripcion, response.codigoOperacion.toString(),
                if (response.folio == null || response.folio.isEmpty()) "" else response.folio, "tarjeta"
            )
        } else {
            view.hideLoading()
            view.showApplyResult(response)
        }
    }
}
