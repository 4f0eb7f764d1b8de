/*
 * Turns tutorial screen events into analytics records. Each call to trackTutorialEvent fills a
 * shared parameter map with a fixed category, the caller's origin and a pipe-separated step label
 * chosen by the event, then hands the map to the inherited mTracker under the tutorial section
 * name. The map is a field reused across calls, so every call overwrites the same three keys
 * instead of building a fresh map.
 */
package mx.com.dradatro.bancadigital.recentnews.analytics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

class TutorialEventTracker(context: Context) : AnalyticsTracker(context) {
    /**
     * After any call this map holds exactly the keys "categoria", "origen" and "paso". Values from
     * the previous call stay in it until the next call overwrites them.
     */
    private val eventParams = HashMap<String, String>()
    private val sectionName = "tutoriales"

    /**
     * step is used only by TAG_1 to TAG_3, where it ends the label. For example, step "2" with
     * TAG_2 gives "tut|slide|bsiguiente|2". The other events ignore step.
     */
    fun trackTutorialEvent(event: TutorialTracker.TutorialEvent, step: String, typeOriginAccount: String) {
        eventParams["categoria"] = "otros"
        eventParams["origen"] = typeOriginAccount

        // Each of the nine enum constants has its own branch, and every branch sends exactly one
        // event.
        when (event) {
            TutorialTracker.TutorialEvent.ON_IAP_TAG_0 -> {
                eventParams["paso"] = "tut|slideInicio|p"
                mTracker.trackEvent(sectionName, eventParams)
            }
            TutorialTracker.TutorialEvent.ON_IAP_TAG_1 -> {
                eventParams["paso"] = "tut|slide|bsalir|$step"
                mTracker.trackEvent(sectionName, eventParams)
            }
            TutorialTracker.TutorialEvent.ON_IAP_TAG_2 -> {
                eventParams["paso"] = "tut|slide|bsiguiente|$step"
                mTracker.trackEvent(sectionName, eventParams)
            }
            TutorialTracker.TutorialEvent.ON_IAP_TAG_3 -> {
                eventParams["paso"] = "tut|slide|bnomostrar|$step"
                mTracker.trackEvent(sectionName, eventParams)
            }
            TutorialTracker.TutorialEvent.ON_IAP_TAG_4 -> {
                eventParams["paso"] = "tut|probar|b"
                mTracker.trackEvent(sectionName, eventParams)
            }
            TutorialTracker.TutorialEvent.ON_IAP_TAG_5 -> {
                eventParams["paso"] = "tut|slide|biniciar"
                mTracker.trackEvent(sectionName, eventParams)
            }
            TutorialTracker.TutorialEvent.ON_IAP_TAG_6 -> {
                eventParams["paso"] = "tut|slidePush|p"
                mTracker.trackEvent(sectionName, eventParams)
            }
            TutorialTracker.TutorialEvent.ON_IAP_TAG_7 -> {
                eventParams["paso"] = "tut|recordatorio|m"
                mTracker.trackEvent(sectionName, eventParams)
            }
            TutorialTracker.TutorialEvent.ON_IAP_TAG_8 -> {
                eventParams["paso"] = "tut|recordatorio|bvermeas"
                mTracker.trackEvent(sectionName, eventParams)
            }
        }
    }
}
