/*
 * Reports steps of a deep-linked security-code screen to analytics. trackEvent maps each
 * DeepLinkCreditEvent to a fixed "paso" value and sends it with category "mensajes" through the
 * inherited mTracker, tagged with OrigenFlujo.DEEPLINK. The four plain events go to the whatsapp_2
 * flow, and the two error events go to errores_whatsapp_2.
 */
package mx.com.dradatro.bancadigital.deeplinks.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo

class DeepLinkCreditTracker (context: Context) : AnalyticsTracker(context) {
    /**
     * This map is kept across calls and overwritten in place, so every send carries the same two
     * keys with values from the latest call, and the same map instance is passed on each send.
     */
    private var params: HashMap<String, String> = HashMap()
    private val whatsappFlowTag: String = "whatsapp_2"
    private val whatsappErrorFlowTag: String = "errores_whatsapp_2"

    enum class DeepLinkCreditEvent {
        ON_DEEPLINKCREDIT_TAG, ON_DEEPLINKCREDIT_TAG_1, ON_DEEPLINKCREDIT_TAG_2, ON_DEEPLINKCREDIT_TAG_3, ON_DEEPLINKCREDIT_TAG_4, ON_DEEPLINKCREDIT_TAG_5
    }

    /**
     * idError is read only by the two error events, where it follows the step name after a space;
     * for example, "E01" gives "clave_de_seguridad_token_error E01".
     */
    fun trackEvent(event: DeepLinkCreditEvent, idError: String) {

        params["categoria"] = "mensajes"

        when(event) {
            DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG -> {
                params["paso"] = "pantalla_clave_de_seguridad"
                mTracker.sendEventWithOrigin(whatsappFlowTag, params, OrigenFlujo.DEEPLINK)
            }
            DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_1 -> {
                params["paso"] = "clave_de_seguridad_recuperar"
                mTracker.sendEventWithOrigin(whatsappFlowTag, params, OrigenFlujo.DEEPLINK)
            }
            DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_2 -> {
                params["paso"] = "clave_de_seguridad_token"
                mTracker.sendEventWithOrigin(whatsappFlowTag, params, OrigenFlujo.DEEPLINK)
            }
            DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_3 -> {
                params["paso"] = "clave_de_seguridad_huella"
                mTracker.sendEventWithOrigin(whatsappFlowTag, params, OrigenFlujo.DEEPLINK)
            }
            DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_4 -> {
                params["paso"] = "clave_de_seguridad_token_error $idError"
                mTracker.sendEventWithOrigin(whatsappErrorFlowTag, params,OrigenFlujo.DEEPLINK)
            }
            DeepLinkCreditEvent.ON_DEEPLINKCREDIT_TAG_5 -> {
                params["paso"] = "clave_de_seguridad_huella_error $idError"
                mTracker.sendEventWithOrigin(whatsappErrorFlowTag, params,OrigenFlujo.DEEPLINK)
            }
        }

    }

}
