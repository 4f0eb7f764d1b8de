/*
 * Maps each AvailableProductsEvent to an analytics step code and sends it under one fixed event
 * name through the inherited mTracker. A single params map is reused across calls. Every call
 * first sets the category and drops any previous origin, then one branch writes a step or event
 * key and sends the map. Because the map lives as long as the tracker, keys that a call does not
 * reset keep their earlier values, so what is sent depends on the order of earlier calls.
 */
package mx.com.dradatro.bancadigital.availableproducts.data.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.AvailableProductsTracker.AvailableProductsEvent

class NotificationsTracker(context: Context) : AnalyticsTracker(context), AvailableProductsTracker {
    private var appContext: Context = context
    /**
     * This mutable map outlives each call, and the same map object is handed to
     * mTracker.trackEvent on every send.
     */
    private var params = HashMap<String, String>()
    /**
     * Every branch sends under this one name, so the events differ only by the values in params.
     */
    private val eventName = "notificaciones_2"

    override fun trackAvailableProductEvent(
        event: AvailableProductsEvent,
        eventValue: String?,
        origin: String?
    ) {
        params["categoria"] = "notificaciones"
        // Clearing origen here keeps an origin from a see-more or see-less call from being
        // attached to the next, unrelated event.
        params.remove("origen")
        when (event) {
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG1 -> {
                params["paso"] = "not|parati|p"
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG2 -> {
                params["paso"] = "not|parati|b"
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG5 -> {
                params["paso"] = "not|avisos|p"
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG6 -> {
                params["paso"] = "not|avisos|b"
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG7 -> {
                params["paso"] = "not|eliminar|b"
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG8 -> {
                params["paso"] = "not|filtro|b"
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG9 -> {
                // The value is appended after the last pipe: eventValue 3 gives
                // not|accionmensaje|b|3. With the default empty string the step ends in a bare
                // pipe, and Kotlin string concatenation appends a null value as the text null.
                params["paso"] = "not|accionmensaje|b|" + eventValue
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG10 -> {
                params["paso"] = "not|filtro|p"
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG11 -> {
                params["paso"] = "not|filtro|blimpiar"
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG12 -> {
                params["paso"] = "not|filtro|baplicar"
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG14 -> {
                params["paso"] = "not|mensajeextendido|p|" + eventValue
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG15 -> {
                params["paso"] = "not|accionmensajeextendido|b|" + eventValue
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG18 -> {
                params["paso"] = "not|accionfinanzas|b|" + eventValue
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_PRODUCT -> {
                params["paso"] = "not|accionproducto|b|" + eventValue
               mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_CAROUSEL -> {
                params["paso"] = "not|accioncarrusel|b|" + eventValue
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_CARD -> {
                params["paso"] = "not|accioncard|b|" + eventValue
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_CARD_CLOSE -> {
                params["paso"] = "not|accioncard|bcerrar|" + eventValue
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_SEE_MORE -> {
                params["paso"] = "not|vermas|b"
                // Only a null origin is skipped, so the interface default of an empty string still
                // writes origen as an empty value.
                if (origin != null)
                    params["origen"] = origin
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_SEE_LESS -> {
                params["paso"] = "not|vermenos|b"
                if (origin != null)
                    params["origen"] = origin
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_COPY_AB -> {
                // This branch sets evento, not paso, and nothing in the method removes evento. It
                // therefore rides along on every later event from this instance, while paso keeps
                // whatever the previous call left there.
                params["evento"] = "inicia_productos_ab"
                mTracker.trackEvent(eventName, params)
            }
            AvailableProductsEvent.AVAILABLE_PRODUCT_COPY_AB_SELECT -> {
                params["evento"] = "selecciona_producto_ab"
                mTracker.trackEvent(eventName, params)
            }
        }
    }
}
