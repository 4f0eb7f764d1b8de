/*
 * The analytics contract for the consumer-credit flow: one trackEvent call that takes an event and
 * eight optional string slots, plus the enum of screens and actions that can be reported. The
 * meaning of each slot is left to the implementation and its callers.
 * ConsumerCreditTrackerDefaults forwards every value to a given tracker unchanged.
 */
package mx.com.dradatro.bancadigital.consumercredit.data.analytics

interface ConsumerCreditTracker {
    /**
     * Omitted arguments arrive as "" for data1 to data5, null for data6 and data8, and "no" for
     * data7.
     */
    fun trackEvent(
        event: ConsumerCreditEvent?,
        data1: String? = "",
        data2: String? = "",
        data3: String? = "",
        data4: String? = "",
        data5: String? = "",
        data6: String? = null,
        data7: String? = "no",
        data8: String? = null
    )

    /** [trackEvent] called with the tracker as first argument, every value given. */
    object ConsumerCreditTrackerDefaults {
        // Every argument is passed explicitly, so the interface defaults never apply here. Passing
        // null for data7 sends null, not "no".
        fun trackEvent(
            tracker: ConsumerCreditTracker,
            event: ConsumerCreditEvent?,
            data1: String?, data2: String?, data3: String?, data4: String?,
            data5: String?, data6: String?, data7: String?, data8: String?
        ) = tracker.trackEvent(event, data1, data2, data3, data4, data5, data6, data7, data8)
    }

    /**
     * The constants follow the flow screen by screen: product list, detail and specs, offer and
     * payments, delivery and address, summary, authentication, error or success, and ticket.
     */
    enum class ConsumerCreditEvent {
        PRODUCT_LIST,
        ITEM_LIST_SELECTED,
        PRODUCTS_ERROR,
        CLOSE_PRODUCTS_ERROR,
        DETAIL_SCREEN,
        BTN_SEE_MORE_SPECS,
        SPECS_SCREEN,
        BTN_I_WANT_IT_DETAIL_SCREEN,
        CONFIGURE_OFFER,
        BTN_TOOLTIP_DISCOUNT,
        BTN_TOOLTIP_WEEKLY,
        PAYMENTS_SCREEN,
        CONFIRM_PAYMENT,
        DELIVERY_SCREEN,
        EDIT_ADDRESS_FROM_DELIVERY,
        INPUT_ERRORS_FROM_DELIVERY,
        CONFIRM_DELIVERY,
        ADDRESS_SCREEN,
        INPUT_ERRORS_FROM_ADDRESS,
        CONFIRM_ADDRESS,
        RESUME_SCREEN,
        EDIT_PAYMENTS_RESUME_SCREEN,
        EDIT_ADDRESS_RESUME_SCREEN,
        CONFIRM_ORDER,
        AUTHENTICATE_SCREEN,
        RECOVER_PASSWORD,
        CANCEL_AUTHENTICATE,
        AUTHENTICATE_TOKEN,
        TOKEN_ERROR,
        FINGERPRINT,
        FINGERPRINT_ERROR,
        ERROR_SCREEN,
        CLOSE_ERROR_SCREEN,
        SUCCESS_PAGE,
        SHOW_TICKET_FROM_SUCCESS_PAGE,
        TICKET_SCREEN,
        SAVE_TICKET,
        CLOSE_TICKET,
        ERROR_AVAILABILITY_POSTAL_CODE,
        CONTINUE_WITHOUT_EDIT
    }
}
