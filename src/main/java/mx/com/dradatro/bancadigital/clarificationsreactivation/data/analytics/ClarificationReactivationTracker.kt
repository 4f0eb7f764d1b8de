/*
 * Declares the single entry point for recording clarification-reactivation analytics, keyed by an
 * event constant. Every string argument defaults to empty, so callers may pass only the event and
 * whichever details it needs.
 */
package mx.com.dradatro.bancadigital.clarificationsreactivation.data.analytics

/**
 * Interface to determines Analytics tracking events
 */

interface ClarificationReactivationTracker {

    /**
     * Method to write tracking events.
     */
    fun trackerClarificationReactivationEvent(event: ClarificationReactivationEvent, origin: String = "", flow: String = "", folio: String = "", folioError: String = "")

    /**
     * ClarificationReactivationAnalyticsTracker matches these constants by name, each to its own
     * step string. Renaming or removing one must be mirrored in its when.
     */
    enum class ClarificationReactivationEvent {
        /** Create the follow events
         * ON_CLARIFICATION_REACTIVATION_TAG_0
         * ON_CLARIFICATION_REACTIVATION_TAG_1
         * ON_CLARIFICATION_REACTIVATION_TAG_2
         * ON_CLARIFICATION_REACTIVATION_TAG_3
         * ON_CLARIFICATION_REACTIVATION_TAG_4
         * ON_CLARIFICATION_REACTIVATION_TAG_5
         * ON_CLARIFICATION_REACTIVATION_TAG_6
         * ON_CLARIFICATION_REACTIVATION_TAG_7
         * ON_CLARIFICATION_REACTIVATION_TAG_8
         */
        ON_CLARIFICATION_REACTIVATION_TAG_0,
        ON_CLARIFICATION_REACTIVATION_TAG_1,
        ON_CLARIFICATION_REACTIVATION_TAG_2,
        ON_CLARIFICATION_REACTIVATION_TAG_3,
        ON_CLARIFICATION_REACTIVATION_TAG_4,
        ON_CLARIFICATION_REACTIVATION_TAG_5,
        ON_CLARIFICATION_REACTIVATION_TAG_6,
        ON_CLARIFICATION_REACTIVATION_TAG_7,
        ON_CLARIFICATION_REACTIVATION_TAG_8
    }
}
