/*
 * Reports purchase-flow analytics: each call fills a fresh parameter map for one event and sends
 * it through mTracker as a pageview, ui_interaction or message. The purchase summary events (tags
 * 1 to 4 and 6 to 8) carry the category the caller passes, and all but tag 8 also carry the
 * position and product. The security code events (tags 9 to 12) send only fixed screen and element
 * values. Tags without a branch send nothing.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

/**
 * The Context is used only to pass it to the AnalyticsTracker base constructor.
 */
class PurchaseEktTrackerImpl (context: Context): PurchaseEktTracker, AnalyticsTracker(context) {
    /**
     * A new map is created at the start of each call, so keys set by an earlier event are not
     * carried into later ones.
     */
    private var eventParams : HashMap<String, String> = hashMapOf()

    /**
     * Every branch sets section app_elektra, flow consumo_app_ekt and a screen_name; the branches
     * sent as ui_interaction or message also add type and element.
     */
    override fun trackerEvent(
        event: PurchaseEktTracker.PurchaseEktEvent,
        error: String,
        element: String,
        category: String,
        position: String,
        product: String
    ) {
        // Must run before the when: without it, type and element from an earlier click would still
        // be in the map when a later pageview such as TAG_1 or TAG_9 is sent.
        eventParams = hashMapOf()
        // Each branch sets only the keys it needs; nothing is inherited from previous calls.
        when(event){
            // Page view of the purchase summary; for example, trackEvent(TAG_1, "tv", "9999",
            // "123") sends category tv, position 9999 and product 123.
            PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_1 -> {
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "resumen_de_compra"
                // Values are copied as given, so an omitted argument is sent as an empty value
                // under its key rather than being left out.
                eventParams["category"] = category
                eventParams["position"] = position
                eventParams["product"] = product
                // Sent as pageview, with no type or element keys.
                mTracker.trackEvent("pageview", eventParams)
            }
            //Etiquetas "resumen de compra"
            PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_2 ->{
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "resumen_de_compra"
                eventParams["type"] = "click"
                // Tags 2, 3, 4 and 7 differ only in element and all use type click, while tag 6
                // uses swipe.
                eventParams["element"] = "direccion_de_entrega"
                eventParams["category"] = category
                eventParams["position"] = position
                eventParams["product"] = product
                mTracker.trackEvent("ui_interaction", eventParams)
            }
            PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_3 ->{
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "resumen_de_compra"
                eventParams["type"] = "click"
                eventParams["element"] = "quien_recibe"
                eventParams["category"] = category
                eventParams["position"] = position
                eventParams["product"] = product
                mTracker.trackEvent("ui_interaction", eventParams)
            }
            PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_4 ->{
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "resumen_de_compra"
                eventParams["type"] = "click"
                eventParams["element"] = "plazos"
                eventParams["category"] = category
                eventParams["position"] = position
                eventParams["product"] = product
                mTracker.trackEvent("ui_interaction", eventParams)
            }
            // TAG_5 has no branch, so it reaches the empty else and no event is sent.
            PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_6 ->{
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "resumen_de_compra"
                eventParams["type"] = "swipe"
                eventParams["element"] = "desliza_para_pagar_con_cat"
                eventParams["category"] = category
                eventParams["position"] = position
                eventParams["product"] = product
                mTracker.trackEvent("ui_interaction", eventParams)
            }
            PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_7 ->{
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "resumen_de_compra"
                eventParams["type"] = "click"
                eventParams["element"] = "consulta_aqui"
                eventParams["category"] = category
                eventParams["position"] = position
                eventParams["product"] = product
                mTracker.trackEvent("ui_interaction", eventParams)
            }
            // The only summary screen event sent as message rather than pageview or
            // ui_interaction.
            PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_8 ->{
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "resumen_de_compra"
                eventParams["type"] = "impresion"
                eventParams["element"] = "total_a_pagar"
                eventParams["category"] = category
                // Position and product are not set here, so this message is sent without them.
                mTracker.trackEvent("message", eventParams)

            }
            //Etiquetas de "clave de seguridad"

            PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_9 ->{
                // Security code screen events read none of the arguments, so any category,
                // position or product a caller passes is dropped.
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "clave_de_seguridad"
                mTracker.trackEvent("pageview", eventParams)

            }
            // Uses the same type and element keys as the summary clicks, but without any product
            // fields.
            PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_10 ->{
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "clave_de_seguridad"
                eventParams["type"] = "click"
                eventParams["element"] = "olvide_clave_seguridad"
                mTracker.trackEvent("ui_interaction", eventParams)

            }
            // Tags 11 and 12 share the message event and the impression type, and differ only in
            // element.
            PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_11 ->{
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "clave_de_seguridad"
                eventParams["type"] = "impression"
                eventParams["element"] = "la_clave_es_incorrecta"
                mTracker.trackEvent("message", eventParams)

            }
            // Like tag 5, tags 13 to 15 have no branch and fall to the empty else without any call
            // to mTracker.
            PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_12 ->{
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "clave_de_seguridad"
                eventParams["type"] = "impression"
                eventParams["element"] = "recupera_tu_clave"
                mTracker.trackEvent("message", eventParams)

            }
            else -> {}
        }
        eventParams.forEach {
            val message = "Los datos son: Key:  ${it.key}, Value: ${it.value}"


        }
    }
}
