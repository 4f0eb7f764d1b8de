/*
 * Logs the catalogue screen's analytics. trackerEvent turns each handled PLPEktEvent into fixed
 * parameters plus the caller's category, position and product, then logs them under an event name
 * through the inherited mTracker. trackerEventAppsFlyer logs one AppsFlyer event named after the
 * category. Both methods share the params map, which trackerEvent clears before filling.
 */
package mx.com.dradatro.bancadigital.elektra.plp.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.elektra.plp.data.analitics.PLPEktTracker.PLPEktEvent
import mx.com.dradatro.bancadigital.elektra.plp.data.analitics.PLPEktTracker.PLPEktEventAppsFlyer

class PLPEktTrackerImpl(context: Context) : AnalyticsTracker(context), PLPEktTracker {

    /**
     * Shared by both methods, it holds only the latest trackerEvent's keys, and
     * trackerEventAppsFlyer never sends it.
     */
    private val params = HashMap<String, String>()

    override fun trackerEventAppsFlyer(event: PLPEktEventAppsFlyer, categoria: String) {

        when (event) {
            PLPEktEventAppsFlyer.ON_PLP_EKT_TAG_1 -> {
                // For example, categoria "pantallas" gives "TND:pantallas|inicio|pageView", while
                // tags 2 and 3 log nothing.
                mTracker.logAppsFlyerEvent("TND:${categoria}|inicio|pageView", hashMapOf())
            }
            else -> {}
        }

        // Builds a description of each collected parameter; the text is not used
        for ((key, value) in params) {
            "Los datos son: Key:  $key, Value: $value"
        }
    }

    override fun trackerEvent(
        event: PLPEktEvent,
        error: String,
        categoria: String,
        subcategoria: String,
        posicion: String,
        producto: String) {

        // Without this, a click's position and product keys would carry into a later pageview.
        params.clear()
        // Tags 4 to 7 reach else, log nothing and leave params empty.
        when (event) {
            PLPEktEvent.ON_PLP_EKT_TAG_1 -> {
                params["section"] = "app_tienda"
                params["flow"] = "consumo_app_tnd"
                params["screen_name"] = "catalogo"
                params["category"] = categoria
                mTracker.logEvent("pageview", params)
            }
            PLPEktEvent.ON_PLP_EKT_TAG_2 -> {
                params["section"] = "app_tienda"
                params["flow"] = "consumo_app_tnd"
                params["screen_name"] = "catalogo"
                params["type"] = "impression"
                params["element"] = "recuerda_tu_limite_pago"
                params["category"] = categoria
                mTracker.logEvent("message", params)
            }
            PLPEktEvent.ON_PLP_EKT_TAG_3 -> {
                params["section"] = "app_tienda"
                params["flow"] = "consumo_app_tnd"
                params["screen_name"] = "catalogo"
                params["type"] = "click"
                params["element"] = "producto"
                params["category"] = categoria
                params["position"] = posicion
                params["product"] = producto

                // Only the click adds position and product, which are empty strings when the
                // caller omits them.
                mTracker.logEvent("ui_interaction", params)
            }
            else -> {}
        }

        // Builds a description of each collected parameter; the text is not used
        for ((key, value) in params) {
            "Los datos son: Key:  $key, Value: $value"
        }
    }
}
