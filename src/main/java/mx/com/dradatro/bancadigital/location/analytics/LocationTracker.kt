/*
 * Sends analytics events for the location checks that are part of login. trackLocationEvent writes
 * the category into one shared parameter map and picks an event name and a step string for the
 * given enum value. It then hands them to trackEvent, which adds both to that same map and sends
 * it through the inherited mTracker, using the event name as the screen name.
 */
package mx.com.dradatro.bancadigital.location.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

class LocationTracker(context: Context) : AnalyticsTracker(context) {

    /**
     * This map is reused across calls and is never cleared here, so each send carries every key
     * written so far; categoria, evento and paso are overwritten on every call.
     */
    private var params: HashMap<String, String> = hashMapOf()

    private val loginEventName = "login"
    private val errorEventName = "errores_login"

    /**
     * Tags 0 to 8 are sent under the login event name and tags 9 to 12 under the error event name,
     * each with its own step string.
     */
    enum class LocationEvent {
        ON_LOCATION_TAG_0,
        ON_LOCATION_TAG_1,
        ON_LOCATION_TAG_2,
        ON_LOCATION_TAG_3,
        ON_LOCATION_TAG_4,
        ON_LOCATION_TAG_5,
        ON_LOCATION_TAG_6,
        ON_LOCATION_TAG_7,
        ON_LOCATION_TAG_8,
        ON_LOCATION_TAG_9,
        ON_LOCATION_TAG_10,
        ON_LOCATION_TAG_11,
        ON_LOCATION_TAG_12
    }

    /**
     * Envia información del evento de login
     *
     * @param nombreEvento String
     * @param nombrePantalla String
     * @param paso String
     */
    private fun trackEvent(nombreEvento: String, paso: String, nombrePantalla: String) {
        // trackLocationEvent passes the arguments in the order event, step, screen, and always
        // passes the same value for event and screen.
        params["evento"] = nombreEvento
        params["paso"] = paso
        mTracker.sendEvent(nombrePantalla, params)
    }

    fun trackLocationEvent(event: LocationEvent) {
        params["categoria"] = "app2"
        // For example, ON_LOCATION_TAG_7 leaves params as categoria=app2, evento=login,
        // paso=ac|gps|bno, and sends it with screen name "login".
        when (event) {
            LocationEvent.ON_LOCATION_TAG_0 ->
                trackEvent(loginEventName, "ac|ubicacion|p", loginEventName)
            LocationEvent.ON_LOCATION_TAG_1 ->
                trackEvent(loginEventName, "ac|ubicacion|bcontinuar", loginEventName)
            LocationEvent.ON_LOCATION_TAG_2 ->
                trackEvent(loginEventName, "ac|ubicacionpermiso|m", loginEventName)
            LocationEvent.ON_LOCATION_TAG_3 ->
                trackEvent(loginEventName, "ac|ubicacionpermiso|buso", loginEventName)
            LocationEvent.ON_LOCATION_TAG_4 ->
                trackEvent(loginEventName, "ac|ubicacionpermiso|brechazar", loginEventName)
            LocationEvent.ON_LOCATION_TAG_5 ->
                trackEvent(loginEventName, "ac|ubicacionpermiso|bdenegar", loginEventName)
            LocationEvent.ON_LOCATION_TAG_6 ->
                trackEvent(loginEventName, "ac|gps|m", loginEventName)
            LocationEvent.ON_LOCATION_TAG_7 ->
                trackEvent(loginEventName, "ac|gps|bno", loginEventName)
            LocationEvent.ON_LOCATION_TAG_8 ->
                trackEvent(loginEventName, "ac|gps|baceptar", loginEventName)
            LocationEvent.ON_LOCATION_TAG_9 ->
                trackEvent(errorEventName, "eac|ubicacionfalsa|p", errorEventName)
            LocationEvent.ON_LOCATION_TAG_10 ->
                trackEvent(errorEventName, "eac|ubicacioncero|p", errorEventName)
            LocationEvent.ON_LOCATION_TAG_11 ->
                trackEvent(errorEventName, "eac|ubicacionfalsa|baceptar", errorEventName)
            LocationEvent.ON_LOCATION_TAG_12 ->
                trackEvent(errorEventName, "eac|ubicacioncero|baceptar", errorEventName)
        }
    }

}
