/*
 * Logs appearance-setting analytics through the inherited mTracker under the flow "darkmode",
 * choosing a "paso" value for each event.
 */
package mx.com.dradatro.bancadigital.profile.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class AppearanceTracker(context: Context): AnalyticsTracker(context) {

    /**
     * The map is reused across calls. Each call rewrites "categoria" and "paso", the only keys it
     * sets.
     */
    private var trackingParams = HashMap<String, String>()

    private val flowName = "darkmode"


    fun trackAppearanceEvent(event: AppearanceEvent, viewId: String) {
        trackingParams["categoria"] = "ajustes"

        when (event) {
            AppearanceEvent.TAG_APPEARANCE_0 -> {
                trackingParams["paso"] = "dkm|apariencia|b"
                mTracker.logEvent(flowName, trackingParams)
            }
            AppearanceEvent.TAG_APPEARANCE_1 -> {
                trackingParams["paso"] = "dkm|apariencia|bprevisualizar"
                mTracker.logEvent(flowName, trackingParams)
            }
            AppearanceEvent.TAG_APPEARANCE_2 -> {
                // viewId is appended as given, so a viewId of "2" gives "dkm|vista|bguardar|2".
                // The other events ignore viewId.
                trackingParams["paso"] = "dkm|vista|bguardar|$viewId"
                mTracker.logEvent(flowName, trackingParams)
            }
            else -> {}
        }
    }

    /**
     * Pairs each appearance option with a numeric id string from "1" to "4".
     */
    enum class AppearanceViewId(val viewId: String) {
        AZTECA("1"), DARK("2"), SYSTEM("3"), PROGRAMMING("4")
    }

    enum class AppearanceEvent {
        TAG_APPEARANCE_0,
        TAG_APPEARANCE_1,
        TAG_APPEARANCE_2
    }
}
