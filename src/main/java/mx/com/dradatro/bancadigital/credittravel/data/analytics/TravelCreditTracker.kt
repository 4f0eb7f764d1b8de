/*
 * Declares the analytics contract for the travel credit flow. track takes one Event constant plus
 * optional details, all of which default to null, so callers pass only the details that matter.
 * trackEvent takes free-form category, event and step strings instead. The Event constants name
 * the screens, buttons, errors and payment outcomes that the flow reports.
 */
package mx.com.dradatro.bancadigital.credittravel.data.analytics

interface TravelCreditTracker {
    fun track(
        event: Event,
        origin: String? = null,
        errorDetail: String? = null,
        amount: String? = null,
        term: String? = null,
        folio: String? = null
    )
    fun trackEvent(category: String?, event: String?, step: String?)

    /**
     * AnalyticsTravelTracker refers to each constant explicitly in its when branches, so the order
     * of the constants here does not affect what it sends.
     */
    enum class Event {
        INIT_SCREEN_FLOW,
        SELECT_TRAVEL,
        DIALOG_TO_ASK_TO_GO_WEB,
        ACCEPT_GO_WEB,
        CANCEL_GO_WEB,
        ERROR_CONNECTION_SERVICE,
        ERROR_CONNECTION_RETRY,
        ERROR_CONNECTION_EXIT,
        ERROR_EMPTY_LIST,
        ERROR_EMPTY_LIST_EXIT,
        ERROR_EMPTY_LIST_RETRY,
        ERROR_SAVE_PACKAGE,
        ERROR_SAVE_PACKAGE_RETRY,
        ERROR_SAVE_PACKAGE_EXIT,
        ERROR_LOAD_WEB,
        ERROR_LOAD_WEB_RETRY,
        ERROR_LOAD_WEB_EXIT,
        ERROR_REFRESH_SESSION_SERVICE,
        ERROR_CAT_SERVICE,
        ERROR_CAT_SERVICE_RETRY,
        ERROR_CAT_SERVICE_EXIT,
        ERROR_DAPP_SERVICE,
        ERROR_DAPP_SERVICE_RETRY,
        ERROR_DAPP_SERVICE_EXIT,
        SUMMARY_ON_CREATED,
        SUMMARY_PAY_BTN,
        ERROR_ON_PAY,
        ERROR_ON_PAY_EXIT,
        SUCCESS_PAY,
        SHARE_TICKET,
        READY_TICKET_BTN,
    }
}
