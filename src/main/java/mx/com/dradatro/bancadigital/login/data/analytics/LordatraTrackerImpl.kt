/*
 * Logs one "lordatra" analytics event for each LordatraTrackerEvent through the inherited
 * mTracker. Each call starts a new map with categoria "servicios" plus the Carrier and Id values
 * read from DeviceInfo. It then adds one key that depends on the event, along with a paso step.
 * The two login events add flujo and share the step dt|inicio|p, while the three status events add
 * origen and share dt|respuestaservicio|p.
 */
package mx.com.dradatro.bancadigital.login.data.analytics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

import java.util.HashMap

import mx.com.dradatro.bancadigital.common.util.DeviceInfo

class LordatraTrackerImpl(context: Context):AnalyticsTracker(context), LordatraTracker {

    /**
     * Replaced with a new map for each event, so "flujo" from a login event and "origen" from a
     * status event are not carried into later events.
     */
    private var params: HashMap<String, String> = HashMap()
    private val lordatraTrackerName = "lordatra"
    private val servicesCategory = "servicios"
    /**
     * Kept from the constructor so that each trackLordatraEvent call can build a DeviceInfo.
     */
    private var context: Context = context

    fun trackLordatraEvent(event: LordatraTracker.LordatraTrackerEvent) {

        // Built anew on every call, so Carrier and Id are read at the time of each event rather
        // than once.
        val deviceInfo = DeviceInfo(context)

        params = HashMap()
        params["categoria"] = servicesCategory
        params["Carrier"] = deviceInfo.networkOperator
        params["Id"] = DeviceInfo.getAndroidId()

        // Example: LOGIN_RETRY logs "lordatra" with categoria=servicios, Carrier, Id,
        // flujo=con_datos and paso=dt|inicio|p.
        when(event) {
            LordatraTracker.LordatraTrackerEvent.LOGIN_OK -> {
                params["flujo"] = "datos_patrocinados"
                params["paso"] = "dt|inicio|p"
                mTracker.logEvent(lordatraTrackerName, params)
            }
            LordatraTracker.LordatraTrackerEvent.LOGIN_RETRY -> {
                params["flujo"] = "con_datos"
                params["paso"] = "dt|inicio|p"
                mTracker.logEvent(lordatraTrackerName, params)
            }
            LordatraTracker.LordatraTrackerEvent.LORDATRA_STATUS_SPONSOR_OK -> {
                params["origen"] = "disponible"
                params["paso"] = "dt|respuestaservicio|p"
                mTracker.logEvent(lordatraTrackerName, params)
            }
            LordatraTracker.LordatraTrackerEvent.LORDATRA_STATUS_NOT_AVAILABLE -> {
                params["origen"] = "no_disponible"
                params["paso"] = "dt|respuestaservicio|p"
                mTracker.logEvent(lordatraTrackerName, params)
            }
            LordatraTracker.LordatraTrackerEvent.LORDATRA_STATUS_WIFI -> {
                params["origen"] = "wifi"
                params["paso"] = "dt|respuestaservicio|p"
                mTracker.logEvent(lordatraTrackerName, params)
            }
        }
    }

}
