/*
 * Handles the domicile result when the flow should move on to the step given at construction. On
 * success it shows the domicile and then picks the screen. A non-zero code shows the error screen
 * with descripcion, code and folio.
 */
package ObmeVia.tor

import rx.functions.Action1
import mx.com.dradatro.bancadigital.tor.data.api.model.DomicileResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView

class AddressStepCallback(
    private var view: ISolicitudTorView,
    private var step: ISolicitudTorView.DisplayView
) :
    Action1<DomicileResponse> {
    override fun call(addressResponse: DomicileResponse) {
        if (addressResponse.codigoOperacion == 0) {
            view.hideLoading()
            view.showDomicile(addressResponse.domicilio!!)
            if (view.isValidInput("domicilio")) {
                view.showScreen(step, "", "", "", "", "") //PERMITE AVANZAR
            } else {
                // With invalid address input, the target step is kept only if it is
                // SCREEN_SOLICITUD_APROBADA_VIEW. Any other target, for example the step after the
                // form, becomes SCREEN_FORM_ADDRESS_VIEW.
                view.showScreen(
                    if (step === ISolicitudTorView.DisplayView
                            .SCREEN_SOLICITUD_APROBADA_VIEW
                    ) step else ISolicitudTorView
                        .DisplayView.SCREEN_FORM_ADDRESS_VIEW, "", "", "", "", ""
                )
            }
        } else {
            view.hideLoading()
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
