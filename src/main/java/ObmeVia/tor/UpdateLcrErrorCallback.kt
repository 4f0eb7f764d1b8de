/*
 * Handles a failed request from updateRequestCredit. The throwable is recorded in Crashlytics and
 * loading is hidden. A connection warning is shown first, then the send error screen with a fixed
 * retry-later message and empty code and folio, so both reach the view in that order.
 */
package ObmeVia.tor

import rx.functions.Action1
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView

class UpdateLcrErrorCallback(private var view: ISolicitudTorView) : Action1<Throwable> {
    override fun call(throwable: Throwable) {

        FirebaseCrashlytics.getInstance().recordException(throwable)
        view.hideLoading()
        view.showWarning(
            "Hay un problema de comunicación en este momento, revisa por favor tu conexión " +
                    "a datos o internet para volver a intentarlo."
        )
        view.showScreen(
            ISolicitudTorView.DisplayView.ERROR_VIEW,"ERROR_FINCADO",
            "Por el momento no podemos procesar tu solicitud, intenta más tarde.","","","envio"
        )

    }
}
