package mx.com.dradatro.bancadigital.remesas.data.analytics

/**
 * Tracker contract of the SendNationalRemesas events; implemented by NationalSendRemesasAnalytics.
 */
interface SendNationalRemesasTracker {

    fun trackNationalSendEvent(event: SendNationalRemesasEvent, folioError: String = "", montos: String = "", folio: String = "", emisor: String = "")

    enum class SendNationalRemesasEvent {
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
        TAG_32,
        TAG_34,
        TAG_33,
        TAG_35,
        TAG_36
    }

    companion object {
        /** Sends [event] through [tracker], with the same optional details as [trackNationalSendEvent]. */
        fun trackEvent(tracker: SendNationalRemesasTracker, event: SendNationalRemesasEvent, folioError: String = "", montos: String = "", folio: String = "", emisor: String = "") =
            tracker.trackNationalSendEvent(event, folioError, montos, folio, emisor)

        fun track(tracker: SendNationalRemesasTracker, event: SendNationalRemesasEvent, folioError: String = "", montos: String = "", folio: String = "", emisor: String = "") =
            tracker.trackNationalSendEvent(event, folioError, montos, folio, emisor)

        fun trackNationalSendEvent(tracker: SendNationalRemesasTracker, event: SendNationalRemesasEvent, folioError: String = "", montos: String = "", folio: String = "", emisor: String = "") =
            tracker.trackNationalSendEvent(event, folioError, montos, folio, emisor)
    }
}
