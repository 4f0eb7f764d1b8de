/*
 * Sends analytics events for the "menu_operaciones" screen through the inherited mTracker. Each
 * trackEvent call sets the category and a step string chosen by the enum value into one shared
 * map, then sends it.
 */
package mx.com.dradatro.bancadigital.customization.customizeoperations.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class CustomizeOperationsTracker(context: Context) : AnalyticsTracker(context) {

    // Analytics events of the customize-operations screen
    enum class CustomizeoperationsEvent {
        ON_COP_TAG_0,
        ON_COP_TAG_1,
        ON_COP_TAG_2,
    }

    /**
     * One map is reused for every call: the "paso" key is overwritten each time, and the same
     * instance is passed to sendEvent.
     */
    private val eventParams = HashMap<String, String>()
    private val screenName = "menu_operaciones"

    fun trackEvent(event: CustomizeoperationsEvent) {
        eventParams["categoria"] = "app2"
        when (event) {
            CustomizeoperationsEvent.ON_COP_TAG_0 -> {
                eventParams["paso"] = "mop|personalizacion|p"
                mTracker.sendEvent(screenName, eventParams)

            }
            CustomizeoperationsEvent.ON_COP_TAG_1 -> {
                eventParams["paso"] = "mop|personalizacion|baplicar"
                mTracker.sendEvent(screenName, eventParams)

            }
            CustomizeoperationsEvent.ON_COP_TAG_2 -> {
                eventParams["paso"] = "mop|sugerencia|baplicar"
                mTracker.sendEvent(screenName, eventParams)

            }
        }
    }

}
