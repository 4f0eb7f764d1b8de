/*
 * Declares the analytics contract for the unrecognized-deposit clarification flow, where a caller
 * picks one event constant and may pass extra strings; each extra string defaults to empty, so
 * most calls name only the event.
 */
package mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.analytics

interface ClarificationDepositTracker {

    enum class ClarificationDepositEvent {
        ON_CLARIFICATION_DEPOSIT_TAG_0,
        ON_CLARIFICATION_DEPOSIT_TAG_1,
        ON_CLARIFICATION_DEPOSIT_TAG_2,
        ON_CLARIFICATION_DEPOSIT_TAG_3,
        ON_CLARIFICATION_DEPOSIT_TAG_4,
        ON_CLARIFICATION_DEPOSIT_TAG_5,
        ON_CLARIFICATION_DEPOSIT_TAG_6,
        ON_CLARIFICATION_DEPOSIT_TAG_7,
        ON_CLARIFICATION_DEPOSIT_TAG_8,
        ON_CLARIFICATION_DEPOSIT_TAG_9,
        ON_CLARIFICATION_DEPOSIT_TAG_10,
        ON_CLARIFICATION_DEPOSIT_TAG_13,
        ON_CLARIFICATION_DEPOSIT_TAG_14,
        ON_CLARIFICATION_DEPOSIT_TAG_15,
        ON_CLARIFICATION_DEPOSIT_TAG_16,
        ON_CLARIFICATION_DEPOSIT_TAG_17,
        ON_CLARIFICATION_DEPOSIT_TAG_18,
    }

    /**
     * In DepositTrackerImpl, only the TAG_1 and TAG_14 branches read one of these optional
     * strings, folioError, and append it to their step value.
     */
    fun trackerClarificationDepositEvent(
        event: ClarificationDepositEvent,
        origin: String = "",
        flow: String = "",
        folio: String = "",
        folioError: String = ""
    )
}
