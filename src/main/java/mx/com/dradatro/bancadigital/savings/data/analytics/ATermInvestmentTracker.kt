/*
 * Declares the step-event contract for an investment flow: an enum of 19 step events, an enum of
 * four app events, and one tracking method.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

interface ATermInvestmentTracker {

    enum class ATermInvestmentEvent {
        ON_IAP_TAG_0, ON_IAP_TAG_1, ON_IAP_TAG_2, ON_IAP_TAG_3, ON_IAP_TAG_4, ON_IAP_TAG_5, ON_IAP_TAG_6, ON_IAP_TAG_7, ON_IAP_TAG_8,
        ON_IAP_TAG_9, ON_IAP_TAG_10, ON_IAP_TAG_11, ON_IAP_TAG_12, ON_IAP_TAG_13, ON_IAP_TAG_14, ON_IAP_TAG_15, ON_IAP_TAG_16, ON_IAP_TAG_17,
        ON_IAP_TAG_18
    }

    enum class ATermInvEventApp { ON_IAP_TAG_AF_3, ON_IAP_TAG_AF_4, ON_IAP_TAG_AF_5, ON_IAP_TAG_AF_6 }

    /**
     * Every string defaults to empty, so callers name only what an event uses;
     * ATermInvestmentTrackerImpl reads folioError only for ON_IAP_TAG_17.
     */
    fun trackerATermInvestmentEvent(
        event: ATermInvestmentEvent,
        step: String = "",
        typeOriginAccount: String = "",
        term: String = "",
        amount: String = "",
        finisher: String = "",
        rate: String = "",
        folioError: String = ""
    )
}
