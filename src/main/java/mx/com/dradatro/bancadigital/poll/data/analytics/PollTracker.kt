/*
 * Declares nine poll analytics steps and a trackEvent contract whose ids default to empty strings,
 * so callers may omit them.
 */
package mx.com.dradatro.bancadigital.poll.data.analytics

interface PollTracker {

    enum class PollTrackerEvent {
        POLL_APP_TAG_1,
        POLL_APP_TAG_2,
        POLL_APP_TAG_3,
        POLL_APP_TAG_4,
        POLL_APP_TAG_5,
        POLL_APP_TAG_6,
        POLL_APP_TAG_7,
        POLL_APP_TAG_8,
        POLL_APP_TAG_9
    }

    fun trackEvent(
        event: PollTrackerEvent,
        idPush: String = "",
        idEncuesta: String = ""
    )
}
