/*
 * Holds 61 payments event constants in an enum nested in a class with no state or behavior, so the
 * class serves only as a namespace for them.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics

class PaymentsTracker {

    /**
     * The constants come in groups: screen and button events, then the ON_CREDIT_TAG variants,
     * then ON_WITHOUT_DELAY_TAG_1 to 22 and ON_LATE_TAG_1 to 21. Ordinals follow declaration
     * order, so inserting a constant shifts every later one and changes anything that relies on
     * ordinal or values() order.
     */
    enum class PaymentsEvent {
        ON_MY_CREDIT_CARD,
        ON_DISPLAY_CREDITS,
        ON_BUTTON_CONTINUE_CREDIT,
        ON_DISPLAY_ORDER,
        ON_BUTTON_CONTINUE_ORDER,
        ON_DISPLAY_PAY_CREDIT,
        ON_BUTTON_CONTINUE_PAY_CREDIT,
        ON_DISPLAY_SELECT_ACCOUNT,
        ON_DISPLAY_RESUME,
        ON_BUTTON_CONTINUE_RESUME,
        ON_DISPLAY_TICKET,
        ON_BUTTON_TICKET_SHARE,
        ON_BUTTON_TICKET_CONTINUE,
        ON_BUTTON_TICKET_FINISH,
        ON_SHOW_MESSAGE_NO_CREDIT,
        ON_CREDIT_TAG,
        ON_CREDIT_TAG_1,
        ON_CREDIT_TAG_2,
        ON_WITHOUT_DELAY_TAG_1,
        ON_WITHOUT_DELAY_TAG_2,
        ON_WITHOUT_DELAY_TAG_3,
        ON_WITHOUT_DELAY_TAG_4,
        ON_WITHOUT_DELAY_TAG_5,
        ON_WITHOUT_DELAY_TAG_6,
        ON_WITHOUT_DELAY_TAG_7,
        ON_WITHOUT_DELAY_TAG_8,
        ON_WITHOUT_DELAY_TAG_9,
        ON_WITHOUT_DELAY_TAG_10,
        ON_WITHOUT_DELAY_TAG_11,
        ON_WITHOUT_DELAY_TAG_12,
        ON_WITHOUT_DELAY_TAG_13,
        ON_WITHOUT_DELAY_TAG_14,
        ON_WITHOUT_DELAY_TAG_15,
        ON_WITHOUT_DELAY_TAG_16,
        ON_WITHOUT_DELAY_TAG_17,
        ON_WITHOUT_DELAY_TAG_18,
        ON_WITHOUT_DELAY_TAG_19,
        ON_WITHOUT_DELAY_TAG_20,
        ON_WITHOUT_DELAY_TAG_21,
        ON_WITHOUT_DELAY_TAG_22,
        /**
         * ON_LATE_TAG_1 has ordinal 40, because fifteen screen and button constants, three credit
         * tags and twenty-two without-delay tags come before it.
         */
        ON_LATE_TAG_1,
        ON_LATE_TAG_2,
        ON_LATE_TAG_3,
        ON_LATE_TAG_4,
        ON_LATE_TAG_5,
        ON_LATE_TAG_6,
        ON_LATE_TAG_7,
        ON_LATE_TAG_8,
        ON_LATE_TAG_9,
        ON_LATE_TAG_10,
        ON_LATE_TAG_11,
        ON_LATE_TAG_12,
        ON_LATE_TAG_13,
        ON_LATE_TAG_14,
        ON_LATE_TAG_15,
        ON_LATE_TAG_16,
        ON_LATE_TAG_17,
        ON_LATE_TAG_18,
        ON_LATE_TAG_19,
        ON_LATE_TAG_20,
        ON_LATE_TAG_21
    }
}
