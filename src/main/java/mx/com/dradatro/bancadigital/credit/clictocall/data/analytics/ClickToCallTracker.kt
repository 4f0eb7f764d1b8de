/*
 * Lists the six click-to-call events that ClickToCallEventTracker.trackEvent turns into analytics
 * step strings.
 */
package mx.com.dradatro.bancadigital.credit.clictocall.data.analytics

class ClickToCallTracker {
    enum class ClickToCallEvent {
        CLICK_TO_CALL_EVENT_CIC,
        CLICK_TO_CALL_EVENT_DATA,
        CLICK_TO_CALL_EVENT_ADDRESS,
        CLICK_TO_CALL_EVENT_RESPONSE,
        CLICK_TO_CALL_EVENT_SAVE,
        CLICK_TO_CALL_EVENT_EXIT
    }
}
