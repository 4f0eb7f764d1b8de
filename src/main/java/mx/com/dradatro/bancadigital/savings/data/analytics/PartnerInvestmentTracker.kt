/*
 * Declares tracking for a partner investment flow: 19 step events and a wrapper over the abstract
 * track.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

interface PartnerInvestmentTracker {

    enum class PartnerInvestmentEvent {
        ON_IS_TAG_0, ON_IS_TAG_1, ON_IS_TAG_2, ON_IS_TAG_3, ON_IS_TAG_4, ON_IS_TAG_5, ON_IS_TAG_6, ON_IS_TAG_7, ON_IS_TAG_8,
        ON_IS_TAG_9, ON_IS_TAG_10, ON_IS_TAG_11, ON_IS_TAG_12, ON_IS_TAG_13, ON_IS_TAG_14, ON_IS_TAG_15, ON_IS_TAG_16,
        ON_IS_TAG_17, ON_IS_TAG_18
    }

    /**
     * Forwards event, step, account, term and amount by position; folioError keeps its empty
     * default, so error folios can only be sent through track.
     */
    fun trackerPartnerInvEvent(
        event: PartnerInvestmentEvent,
        step: String = "",
        typeOriginAccount: String = "",
        term: String = "",
        amount: String = "",
        finisher: String = ""
    ) = track(event, step, typeOriginAccount, term, amount)

    fun track(
        event: PartnerInvestmentEvent,
        step: String = "",
        typeOriginAccount: String = "",
        term: String = "",
        amount: String = "",
        folioError: String = ""
    )
}
