/*
 * Declares how checkout analytics are reported. An implementer receives one PlusPartnerEvent and
 * an optional error text that defaults to empty. The companion helper forwards an event without
 * that text.
 */
package mx.com.dradatro.bancadigital.socioplus.utils.analytics

interface PlusPartnerTracker {
    fun trackPlusPartnerEvent(event: PlusPartnerEvent, error: String = "")

    companion object {
        /** Sends the checkout step [event] through [tracker], with no error text. */
        fun trackEventCheckoutStep(tracker: PlusPartnerTracker, event: PlusPartnerEvent) =
            tracker.trackPlusPartnerEvent(event)
    }

    /**
     * The numeric suffix of each constant equals its ordinal, from 0 to 12. SocioPlusTracker maps
     * every constant to its own step text.
     */
    enum class PlusPartnerEvent {
        ON_SP_CHOOSE_PRODUCT_STEP_0,
        ON_SP_SHEET_DETAIL_1,
        ON_SP_SHEET_DETAIL_BTN_CONTINUE_2,
        ON_SP_ERROR_UNAVAILABLE_AMOUNT_3,
        ON_SP_ERROR_SHEET_DETAIL_4,
        ON_SP_ERROR_UNAVAILABLE_AMOUNT_BTN_ACCEPT_5,
        ON_SP_SCREEN_AMOUNT_6,
        ON_SP_SCREEN_AMOUNT_BTN_CONTINUE_7,
        ON_SP_SCREEN_RESUME_8,
        ON_SP_SCREEN_RESUME_BTN_CONTINUE_9,
        ON_SP_ERROR_OPENING_ACCOUNT_10,
        ON_SP_SCREEN_SUCCESS_OPENING_11,
        ON_SP_SCREEN_SUCCESS_OPENING_BTN_ACCEPT_12
    }
}
