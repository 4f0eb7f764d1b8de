/*
 * Reports two steps of the level-four registration flow. trackEvent sends an AppsFlyer event
 * through the inherited mTracker, always with the new-client flow type and home origin. It then
 * writes the category, event name and a step code into the params map. That map lives as long as
 * the tracker, so each call overwrites the same three keys and holds only the latest step.
 */
package mx.com.dradatro.bancadigital.migration.data.database.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo

class RegisterN4TrackerFb(ctx: Context) : AnalyticsTracker(ctx) {

    /**
     * Never cleared, so entries persist between calls to trackEvent.
     */
    private val params = HashMap<String, String>()
    private val category = "registro"
    private val eventName = "reg_n4"

    fun trackEvent(event: RegisterN4FBEvent) {

        when (event) {
            // The two branches differ only in the AppsFlyer event and the paso value.
            RegisterN4FBEvent.on_Register_N4_FB_TAG_1 -> {
                mTracker.trackAppsFlyerEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.REGISTRO_N4_1);
                params.put("categoria", category)
                params.put("evento", eventName)
                params.put("paso", "re|prelogin|p")
            }
            RegisterN4FBEvent.on_Register_N4_FB_TAG_2 -> {
                mTracker.trackAppsFlyerEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.REGISTRO_N4_2);
                params.put("categoria", category)
                params.put("evento", eventName)
                params.put("paso", "xre|cuentacreada|p")
            }
        }
    }

    enum class RegisterN4FBEvent {
        on_Register_N4_FB_TAG_1,
        on_Register_N4_FB_TAG_2
    }
}
