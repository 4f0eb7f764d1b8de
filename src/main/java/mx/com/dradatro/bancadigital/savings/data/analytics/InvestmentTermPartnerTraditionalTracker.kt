/*
 * Declares tracking for a combined term, partner and traditional investment flow: 19 event
 * constants and a wrapper that forwards to the abstract track.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

interface InvestmentTermPartnerTraditionalTracker {

    enum class InvestmentsEvent {
        ON_ITPT_TAG_1, ON_ITPT_TAG_2, ON_ITPT_TAG_3, ON_ITPT_TAG_4,
        ON_ITPT_TAG_5, ON_ITPT_TAG_6, ON_ITPT_TAG_7, ON_ITPT_TAG_8,
        ON_ITPT_TAG_9, ON_ITPT_TAG_10, ON_ITPT_TAG_11, ON_ITPT_TAG_12,
        ON_ITPT_TAG_13, ON_ITPT_TAG_14, ON_ITPT_TAG_15, ON_ITPT_TAG_16,
        ON_ITPT_TAG_17, ON_ITPT_TAG_20, ON_ITPT_TAG_21
    }

    /**
     * Maps by position: step becomes typeOperation, term becomes temr, finisher becomes
     * paramFinish, and folioError becomes idError, while adviser is always empty on this path.
     * Unlike the other parameters, step has no default and must be given.
     */
    fun trackerInvestmentsEvent(
        event: InvestmentsEvent, step: String,
        typeOriginAccount: String = "", term: String = "", amount: String = "",
        finisher: String = "", rate: String = "", folioError: String = ""
    ) = track(event, step, term, amount, finisher, rate, "", folioError)

    /**
     * typeOperation is the product ("3" partner, "1" plazo, "2" traditional); adviser and idError
     * only go out with the success and error steps.
     */
    fun track(
        event: InvestmentsEvent, typeOperation: String,
        temr: String = "", amount: String = "", paramFinish: String = "",
        rate: String = "", adviser: String = "", idError: String = ""
    )
}
