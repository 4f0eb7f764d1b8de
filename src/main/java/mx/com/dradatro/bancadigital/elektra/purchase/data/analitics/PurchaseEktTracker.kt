package mx.com.dradatro.bancadigital.elektra.purchase.data.analitics

interface PurchaseEktTracker {
    /**
     * The names say nothing of what is reported; each event's keys and values are set by its
     * branch in the implementation, and some tags have no branch there.
     */
    enum class PurchaseEktEvent{
        ON_PURCHASE_EKT_TAG_1, ON_PURCHASE_EKT_TAG_2, ON_PURCHASE_EKT_TAG_3,
        ON_PURCHASE_EKT_TAG_4, ON_PURCHASE_EKT_TAG_5, ON_PURCHASE_EKT_TAG_6,
        ON_PURCHASE_EKT_TAG_7, ON_PURCHASE_EKT_TAG_8, ON_PURCHASE_EKT_TAG_9,
        ON_PURCHASE_EKT_TAG_10,ON_PURCHASE_EKT_TAG_11,ON_PURCHASE_EKT_TAG_12,
        ON_PURCHASE_EKT_TAG_13,ON_PURCHASE_EKT_TAG_14,ON_PURCHASE_EKT_TAG_15
    }

    /**
     * Every text argument defaults to an empty string, so implementations always receive non-null
     * values. trackEvent below forwards here, passing price as position and upc as product, with
     * null turned into an empty string.
     */
    fun trackerEvent(
        event: PurchaseEktEvent,
        error: String = "",
        element: String = "",
        category: String = "",
        position: String = "",
        product: String = "",

    )

    /** A purchase summary event of the product on sale: its category, price and UPC. */
    fun trackEvent(event: PurchaseEktEvent, productCategory: String? = "", price: String? = "", upc: String? = "") =
        trackerEvent(event, category = productCategory.orEmpty(), position = price.orEmpty(), product = upc.orEmpty())
}
