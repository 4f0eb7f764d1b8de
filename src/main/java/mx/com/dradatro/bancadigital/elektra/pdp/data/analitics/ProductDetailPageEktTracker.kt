/*
 * Declares the product detail analytics contract: trackerEvent takes one ProductDetailPageEktEvent
 * and optional text fields that all default to empty. trackEvent is a default helper that maps its
 * nullable arguments onto trackerEvent's element, category, position and product fields. It turns
 * null into an empty string and leaves error empty.
 */
package mx.com.dradatro.bancadigital.elektra.pdp.data.analitics

interface ProductDetailPageEktTracker {
    fun trackerEvent(event: ProductDetailPageEktEvent, error: String = "", element: String = "", category: String = "", position: String = "", product: String = "" )

    /**
     * This enum is not taken by either method declared here.
     */
    enum class ProductDetailPageEktEventAppsFlyer{
        ON_THANK_YOU_PAGE_EKT_TAG_1,
        ON_THANK_YOU_PAGE_EKT_TAG_2,
        ON_THANK_YOU_PAGE_EKT_TAG_3
    }
    enum class ProductDetailPageEktEvent{
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_1,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_2,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_3,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_4,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_5,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_6,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_7,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_8,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_9,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_10,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_11,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_12,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_13,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_14,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_15,
        ON_PRODUCT_DETAIL_PAGE_EKT_TAG_16
    }

    /** A product page event: the element tapped, the catalogue, the term in weeks and the product id. */
    fun trackEvent(event: ProductDetailPageEktEvent, label: String? = "", categoria: String? = "", plazo: String? = "", productId: String? = "") =
        trackerEvent(event, element = label.orEmpty(), category = categoria.orEmpty(), position = plazo.orEmpty(), product = productId.orEmpty())
}
