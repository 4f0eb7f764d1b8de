/*
 * Declares the keys that CreditPaymentTracker.trackEvent branches on. The outer class has no
 * members of its own and only serves as a namespace for the enum.
 */
package mx.com.dradatro.bancadigital.checkOrders.analytics

class CheckOrdersTracker {

    // Steps of the credit payment flow reported by CreditPaymentTracker
    enum class CheckOrdersEvent{
        /**
         * Each constant matches exactly one branch in trackEvent. A constant added here without a
         * matching branch there makes trackEvent send nothing.
         */
        ON_PAYMENTF_TAG_0,
        ON_PAYMENTF_TAG_1,
        ON_PAYMENTF_TAG_2,
        ON_PAYMENTF_TAG_3,
        ON_PAYMENTF_TAG_4,
        ON_PAYMENTF_TAG_5,
        ON_PAYMENTF_TAG_6,
        ON_PAYMENTF_TAG_7,
        ON_PAYMENTF_TAG_8,
        ON_PAYMENTF_TAG_9,
        ON_PAYMENTF_TAG_10,
        ON_PAYMENTF_TAG_11,
        ON_PAYMENTF_TAG_12,
        ON_PAYMENTF_TAG_13,
        ON_PAYMENTF_TAG_14,
        ON_PAYMENTF_TAG_15,
        ON_PAYMENTF_TAG_16,
        ON_PAYMENTF_TAG_17,
    }

}
