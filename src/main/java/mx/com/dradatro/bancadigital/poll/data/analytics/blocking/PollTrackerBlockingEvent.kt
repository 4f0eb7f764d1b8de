/*
 * Lists the eight events whose pipe-delimited step strings BlockingPollTracker.trackEvent builds
 * and sends.
 */
package mx.com.dradatro.bancadigital.poll.data.analytics.blocking

enum class PollTrackerBlockingEvent {
    POLL_BLOCKING_0,
    POLL_BLOCKING_1,
    POLL_BLOCKING_2,
    POLL_BLOCKING_3,
    POLL_BLOCKING_4,
    POLL_BLOCKING_5,
    POLL_BLOCKING_6,
    POLL_BLOCKING_7
}
