/*
 * Turns home-screen event enum values into analytics calls on the inherited mTracker. trackerEvent
 * empties the shared params map, fills it with the fixed section, flow and screen_name keys plus
 * per-event keys, and logs it under an event name. trackAppsFlyerEvent sends an AppsFlyer event
 * with an empty value map instead. Only the first three HomeEktEvent values and the first
 * HomeEktEventAppsFlyer value lead to a logging call. Because params lives on the instance,
 * trackAppsFlyerEvent sees whatever the last trackerEvent call left in it.
 */
package mx.com.dradatro.bancadigital.elektra.home.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.elektra.home.data.analitics.HomeEktTracker.HomeEktEvent
import mx.com.dradatro.bancadigital.elektra.home.data.analitics.HomeEktTracker.HomeEktEventAppsFlyer

class AnalyticsEktTracker(context: Context) : AnalyticsTracker(context),
    HomeEktTracker {
    /**
     * Cleared at the start of each trackerEvent call, so keys from one event do not carry over
     * to the next.
     */
    private val params = HashMap<String, String>()
    /**
     * The element argument is read only by the ON_HOME_EKT_TAG_2 branch, so other events ignore
     * it.
     */
    override fun trackerEvent(event: HomeEktEvent, error: String, element: String) {
        params.clear()
        when (event) {
            // Page view: logs "pageview" with only the three shared keys.
            HomeEktEvent.ON_HOME_EKT_TAG_1 -> {
                params["section"] = "app_elektra"
                params["flow"] = "consumo_app_ekt"
                params["screen_name"] = "home"
                mTracker.logEvent("pageview", params)
            }
            // Click: logs "ui_interaction" with the caller's element, which is an empty string
            // when the interface default is used.
            HomeEktEvent.ON_HOME_EKT_TAG_2 -> {
                params["section"] = "app_elektra"
                params["flow"] = "consumo_app_ekt"
                params["screen_name"] = "home"
                params["type"] = "click"
                params["element"] = element
                mTracker.logEvent("ui_interaction", params)
            }
            // Impression: logs "message" with a fixed element value rather than the argument.
            HomeEktEvent.ON_HOME_EKT_TAG_3 ->{
                params["section"] = "app_elektra"
                params["flow"] = "consumo_app_ekt"
                params["screen_name"] = "home"
                params["type"] = "impression"
                params["element"] = " encuentra_una_seleccion"
                mTracker.logEvent("message", params)
            }
            // From here on the branches are empty, so these events log nothing and leave params
            // empty after the clear.
            HomeEktEvent.ON_HOME_EKT_TAG_4 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_5 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_6 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_7 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_8 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_9 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_10 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_11 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_12 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_13 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_14 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_15 ->{}
            HomeEktEvent.ON_HOME_EKT_TAG_16 ->{}
        }
        // Describes each tracked parameter; the text is not used further
        for ((key, value1) in params) {
            val value = "Los datos son: Key:  $key, Value: $value1"
        }
    }

    /**
     * Unlike trackerEvent, this does not clear params.
     */
    fun trackAppsFlyerEvent(event: HomeEktEventAppsFlyer) {
        when (event) {
            HomeEktEventAppsFlyer.ON_HOME_EKT_TAG_1 -> {
                // A new empty map is built on each call, so no values are sent with this event.
                val eventValuesMap: MutableMap<String, Any> = HashMap()
                mTracker.logAppsFlyerEvent("EKT|dashboardProductos|pageView", eventValuesMap)
            }
            HomeEktEventAppsFlyer.ON_HOME_EKT_TAG_2 -> {}
            HomeEktEventAppsFlyer.ON_HOME_EKT_TAG_3 -> {}
            HomeEktEventAppsFlyer.ON_HOME_EKT_TAG_4 -> {}
        }
        // Describes each tracked parameter; the text is not used further
        for ((key, value1) in params) {
            val value = "Los datos son: Key:  $key, Value: $value1"
        }
    }
}
