/*
 * Declares the contract for video-banking analytics, where callers pick one of twenty-three
 * numbered events and may attach an error code. The companion helper forwards an event through a
 * given tracker with the default empty error code.
 */
package mx.com.dradatro.bancadigital.virtualasistant.data.analytics

interface VideoBankingTracker {

    enum class VideoBankingEvent {
        ON_VIDEO_BANKING_TAG_1,
        ON_VIDEO_BANKING_TAG_2,
        ON_VIDEO_BANKING_TAG_3,
        ON_VIDEO_BANKING_TAG_4,
        ON_VIDEO_BANKING_TAG_5,
        ON_VIDEO_BANKING_TAG_6,
        ON_VIDEO_BANKING_TAG_7,
        ON_VIDEO_BANKING_TAG_8,
        ON_VIDEO_BANKING_TAG_9,
        ON_VIDEO_BANKING_TAG_10,
        ON_VIDEO_BANKING_TAG_11,
        ON_VIDEO_BANKING_TAG_12,
        ON_VIDEO_BANKING_TAG_13,
        ON_VIDEO_BANKING_TAG_14,
        ON_VIDEO_BANKING_TAG_15,
        ON_VIDEO_BANKING_TAG_16,
        ON_VIDEO_BANKING_TAG_17,
        ON_VIDEO_BANKING_TAG_18,
        ON_VIDEO_BANKING_TAG_19,
        ON_VIDEO_BANKING_TAG_20,
        ON_VIDEO_BANKING_TAG_21,
        ON_VIDEO_BANKING_TAG_22,
        ON_VIDEO_BANKING_TAG_23,
    }

    /**
     * codeError defaults to empty, and the shown implementation uses it only for
     * ON_VIDEO_BANKING_TAG_6.
     */
    fun trackVideoBankingEvent(event:VideoBankingEvent, codeError: String = "")

    companion object {
        /** Sends [event] through [tracker], with no error code. */
        fun trackVideoBankingEvent(tracker: VideoBankingTracker, event: VideoBankingEvent) =
            tracker.trackVideoBankingEvent(event)
    }
}
