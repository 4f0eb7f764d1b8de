/*
 * Reports the remittance promotion screens as analytics events. trackPromotionsRemesasEvent builds
 * a new map with categoria "remesas" on each call and adds a paso for the given
 * PromotionsRemesasEvent. It sends the map through mTracker.trackEvent under "exito_promociones",
 * "promociones" or "errores_promociones", depending on the branch. Unlike the send trackers, it
 * adds no tipo_cliente key.
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.remesas.data.analytics.PromotionsRemesasTracker.PromotionsRemesasEvent

class PromotionsRemesasAnalytics (context: Context) : AnalyticsTracker(context),
    PromotionsRemesasTracker {
    private val context: Context

    init {
        this.context = context
    }

    /**
     * premio is read only by TAG_1 and folioError only by TAG_7; unlisted events fall to the empty
     * else and send nothing.
     */
    override fun trackPromotionsRemesasEvent(
        event: PromotionsRemesasEvent,
        folioError: String,
        premio: String
    ) {

        val parametersValues: MutableMap<String, String> = HashMap<String, String>()
        parametersValues["categoria"] = "remesas"
        when (event) {
            PromotionsRemesasEvent.TAG_1 -> {
                parametersValues["paso"] = "xryg|regalo|p"
                // The success event is the only one carrying premio, so its map has three keys.
                parametersValues["premio"] = premio
                mTracker.trackEvent("exito_promociones", parametersValues)
            }
            PromotionsRemesasEvent.TAG_2 -> {
                parametersValues["paso"] = "ryg|regalo|cdesliza"
                mTracker.trackEvent("promociones", parametersValues)
            }
            PromotionsRemesasEvent.TAG_3 -> {
                parametersValues["paso"] = "ryg|regalo|bver"
                mTracker.trackEvent("promociones", parametersValues)
            }
            PromotionsRemesasEvent.TAG_4 -> {
                parametersValues["paso"] = "ryg|salida|pu"
                mTracker.trackEvent("promociones", parametersValues)
            }
            PromotionsRemesasEvent.TAG_5 -> {
                parametersValues["paso"] = "ryg|salida|pubaceptar"
                mTracker.trackEvent("promociones", parametersValues)
            }
            PromotionsRemesasEvent.TAG_6 -> {
                parametersValues["paso"] = "ryg|salida|pubcancelar"
                mTracker.trackEvent("promociones", parametersValues)
            }
            PromotionsRemesasEvent.TAG_7 -> {
                // With folioError "E01" the paso is "eryg|felicidades|p|E01"; TAG_8 below uses the
                // same prefix without the folio part.
                parametersValues["paso"] = "eryg|felicidades|p|$folioError"
                mTracker.trackEvent("errores_promociones", parametersValues)
            }
            PromotionsRemesasEvent.TAG_8 -> {
                parametersValues["paso"] = "eryg|felicidades|bcerrar"
                mTracker.trackEvent("errores_promociones", parametersValues)
            }
            PromotionsRemesasEvent.TAG_9 -> {
                parametersValues["paso"] = "ryg|felicidades|bsalir"
                mTracker.trackEvent("promociones", parametersValues)
            }
            else -> {}
        }
    }
}
