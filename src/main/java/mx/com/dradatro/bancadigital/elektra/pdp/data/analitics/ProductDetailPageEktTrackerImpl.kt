package mx.com.dradatro.bancadigital.elektra.pdp.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.Locale
import mx.com.dradatro.bancadigital.elektra.pdp.data.analitics.ProductDetailPageEktTracker.ProductDetailPageEktEvent

class ProductDetailPageEktTrackerImpl(context: Context) : AnalyticsTracker(context), ProductDetailPageEktTracker {

    /**
     * Replaced with a new map at the start of every call, so keys set for one event are not
     * sent with later events.
     */
    private var eventParams = hashMapOf<String, String>()

    override fun trackerEvent(event: ProductDetailPageEktEvent, error: String, element: String, category: String, position: String, product: String){
        eventParams = hashMapOf()

        when(event){
            // Product page view. Category is lowercased using the device locale, so the text sent
            // can differ between locales.
            ProductDetailPageEktEvent.ON_PRODUCT_DETAIL_PAGE_EKT_TAG_1 ->{
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "ficha_producto"
                eventParams["category"] = category.lowercase(Locale.getDefault())
                eventParams["position"] = position
                eventParams["product"] = product
                mTracker.sendEvent("pageview", eventParams)
            }

            // Tap on a page element. It sets "type" and "element", which are used only for this
            // event.
            ProductDetailPageEktEvent.ON_PRODUCT_DETAIL_PAGE_EKT_TAG_2 ->{
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "ficha_producto"
                eventParams["type"] = "click"
                eventParams["element"] = element
                eventParams["category"] = category.lowercase(Locale.getDefault())
                eventParams["position"] = position
                eventParams["product"] = product
                mTracker.sendEvent("ui_interaction", eventParams)
            }
            else->{}

        }
        // The message is built and then discarded, so this loop has no effect.
        eventParams.forEach {
            val message = "Los datos son: Key:  ${it.key}, Value: ${it.value}"
        }
    }


}
