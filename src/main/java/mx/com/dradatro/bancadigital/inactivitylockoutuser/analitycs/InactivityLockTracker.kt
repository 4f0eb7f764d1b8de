/*
 * Declares how inactivity-lock analytics are reported: a caller passes an origin string and one of
 * the enum's events, and an implementation turns that pair into a tracking call.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.analitycs

interface InactivityLockTracker {

    /**
     * When the caller omits origin, the empty default is what gets reported.
     */
    fun trackInactivityLock(origin: String = "", event: InactivityLockEvent)

    /** The same report made through a given tracker. */
    object InactivityLockTrackerDefaults {
        // Lets code that holds a tracker instance report through it without calling the member
        // directly.
        fun trackInactivityLock(tracker: InactivityLockTracker, origin: String = "", event: InactivityLockEvent) =
            tracker.trackInactivityLock(origin, event)
    }

    enum class InactivityLockEvent {
        SCREEN_ONE_INACTIVITY_LOCK_USER ,
        BTN_START_UNLOCK,
        BTN_EXIT_UNLOCK,
        SCREEN_QUESTION_LOCK_USER,
        BTN_CONTINUE_QUESTION_UNLOCK,
        SCREEN_USER_BLOCKING_ATTEMPTS,
        BTN_ACCEPT_USER_BLOCKING_ATTEMPTS,
        SCREEN_SUCCESS_UNLOCK,
        BTN_SUCCESS_UNLOCK
    }
}
