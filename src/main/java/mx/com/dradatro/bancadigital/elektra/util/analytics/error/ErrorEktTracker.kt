/*
 * Sends one kind of error event to analytics through the inherited mTracker. Each call writes the
 * fixed section, flow and type values plus the caller's screen name, error id and folio into one
 * shared map, then logs the event. The map is kept between calls, and each call overwrites the
 * same six keys.
 */
package mx.com.dradatro.bancadigital.elektra.util.analytics.error

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker

class ErrorEktTracker(context: Context) : AnalyticsTracker(context) {

    /**
     * One map is reused across calls, so a later call replaces the values from the previous one.
     */
    private val trackingParams = HashMap<String, String>()

    enum class ErrorEktTrackerEvent {
        ON_ERROR_EKT_TAG_1
    }

    fun trackErrorEvent(
        event: ErrorEktTrackerEvent,
        screenName: String,
        folioError: String,
        idError: String
    ) {
        // ON_ERROR_EKT_TAG_1 is the only enum constant, so this branch handles every call.
        when (event) {
            ErrorEktTrackerEvent.ON_ERROR_EKT_TAG_1 -> {
                trackingParams["section"] = "app_elektra"
                trackingParams["flow"] = "consumo_app_ekt"
                trackingParams["screen_name"] = screenName
                trackingParams["type"] = "system_error"
                trackingParams["Id_error"] = idError
                trackingParams["Id_folio"] = folioError
                // Logs the event named error_ekt with all six keys just set.
                mTracker.logEvent("error_ekt", trackingParams)
            }
        }
        // Builds a debug message for each parameter; the message is not used
        for ((key, value) in trackingParams) {
            val message = "Los datos son: Key:  $key, Value: $value"
        }
    }

}
