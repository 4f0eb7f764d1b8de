/*
 * Reports help-section analytics through the inherited tracker. trackerEvent fills a parameter map
 * for the given event and sends it. Only ON_HELP_EKT_TAG_1 sends a pageview; the other events
 * leave the map unchanged.
 */
package mx.com.dradatro.bancadigital.elektra.help.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.elektra.help.data.analitics.HelpEktTracker.HelpEktEvent

class HelpEktTrackerImpl(context: Context) : AnalyticsTracker(context), HelpEktTracker {
    /**
     * The map lives as long as the instance, so its keys persist across calls. A repeated TAG_1
     * call overwrites the same three keys.
     */
    private val eventParams: HashMap<String, String> = HashMap()

    override fun trackerEvent(event: HelpEktEvent, error: String) {
        // A when over the enum must cover every constant, so each new event needs its own branch
        // here.
        when (event) {
            HelpEktEvent.ON_HELP_EKT_TAG_1 -> {
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "ayuda"
                mTracker.trackEvent("pageview", eventParams)
            }

            HelpEktEvent.ON_HELP_EKT_TAG_2 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_3 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_4 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_5 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_6 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_7 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_8 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_9 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_10 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_11 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_12 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_13 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_14 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_15 -> {}
            HelpEktEvent.ON_HELP_EKT_TAG_16 -> {}
        }

        // Builds a description of each stored parameter; the text is not used
        for ((key, value) in eventParams) {
            val msg = "Los datos son: Key:  $key, Value: $value"
        }
    }
}
