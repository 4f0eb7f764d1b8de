/*
 * Declares tracking for a second investment flow: 19 step events, three app events, and an entry
 * method that forwards to the abstract track.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

interface ATradInvestmentTracker {

    enum class ATradInvestmentEvent {
        ON_IAP_TAG_0, ON_IAP_TAG_1, ON_IAP_TAG_2, ON_IAP_TAG_3, ON_IAP_TAG_4, ON_IAP_TAG_5, ON_IAP_TAG_6, ON_IAP_TAG_7, ON_IAP_TAG_8,
        ON_IAP_TAG_9, ON_IAP_TAG_10, ON_IAP_TAG_11, ON_IAP_TAG_12, ON_IAP_TAG_13, ON_IAP_TAG_14, ON_IAP_TAG_15, ON_IAP_TAG_16, ON_IAP_TAG_17,
        ON_IAP_TAG_18
    }

    enum class ATradInvEventApp { ON_IAT_TAG_AF_3, ON_IAT_TAG_AF_4, ON_IAT_TAG_AF_5 }

    /**
     * Passes its arguments to track by position, so amount and rate land on the parameters of the
     * same names. folioError keeps its empty default, so an error folio can only be sent by
     * calling track directly.
     */
    fun trackerATermInvestmentEvent(
        event: ATradInvestmentEvent,
        step: String = "",
        typeOriginAccount: String = "",
        term: String = "",
        amount: String = "",
        finisher: String = "",
        rate: String = ""
    ) = track(event, step, typeOriginAccount, term, amount, rate)

    fun track(
        event: ATradInvestmentEvent,
        step: String = "",
        typeOriginAccount: String = "",
        term: String = "",
        amount: String = "",
        rate: String = "",
        folioError: String = ""
    )
}
