/*
 * Contract for reporting PayPal flow analytics events, where each event is named by a PaypalEvent
 * constant.
 */
package mx.com.dradatro.bancadigital.paypal.data.analitics

interface PaypalTracker {

    enum class PaypalEvent {
        ON_PAYPAL_TAG_1,
        ON_PAYPAL_TAG_2,
        ON_PAYPAL_TAG_3,
        ON_PAYPAL_TAG_4,
        ON_PAYPAL_TAG_5,
        ON_PAYPAL_TAG_6,
        ON_PAYPAL_TAG_7,
        ON_PAYPAL_TAG_8,
        ON_PAYPAL_TAG_9,
        ON_PAYPAL_TAG_10,
        ON_PAYPAL_TAG_11,
        ON_PAYPAL_TAG_12,
        ON_PAYPAL_TAG_13,
        ON_PAYPAL_TAG_14,
        ON_PAYPAL_TAG_15,
        ON_PAYPAL_TAG_16,
        ON_PAYPAL_TAG_17,
        ON_PAYPAL_TAG_18,
        ON_PAYPAL_TAG_19,
        ON_PAYPAL_TAG_20
    }

    /**
     * error defaults to empty, so callers pass it only for events whose implementation builds the
     * error text into the tracked step.
     */
    fun trackerEvent(
        event: PaypalEvent,
        error: String = ""
    )
}
