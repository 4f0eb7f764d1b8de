/*
 * Declares the contract for reporting clarification history analytics: one method that takes an
 * event from the nested enum plus origin and folio error texts.
 */
package mx.com.dradatro.bancadigital.clarificationshistorical.data.analytics

interface ClarificationHistoricalTracker {

    /**
     * folioError defaults to an empty string, so callers only need to pass it for events that use
     * it.
     */
    fun trackerClarificationHistoricalEvent(event: ClarificationHistoricalEvent, origin: String, folioError: String = "")

    enum class ClarificationHistoricalEvent {
        ON_CLARIFICATION_HISTORICAL_TAG_0,
        ON_CLARIFICATION_HISTORICAL_TAG_1,
        ON_CLARIFICATION_HISTORICAL_TAG_5,
        ON_CLARIFICATION_HISTORICAL_TAG_6,
        ON_CLARIFICATION_HISTORICAL_TAG_7,
        ON_CLARIFICATION_HISTORICAL_TAG_8,
        ON_CLARIFICATION_HISTORICAL_TAG_9,
        ON_CLARIFICATION_HISTORICAL_TAG_10,
        ON_CLARIFICATION_HISTORICAL_TAG_11,
        ON_CLARIFICATION_HISTORICAL_TAG_12,
        ON_CLARIFICATION_HISTORICAL_TAG_13,
        ON_CLARIFICATION_HISTORICAL_TAG_14,
        ON_CLARIFICATION_HISTORICAL_TAG_15,
        ON_CLARIFICATION_HISTORICAL_TAG_16,
        ON_CLARIFICATION_HISTORICAL_TAG_17
    }
}
