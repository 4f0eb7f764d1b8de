/*
 * Holds the BazBootEvent values; of these, only the click, alert, cancel and accept ones produce a
 * log in BazBootEventTracker.
 */
package mx.com.dradatro.bancadigital.login.data.analytics

object BazBootTracker {

    enum class BazBootEvent {
        BAZBOOT_EVENT_TAG,
        BAZBOOT_EVENT_TAG1,
        BAZBOOT_EVENT_TAG2,
        BAZBOOT_EVENT_TAG3,
        BAZBOOT_EVENT_TAG4,
        BAZBOOT_EVENT_TAG5,
        BAZBOOT_EVENT_TAG6,
        BAZBOOT_CLICK_BUTTON,
        BAZBOOT_VIEW_ALERT,
        BAZBOOT_CLICK_BUTTON_CANCEL,
        BAZBOOT_CLICK_BUTTON_ACCEPT
    }

}
