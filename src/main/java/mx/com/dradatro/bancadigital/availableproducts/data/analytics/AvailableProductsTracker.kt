/*
 * Declares the contract for reporting product and notification screen events to analytics. Callers
 * pick one of a fixed set of event constants and may add a free-text value and an origin.
 */
package mx.com.dradatro.bancadigital.availableproducts.data.analytics

interface AvailableProductsTracker {
    /**
     * Both extras default to an empty string rather than null, so an implementation that checks
     * for null treats an omitted argument as a supplied value.
     */
    fun trackAvailableProductEvent(
        event: AvailableProductsEvent,
        eventValue: String? = "",
        origin: String? = ""
    )

    enum class AvailableProductsEvent {
        AVAILABLE_PRODUCT_EVENT_TAG1,
        AVAILABLE_PRODUCT_EVENT_TAG2,
        AVAILABLE_PRODUCT_EVENT_TAG5,
        AVAILABLE_PRODUCT_EVENT_TAG6,
        AVAILABLE_PRODUCT_EVENT_TAG7,
        AVAILABLE_PRODUCT_EVENT_TAG8,
        AVAILABLE_PRODUCT_EVENT_TAG9,
        AVAILABLE_PRODUCT_EVENT_TAG10,
        AVAILABLE_PRODUCT_EVENT_TAG11,
        AVAILABLE_PRODUCT_EVENT_TAG12,
        AVAILABLE_PRODUCT_EVENT_TAG14,
        AVAILABLE_PRODUCT_EVENT_TAG15,
        AVAILABLE_PRODUCT_EVENT_TAG18,
        AVAILABLE_PRODUCT_EVENT_CARD,
        AVAILABLE_PRODUCT_EVENT_CARD_CLOSE,
        AVAILABLE_PRODUCT_EVENT_CAROUSEL,
        AVAILABLE_PRODUCT_EVENT_PRODUCT,
        AVAILABLE_PRODUCT_EVENT_SEE_MORE,
        AVAILABLE_PRODUCT_EVENT_SEE_LESS,
        AVAILABLE_PRODUCT_COPY_AB,
        AVAILABLE_PRODUCT_COPY_AB_SELECT
    }
}
