/*
 * Interface for Order Detail analytics, keyed by sixteen enum values. trackEvent is a default
 * alias that forwards its arguments unchanged to trackerEvent, so implementers override only
 * trackerEvent.
 */
package mx.com.dradatro.bancadigital.elektra.account.data.analitics

interface OrderDetailEktTracker {

    /**
     * error and element default to empty strings when omitted.
     */
    fun trackerEvent(
        event: OrderDetailEktEvent,
        error: String = "",
        element: String = ""
    )

    /** Same as [trackerEvent]. */
    fun trackEvent(event: OrderDetailEktEvent, error: String = "", element: String = "") =
        trackerEvent(event, error, element)

    /**
     * Only ON_ORDER_DETAIL_EKT_TAG_1 has a payload in OrderDetailEktTrackerImpl.
     */
    enum class OrderDetailEktEvent {
        ON_ORDER_DETAIL_EKT_TAG_1,
        ON_ORDER_DETAIL_EKT_TAG_2,
        ON_ORDER_DETAIL_EKT_TAG_3,
        ON_ORDER_DETAIL_EKT_TAG_4,
        ON_ORDER_DETAIL_EKT_TAG_5,
        ON_ORDER_DETAIL_EKT_TAG_6,
        ON_ORDER_DETAIL_EKT_TAG_7,
        ON_ORDER_DETAIL_EKT_TAG_8,
        ON_ORDER_DETAIL_EKT_TAG_9,
        ON_ORDER_DETAIL_EKT_TAG_10,
        ON_ORDER_DETAIL_EKT_TAG_11,
        ON_ORDER_DETAIL_EKT_TAG_12,
        ON_ORDER_DETAIL_EKT_TAG_13,
        ON_ORDER_DETAIL_EKT_TAG_14,
        ON_ORDER_DETAIL_EKT_TAG_15,
        ON_ORDER_DETAIL_EKT_TAG_16
    }
}
