/*
 * Logs login-screen button events through the inherited mTracker in two groups that share one map.
 * Four buttons go out as "login" events with categoria app2. TAG_CHAMB goes out as a
 * "chambeador_boton" event with categoria chambeador. Each method logs only the values it has a
 * branch for, and trackEvent routes each value to the method that logs it.
 */
package mx.com.dradatro.bancadigital.login.data.analytics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

import java.util.HashMap

class SimpleLoginTracker(context: Context) : AnalyticsTracker(context) {

    /**
     * Shared by both methods; each sets categoria and paso before logging, so the map never holds
     * a third key and one call's category cannot reach the next.
     */
    private var params: HashMap<String, String> = HashMap()
    private val loginTrackerName = "login"
    private val chambeadorTrackerName = "chambeador_boton"
    private val appCategory = "app2"
    private val chambeadorCategory = "chambeador"

    /**
     * If TAG_CHAMB reaches this method, it only sets categoria to app2 and logs nothing.
     */
    fun trackLoginEvent(event: SimpleLoginEvent) {

        params["categoria"] = appCategory

        when (event) {
            SimpleLoginEvent.TAG_TOKEN -> {
                params["paso"] = "log|token|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            SimpleLoginEvent.TAG_RETIREMENT -> {
                params["paso"] = "log|retiro|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            SimpleLoginEvent.TAG_PAY -> {
                params["paso"] = "log|pagos|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            SimpleLoginEvent.TAG_HELP -> {
                params["paso"] = "log|ayuda|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            else -> {}
        }
    }

    /** Sends a login-screen button event: TAG_CHAMB through trackChambeadorEvent, the others through trackLoginEvent. */
    fun trackEvent(event: SimpleLoginEvent) {
        if (event == SimpleLoginEvent.TAG_CHAMB) trackChambeadorEvent(event) else trackLoginEvent(event)
    }

    /**
     * Example: TAG_CHAMB logs "chambeador_boton" with categoria=chambeador and
     * paso=ch|accesodirectologin|b; every other value logs nothing here.
     */
    fun trackChambeadorEvent (event: SimpleLoginEvent) {

        params["categoria"] = chambeadorCategory

        when (event) {
            SimpleLoginEvent.TAG_CHAMB -> {
                params["paso"] = "ch|accesodirectologin|b"
                mTracker.logEvent(chambeadorTrackerName, params)
            }
            else -> {}
        }
    }


    enum class SimpleLoginEvent {
        TAG_TOKEN, TAG_RETIREMENT, TAG_PAY, TAG_HELP, TAG_CHAMB
    }

}
