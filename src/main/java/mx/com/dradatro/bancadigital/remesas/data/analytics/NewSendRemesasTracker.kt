package mx.com.dradatro.bancadigital.remesas.data.analytics

/**
 * Tracker contract of the NewSendRemesas events; implemented by InternationalSendRemesasAnalytics.
 */
interface NewSendRemesasTracker {

    fun trackSendEvent(event: NewSendRemesasEvent, folioError: String = "", montos: String = "", emisor: String = "")

    enum class NewSendRemesasEvent {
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
        TAG_19,
        TAG_20,
        TAG_21,
        TAG_22,
        TAG_23,
        TAG_24,
        TAG_25,
        TAG_26,
        TAG_27,
        TAG_28,
        TAG_29,
        TAG_30,
        TAG_31,
        TAG_32
    }

    companion object {
        /** Sends [event] through [tracker], with the same optional details as [trackSendEvent]. */
        fun trackEvent(tracker: NewSendRemesasTracker, event: NewSendRemesasEvent, folioError: String = "", montos: String = "", emisor: String = "") =
            tracker.trackSendEvent(event, folioError, montos, emisor)

        fun track(tracker: NewSendRemesasTracker, event: NewSendRemesasEvent, folioError: String = "", montos: String = "", emisor: String = "") =
            tracker.trackSendEvent(event, folioError, montos, emisor)
    }
}
