/*
 * Handles a failed eligibility request. It records the throwable in Crashlytics, hides loading and
 * shows the approval error screen with a fixed retry-later message and empty code and folio.
 */
package ObmeVia.tor

import rx.functions.Action1
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView

class ConsultLcrStatusErrorCallback(private var view: ISolicitudTorView) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        view.hideLoading()
        view.showScreen(
            ISolicitudTorView.DisplayView.ERROR_VIEW, "ERROR_APROBACION",
            "Por el momento no podemos procesar tu solicitud, intenta más tarde.", "", "", "tarjeta"
        )
    }
}
