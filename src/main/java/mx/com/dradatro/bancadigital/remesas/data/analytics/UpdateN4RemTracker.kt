package mx.com.dradatro.bancadigital.remesas.data.analytics

/**
 * Tracker contract of the UpdateN4Rem events; implemented by UpdateN4RemAnalytics.
 */
interface UpdateN4RemTracker {

    fun trackUpdateError(event: UpdateN4RemEvent, folioError: String = "")

    enum class UpdateN4RemEvent {
        TAG_1,
        TAG_2,
        TAG_3,
        TAG_4,
        TAG_5,
        TAG_6,
        TAG_7,
        TAG_8,
        TAG_9,
        TAG_10,
        TAG_11,
        TAG_12,
        TAG_13,
        TAG_14,
        TAG_15,
        TAG_16,
        TAG_17,
        TAG_18,
        TAG_19
    }

    /** Same as [trackUpdateError]. */
    fun trackUpdateN4RemEvent(event: UpdateN4RemEvent, folioError: String = "") = trackUpdateError(event, folioError)

    /** Same as [trackUpdateError]. */
    fun event(event: UpdateN4RemEvent, folioError: String = "") = trackUpdateError(event, folioError)

    companion object {
        /** Sends [event] through [tracker]. */
        fun track(tracker: UpdateN4RemTracker, event: UpdateN4RemEvent, folioError: String = "") =
            tracker.trackUpdateError(event, folioError)
    }
}
