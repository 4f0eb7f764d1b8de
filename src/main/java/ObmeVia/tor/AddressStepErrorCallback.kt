/*
 * Handles a failed domicile request during a step change. It records the throwable in Crashlytics,
 * hides loading and shows a warning to check the data or internet connection.
 */
package ObmeVia.tor

import rx.functions.Action1
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView

class AddressStepErrorCallback(private var view: ISolicitudTorView) : Action1<Throwable> {
    override fun call(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        view.hideLoading()
        view.showWarning(
            "Hay un problema de comunicación en este momento, " +
                    "revisa por favor tu conexión a datos o internet para volver a intentarlo."
        )
    }
}
