/*
 * Sends the For You screen's analytics events. The constructor puts the category and event names
 * into a parameter map. Each call then sets the step value for the given enum constant and hands
 * the map to the inherited tracker.
 */
package mx.com.dradatro.bancadigital.foryou.data.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker

class ForYouTrackerImpl(
    context: Context,
    private var eventName: String = "mas",
    private var categoryName: String = "app2"
) : AnalyticsTracker(context), ForYouTracker {

    /**
     * The map is built once per instance and reused by every call, so entries written by one call
     * are still present in the next call on the same instance.
     */
    private val params = HashMap<String, String>()

    init {
        params["categoria"] = categoryName
        params["evento"] = eventName
    }

    override fun trackerMoreOptionsEvent(events: ForYouTracker.ForYouEvents, idu: String) {
        when (events) {
            ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_1 -> params["paso"] =
                "ms|ofertas|bjugar"
            ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_2 -> params["paso"] =
                "ms|juegosalir|pu"
            ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_3 -> params["paso"] =
                "ms|juegosalir|bcancelar"
            ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_4 -> {
                params["paso"] = "ms|juegosalir|bcontinuar"
                params["IDU"] = idu
            }
            ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_5 -> params["paso"] =
                "ms|ofertas|p"
            ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_6 -> params["paso"] =
                "not|accionbanner|blifeplan"
        }
        // The event name sent is the constructor's eventName, not a value picked per enum
        // constant. For example, FragmentForYou passes "notificaciones_2" when it tracks TAG_6.
        mTracker.sendEvent(eventName, params)
    }
}
