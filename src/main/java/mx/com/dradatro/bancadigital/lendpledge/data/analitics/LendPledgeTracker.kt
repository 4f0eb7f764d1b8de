/*
 * Declares the contract for reporting lend pledge analytics: a caller picks one LendPledgeEvent
 * constant and passes it, with optional action, label and value strings, to the plain, error or
 * success method. The error and success methods add an id, and the error method also a custumUri.
 * The interface holds no state and sets no call order; what each call records depends on the
 * implementation.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.analitics

interface LendPledgeTracker {

    /**
     * An empty companion object, which gives extension members a LendPledgeTracker.Companion
     * receiver to attach to.
     */
    companion object

    /**
     * Every string defaults to empty, never null, so a call with only the event sends an empty
     * action, label and value.
     */
    fun trackLendPledgeEvent(screenName: LendPledgeEvent, eventAction:String = "", eventLabel:String= "", eventValue:String= "")

    /**
     * Same defaults as the plain method, with id and custumUri also empty unless given.
     */
    fun trackLendPledgeEventError(screenName: LendPledgeEvent, eventAction:String = "", eventLabel:String= "", eventValue:String= "", id:String= "", custumUri: String = "")

    /**
     * Every argument after the event may be left empty (the authentication dialog's screen and
     * success events send none).
     */
    fun trackLendPledgeEventSuccess(screenName: LendPledgeEvent, eventAction:String = "", eventLabel:String= "", eventValue:String= "", id:String= "")

    /**
     * Each constant is one event the three methods accept as their first argument; ordinals follow
     * declaration order, so inserting a constant shifts every later ordinal.
     */
    enum class LendPledgeEvent{
        // Declared first, so its ordinal is 0 and the numbered tags 0 to 9 hold ordinals 0 to 9.
        ON_LEND_PLEDGE_TAG_0,
        ON_LEND_PLEDGE_TAG_1,
        ON_LEND_PLEDGE_TAG_2,
        ON_LEND_PLEDGE_TAG_3,
        ON_LEND_PLEDGE_TAG_4,
        ON_LEND_PLEDGE_TAG_5,
        ON_LEND_PLEDGE_TAG_6,
        ON_LEND_PLEDGE_TAG_7,
        ON_LEND_PLEDGE_TAG_8,
        ON_LEND_PLEDGE_TAG_9,
        ON_LEND_PLEDGE_TAG_ERROR_SCREEN,
        ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EDIT,
        ON_LEND_PLEDGE_TAG_TICKET_SCREEN,
        ON_LEND_PLEDGE_TAG_TICKET_SHARE,
        ON_LEND_PLEDGE_TAG_TICKET_BUTTON_FINALIZE,
        ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SCREEN,
        ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SUCCESS_TOKEN,
        ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_ERROR_TOKEN,
        ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_FORGET,
        ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SUCCESS_FINGERPRINT,
        ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_ERROR_FINGERPRINT,
        ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_SCREEN,
        ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_BUTTON,
        ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EXIT,
        ON_LEND_PLEDGE_TAG_DASHBOARD,
        ON_LEND_PLEDGE_TAG_POPUP_PROMOTIONS,
        ON_LEND_PLEDGE_TAG_INFORMATION,
        ON_LEND_PLEDGE_TAG_MOVEMENTS,
        ON_LEND_PLEDGE_TAG_INTEREST_BUTTON,
        ON_LEND_PLEDGE_TAG_LIQUIDATE_BUTTON,
        ON_LEND_PLEDGE_TAG_OTHER_BUTTON,
        ON_LEND_PLEDGE_TAG_POPUP_SHOW,
        ON_LEND_PLEDGE_TAG_POPUP_ACCEPT,
        ON_LEND_PLEDGE_TAG_POPUP_CANCEL,
        ON_LEND_PLEDGE_TAG_POPUP_SHOW_DISCOUNT,
        ON_LEND_PLEDGE_TAG_POPUP_ACCEPT_DISCOUNT,
        ON_LEND_PLEDGE_TAG_PAYMENT_BRANCH,
        ON_LEND_PLEDGE_TAG_CONTRACT,
        ON_LEND_PLEDGE_TAG_SEND_EMAIL,
        ON_LEND_PLEDGE_TAG_SCREEN_CODE_QR_BARS,
        ON_LEND_PLEDGE_TAG_CHANGE_ACCOUNTS,
        ON_LEND_PLEDGE_TAG_TAB,
        ON_LEND_PLEDGE_TAG_MAIL_SCREEN,
        ON_LEND_PLEDGE_TAG_MAIL_BUTTON,
        ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE,
        ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE_BUTTON_CANCEL,
        ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE_BUTTON_ACCEPT,
        ON_LEND_PLEDGE_TAG_REFORMULATION_1,
        ON_LEND_PLEDGE_TAG_REFORMULATION_2,
        ON_LEND_PLEDGE_TAG_REFORMULATION_3,
        ON_LEND_PLEDGE_TAG_REFORMULATION_4,
        ON_LEND_PLEDGE_TAG_REFORMULATION_5,
        ON_LEND_PLEDGE_TAG_REFORMULATION_6,
        ON_LEND_PLEDGE_TAG_REFORMULATION_7,
        ON_LEND_PLEDGE_TAG_REFORMULATION_8,
        ON_LEND_PLEDGE_TAG_REFORMULATION_9,
        ON_LEND_PLEDGE_TAG_REFORMULATION_10,
        ON_LEND_PLEDGE_TAG_REFORMULATION_11,
        ON_LEND_PLEDGE_TAG_REFORMULATION_12,
        ON_LEND_PLEDGE_TAG_REFORMULATION_ERROR_N2;
    }
}
