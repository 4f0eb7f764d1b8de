/*
 * Logs steps of the app-deactivation flow to analytics: trackEvent turns each CancelAppEvent into
 * a fixed "paso" string. It writes that string, plus a constant "categoria" of "ajustes", into a
 * params map kept on the instance. It then sends the map under the event name held in flowName,
 * through mTracker from AnalyticsTracker.
 */
package mx.com.dradatro.bancadigital.cancel.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

class CancelAppTracker(private var context: Context) : AnalyticsTracker(context) {

    /**
     * Reused on every call, but only the "categoria" and "paso" keys are ever written, and both
     * are set before each log, so no value from an earlier call reaches a later event.
     */
    private var params: HashMap<String, String> = HashMap()

    private val flowName = "desactivacion"

    /**
     * Seven steps, each with its own "paso" string in trackEvent; for example CANCEL_APP_TAG_5
     * logs "dbe|desactivarapp|puaceptar".
     */
    enum class CancelAppEvent {
        CANCEL_APP_TAG_1,
        CANCEL_APP_TAG_2,
        CANCEL_APP_TAG_3,
        CANCEL_APP_TAG_4,
        CANCEL_APP_TAG_5,
        CANCEL_APP_TAG_6,
        CANCEL_APP_TAG_7,

    }

    fun trackEvent(event: CancelAppEvent) {

        params.put("categoria", "ajustes")
        when (event) {
            CancelAppEvent.CANCEL_APP_TAG_1 -> {
                params["paso"] = "dbe|desactivar|b"
                mTracker.logEvent(flowName, params)
            }

            CancelAppEvent.CANCEL_APP_TAG_2 -> {
                params["paso"] = "dbe|desactivarapp|p"
                mTracker.logEvent(flowName, params)
            }

            CancelAppEvent.CANCEL_APP_TAG_3 -> {
                params["paso"] = "dbe|desactivarapp|bdesactivar"
                mTracker.logEvent(flowName, params)
            }

            CancelAppEvent.CANCEL_APP_TAG_4 -> {
                params["paso"] = "dbe|desactivarapp|pucancelar"
                mTracker.logEvent(flowName, params)
            }

            CancelAppEvent.CANCEL_APP_TAG_5 -> {
                params["paso"] = "dbe|desactivarapp|puaceptar"
                mTracker.logEvent(flowName, params)
            }

            CancelAppEvent.CANCEL_APP_TAG_6 -> {
                params["paso"] = "dbe|appdesactivada|p"
                mTracker.logEvent(flowName, params)
            }

            CancelAppEvent.CANCEL_APP_TAG_7 -> {
                params["paso"] = "dbe|appdesactivada|blisto"
                mTracker.logEvent(flowName, params)
            }

        }
    }
}
