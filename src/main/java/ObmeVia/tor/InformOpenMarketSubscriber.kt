/*
 * Receives the result of the request started by confirmOpenMarket. Code 0 passes a fixed
 * pipe-separated string to showError. A non-zero code shows the send error screen with
 * descripcion, code and folio. A stream error is recorded in Crashlytics and shows a fixed
 * retry-later error screen.
 */
package ObmeVia.tor

import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bancadigital.tor.data.api.model.AppointmentSchedule
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import rx.Subscriber

class InformOpenMarketSubscriber(private var view: ISolicitudTorView) : Subscriber<AppointmentSchedule>() {

    /**
     * Completion needs no action, because the view is updated in onNext or onError.
     */
    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        view?.hideLoading()
        view?.showScreen(ISolicitudTorView.DisplayView.ERROR_VIEW,"ERROR_FINCADO","Por el momento no podemos procesar tu solicitud, intenta más tarde.","","","envio")

    }

    override fun onNext(response: AppointmentSchedule?) {
        view?.hideLoading()
        if (response != null && response.codigoOperacion == 0) {
            view?.showError(
                "0|000000000000000000|0000000000000000"
            )
        } else {
            view?.showScreen(
                ISolicitudTorView.DisplayView
                    .ERROR_VIEW, "ERROR_FINCADO", response!!.descripcion,
                response.codigoOperacion.toString(), response.folio, "envio"
            )
        }
    }
}
