/*
 * Declares the analytics events of the health flow and one method that reports them. The default
 * arguments live on the interface, and Kotlin overrides inherit them. So an implementation such as
 * SataTracker can be called as trackSATAEvent(event), which passes an empty extraData map and an
 * empty step. The companion helper lets code that holds any implementation forward to it.
 */
package mx.com.dradatro.bancadigital.innovation.sata.data.analytics

import java.util.HashMap

interface SATATracker
{
    // Grouped by screen: the mobile data alert, the first payment flow, the membership messages,
    // four reminder stages and the membership payment flow; SataTracker maps these constants to
    // step strings.
    enum class SATAEVENT
    {
        // General

        ALERT_PRODUCTS_MOBILE_DATA_WARNING,
        ALERT_PRODUCTS_BUTTON_OK,
        ALERT_PRODUCTS_BUTTON_CANCEL,

        SCREEN_CHOOSE_ACCOUNT,
        SCREEN_CHOOSE_ACCOUNT_NOT_AVAILABLE,
        PICK_ACCOUNT,


        SCREEN_RESUME,
        RESUME_BUTTON_EDIT_ACCOUNT,
        RESUME_BUTTON_PAY,

        SCREEN_AUTHENTICATE,
        AUTHENTICATE_FORGOT_KEY,

        SCREEN_TICKET,
        TICKET_BUTTON,

        ERROR_SCREEN,
        ERROR_SCREEN_BUTTON,

        MESSAGE_MEMBERSHIP_ENJOY,
        MESSAGE_MEMBERSHIP_PAY,
        MESSAGE_MEMBERSHIP_PAY_REMINDER,

        MESSAGE_MEMBERSHIP_CANCELLED,

        SCREEN_REMINDER_BEFORE,
        REMINDER_BEFORE_CLOSE,
        REMINDER_BEFORE_READY,

        SCREEN_REMINDER_ON_TIME,
        REMINDER_ON_TIME_CLOSE,
        REMINDER_ON_TIME_PAY_BUTTON,

        SCREEN_REMINDER_DUE,
        REMINDER_DUE_CLOSE,
        REMINDER_DUE_PAY_BUTTON,

        SCREEN_REMINDER_FINAL,
        REMINDER_FINAL_CLOSE,
        REMINDER_FINAL_READY,

        SCREEN_PAYMENT_PICK_ACCOUNT,
        PAYMENT_CLOSE_BUTTON,
        PAYMENT_BACK_BUTTON,

        PAYMENT_PICK_ACCOUNT,

        SCREEN_PAYMENT_RESUME,

        PAYMENT_RESUME_EDIT,

        PAYMENT_RESUME_PAY_BUTTON,

        SCREEN_PAYMENT_AUTHENTICATE,
        PAYMENT_AUTHENTICATE_FORGOT_KEY,

        SCREEN_PAYMENT_TICKET,

        SHARE_TICKET_PAY_MEMBERSHIP,

        PAYMENT_TICKET_BUTTON,

        PAYMENT_ERROR_SCREEN,
        PAYMENT_ERROR_BUTTON
    }

    // SataTracker reads extraData only for the two ticket screens, and step only for the two error
    // screens.
    fun trackSATAEvent(event: SATAEVENT, extraData: HashMap<String, String> = HashMap(), step: String? = "")

    companion object {
        /** Sends [event] through [tracker], for callers that name the interface. */
        fun trackSATAEvent(
            tracker: SATATracker,
            event: SATAEVENT,
            extraData: HashMap<String, String> = HashMap(),
            step: String? = ""
        ) = tracker.trackSATAEvent(event, extraData, step)
    }
}
