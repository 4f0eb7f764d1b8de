/*
 * Logs help and contact analytics under the flow "login" with category "app2". Each call sets
 * "categoria", picks one fixed "paso" string for the event and logs the map. No event takes extra
 * data, so the same event always produces the same parameters.
 */
package mx.com.dradatro.bancadigital.profile.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class SimpleHelpTracker(context: Context) : AnalyticsTracker(context) {
    /**
     * The map is kept across calls, but only "categoria" and "paso" are ever written, so each call
     * fully overwrites what the previous one sent.
     */
    private var trackingParams = HashMap<String, String>()
    private val flowName = "login"
    private val appCategory = "app2"


    fun trackHelpEvent(event: SimpleHelpEvent) {
        trackingParams["categoria"] = appCategory

        when (event) {
            SimpleHelpEvent.TAG_SCREEN -> {
                trackingParams["paso"] = "log|contactanos|p"
                mTracker.logEvent(flowName, trackingParams)
            }
            SimpleHelpEvent.TAG_REPORT_CARD -> {
                trackingParams["paso"] = "log|contactanos|breportar"
                mTracker.logEvent(flowName, trackingParams)
            }
            SimpleHelpEvent.TAG_HELP_APP -> {
                trackingParams["paso"] = "log|contactanos|bayuda"
                mTracker.logEvent(flowName, trackingParams)
            }
            SimpleHelpEvent.TAG_SCREEN_REPORT_CARD -> {
                trackingParams["paso"] = "log|reportar|p"
                mTracker.logEvent(flowName, trackingParams)
            }
            SimpleHelpEvent.TAG_CALL_LINE -> {
                trackingParams["paso"] = "log|lineaazteca|b"
                mTracker.logEvent(flowName, trackingParams)
            }
            SimpleHelpEvent.TAG_SCREEN_HELP -> {
                trackingParams["paso"] = "log|ayuda|p"
                mTracker.logEvent(flowName, trackingParams)
            }
            // Gives a step distinct from TAG_CALL_LINE, so the two events are told apart in the
            // logged data.
            SimpleHelpEvent.TAG_CALL_LINE_FROM_HELP -> {
                trackingParams["paso"] = "log|lineaaztecahelp|b"
                mTracker.logEvent(flowName, trackingParams)
            }
            SimpleHelpEvent.TAG_SEND_MAIL -> {
                trackingParams["paso"] = "log|enviarcorreo|b"
                mTracker.logEvent(flowName, trackingParams)
            }
            SimpleHelpEvent.TAG_WHATSAPP -> {
                trackingParams["paso"] = "log|whatsapp|b"
                mTracker.logEvent(flowName, trackingParams)
            }
            else -> {}
        }
    }



    /**
     * There are nine events, each handled by its own branch above, so the else branch has nothing
     * left to match.
     */
    enum class SimpleHelpEvent {
        TAG_SCREEN,
        TAG_REPORT_CARD,
        TAG_HELP_APP,
        TAG_SCREEN_REPORT_CARD,
        TAG_CALL_LINE,
        TAG_SCREEN_HELP,
        TAG_CALL_LINE_FROM_HELP,
        TAG_SEND_MAIL,
        TAG_WHATSAPP,
    }
}
