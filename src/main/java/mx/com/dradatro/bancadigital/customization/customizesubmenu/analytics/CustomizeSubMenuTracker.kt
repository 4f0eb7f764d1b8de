/*
 * Sends analytics events for the submenu flow. Each call writes a fixed category and a
 * pipe-separated step, built from the event type and the caller's origin, into one shared
 * parameter map. It then hands that map to the inherited mTracker under the flow name.
 */
package mx.com.dradatro.bancadigital.customization.customizesubmenu.analytics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

class CustomizeSubMenuTracker (context: Context) : AnalyticsTracker(context) {

    enum class CustomizeSubMenuEvent {
        ON_CSM_TAG_0,
        ON_CSM_TAG_1,
        ON_CSM_TAG_2,
    }

    private val flowName = "submenu"
    /**
     * The map is reused across calls and never cleared here, so each event overwrites the same two
     * keys.
     */
    private val parameters = HashMap<String, String>()

    fun trackSubMenuEvent(
        event: CustomizeSubMenuEvent,
        origen: String
    ) {
        parameters["categoria"] = "app2"

        when (event) {
            CustomizeSubMenuEvent.ON_CSM_TAG_0 -> {
                // For example, origin "home" gives the step "sub|operacion|b|home".
                parameters["paso"] = "sub|operacion|b|$origen"
                mTracker.trackEvent(flowName, parameters)
            }
            CustomizeSubMenuEvent.ON_CSM_TAG_1 -> {
                parameters["paso"] = "sub|personalizacion|p|$origen"
                mTracker.trackEvent(flowName, parameters)
            }
            CustomizeSubMenuEvent.ON_CSM_TAG_2 -> {
                parameters["paso"] = "sub|personalizacion|baplicar|$origen"
                mTracker.trackEvent(flowName, parameters)
            }
        }
    }
}
