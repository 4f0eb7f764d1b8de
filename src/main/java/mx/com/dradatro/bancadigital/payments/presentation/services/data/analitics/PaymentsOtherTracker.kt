/*
 * Groups a set of credit event constants inside an otherwise empty class that adds no state or
 * behavior.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics

class PaymentsOtherTracker {

    /**
     * Numbering skips 4, so ordinals differ from the names: ON_CREDIT_OTHER_TAG_5 has ordinal 3.
     */
    enum class PaymentsOtherEvent {
        ON_CREDIT_OTHER_TAG_1,
        ON_CREDIT_OTHER_TAG_2,
        ON_CREDIT_OTHER_TAG_3,
        ON_CREDIT_OTHER_TAG_5,
        ON_CREDIT_OTHER_TAG_6,
        ON_CREDIT_OTHER_TAG_7,
        ON_CREDIT_OTHER_TAG_8,
        ON_CREDIT_OTHER_TAG_9,
        ON_CREDIT_OTHER_TAG_10,
        ON_CREDIT_OTHER_TAG_11,
        ON_CREDIT_OTHER_TAG_12,
        ON_CREDIT_OTHER_TAG_13,
        ON_CREDIT_OTHER_TAG_14,
        ON_CREDIT_OTHER_TAG_15,
        ON_CREDIT_OTHER_TAG_16,
        ON_CREDIT_OTHER_TAG_17,
        ON_CREDIT_OTHER_TAG_18
    }
}
