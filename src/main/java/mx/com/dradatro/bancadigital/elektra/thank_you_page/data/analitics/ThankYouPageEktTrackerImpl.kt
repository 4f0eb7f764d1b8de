/*
 * Turns thank-you page events into calls on the inherited mTracker. trackerEvent starts a fresh
 * eventParams, adds fixed section, flow and screen keys plus the event's own keys, and logs under
 * a name chosen by the enum value. trackAppsFlyerEvent builds its event name from the category and
 * sends an empty map. Both methods touch eventParams, but only trackerEvent writes it.
 */
package mx.com.dradatro.bancadigital.elektra.thank_you_page.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

class ThankYouPageEktTrackerImpl(context: Context) : AnalyticsTracker(context), ThankYouPageEktTracker {
    /**
     * This map is replaced at the start of each call, so each event carries only its own keys.
     */
    private var eventParams: HashMap<String, String> = HashMap<String, String>()

    /**
     * The override keeps the interface defaults but renames elemento to element. A named argument
     * must therefore be element when the call is made on this class, and elemento when it is made
     * through the interface type.
     */
    override fun trackerEvent(event: ThankYouPageEktTracker.ThankYouPageEktEvent, error: String, element: String,categoria:String,subcategoria:String,posicion:String,producto:String) {

        eventParams = HashMap<String, String>()

        // TAG_4 through TAG_16 reach the empty else branch and log nothing.
        when (event) {
            ThankYouPageEktTracker.ThankYouPageEktEvent.ON_THANK_YOU_PAGE_EKT_TAG_1 -> {
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "gracias_por_comprar"

                eventParams["category"] = categoria
                eventParams["position"] = posicion
                eventParams["product"] = producto

                mTracker.logEvent("pageview", eventParams)
            }
            // Carries the same keys as TAG_1, but logs under the success event name.
            ThankYouPageEktTracker.ThankYouPageEktEvent.ON_THANK_YOU_PAGE_EKT_TAG_2 -> {
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "gracias_por_comprar"

                eventParams["category"] = categoria
                eventParams["position"] = posicion
                eventParams["product"] = producto

                mTracker.logEvent("consumo_app_ekt_succes", eventParams)
            }
            ThankYouPageEktTracker.ThankYouPageEktEvent.ON_THANK_YOU_PAGE_EKT_TAG_3 -> {
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "gracias_por_comprar"

                eventParams["type"] = "click"
                eventParams["element"] = element

                mTracker.logEvent("ui_interaction", eventParams)
            }

            else -> {}
        }
    }

    /**
     * For example, categoria "Celulares" gives the event name EKT:Celulares|exito|pageView. The
     * category is used as passed, with no case change.
     */
    fun trackAppsFlyerEvent(event: ThankYouPageEktTracker.ThankYouPageEktEventAppsFlyer, categoria: String) {
        when (event) {
            ThankYouPageEktTracker.ThankYouPageEktEventAppsFlyer.ON_THANK_YOU_PAGE_EKT_TAG_1 -> {
                mTracker.logAppsFlyerEvent("EKT:$categoria|exito|pageView", HashMap<String, String>())
            }

            else -> {}
        }

        for ((key, value) in eventParams) {
            val message = "Los datos son: Key:  $key, Value: $value"
        }
    }
}
