/*
 * Declares the contract for recording dollar-flow analytics: one method that takes a value of the
 * nested enum plus seven optional strings. Each string defaults to empty, so a caller passes only
 * the values its event uses. Which strings each event actually reads is decided by
 * CashDollarAnalyticsTracker in this package.
 */
package mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics

interface CashDollarTracker {
    /**
     * The defaults live here and an override inherits them, so calls made through the interface or
     * through CashDollarAnalyticsTracker may omit arguments. An omitted argument arrives as "",
     * and any branch that reads it sends it that way.
     */
    fun trackCashDollarEvent(
        event: CashDollarEvent, emisor: String = "",
        folioError: String = "",
        tipoCambio: String = "",
        montos: String = "",
        termino: String = "",
        fecha: String = "",
        flujo: String = ""
    )

    /**
     * Sixty-three values in three prefixed groups: 28 CASH_DOLLAR_TAG_, 12 CSL_DOLLAR_TAG_ and 23
     * SDL_CASHDOLLAR_TAG_. Each value selects its own paso and event name in the implementation.
     */
    enum class CashDollarEvent {
        CASH_DOLLAR_TAG_1,
        CASH_DOLLAR_TAG_2,
        CASH_DOLLAR_TAG_3,
        CASH_DOLLAR_TAG_4,
        CASH_DOLLAR_TAG_5,
        CASH_DOLLAR_TAG_6,
        CASH_DOLLAR_TAG_7,
        CASH_DOLLAR_TAG_8,
        CASH_DOLLAR_TAG_9,
        CASH_DOLLAR_TAG_10,
        CASH_DOLLAR_TAG_11,
        CASH_DOLLAR_TAG_12,
        CASH_DOLLAR_TAG_13,
        CASH_DOLLAR_TAG_14,
        CASH_DOLLAR_TAG_15,
        CASH_DOLLAR_TAG_16,
        CASH_DOLLAR_TAG_17,
        CASH_DOLLAR_TAG_18,
        CASH_DOLLAR_TAG_19,
        CASH_DOLLAR_TAG_20,
        CASH_DOLLAR_TAG_21,
        CASH_DOLLAR_TAG_22,
        CASH_DOLLAR_TAG_23,
        CASH_DOLLAR_TAG_24,
        CASH_DOLLAR_TAG_25,
        CASH_DOLLAR_TAG_26,
        CASH_DOLLAR_TAG_27,
        CASH_DOLLAR_TAG_28,
        CSL_DOLLAR_TAG_1,
        CSL_DOLLAR_TAG_2,
        CSL_DOLLAR_TAG_3,
        CSL_DOLLAR_TAG_4,
        CSL_DOLLAR_TAG_5,
        CSL_DOLLAR_TAG_6,
        CSL_DOLLAR_TAG_7,
        CSL_DOLLAR_TAG_8,
        CSL_DOLLAR_TAG_9,
        CSL_DOLLAR_TAG_10,
        CSL_DOLLAR_TAG_11,
        CSL_DOLLAR_TAG_12,
        SDL_CASHDOLLAR_TAG_1,
        SDL_CASHDOLLAR_TAG_2,
        SDL_CASHDOLLAR_TAG_3,
        SDL_CASHDOLLAR_TAG_4,
        SDL_CASHDOLLAR_TAG_5,
        SDL_CASHDOLLAR_TAG_6,
        SDL_CASHDOLLAR_TAG_7,
        SDL_CASHDOLLAR_TAG_8,
        SDL_CASHDOLLAR_TAG_9
        , SDL_CASHDOLLAR_TAG_10,
        SDL_CASHDOLLAR_TAG_11,
        SDL_CASHDOLLAR_TAG_12,
        SDL_CASHDOLLAR_TAG_13,
        SDL_CASHDOLLAR_TAG_14,
        SDL_CASHDOLLAR_TAG_15,
        SDL_CASHDOLLAR_TAG_16,
        SDL_CASHDOLLAR_TAG_17,
        SDL_CASHDOLLAR_TAG_18,
        SDL_CASHDOLLAR_TAG_19,
        SDL_CASHDOLLAR_TAG_20,
        SDL_CASHDOLLAR_TAG_21,
        SDL_CASHDOLLAR_TAG_22,
        SDL_CASHDOLLAR_TAG_23,

    }
}
