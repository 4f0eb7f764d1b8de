/*
 * Declares a second tracker contract shaped like CashDollarTracker, but with only five optional
 * strings, each defaulting to empty, and no fecha or flujo parameter.
 */
package mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics

interface SellCashDollarTracker {
    /**
     * The method name differs from trackCashDollarEvent, so one class could implement both
     * interfaces without the two signatures clashing.
     */
    fun trackSellCashDollarEvent(
        event: SellCashDollarEvent, emisor: String = "",
        folioError: String = "",
        tipoCambio: String = "",
        montos: String = "",
        termino: String = ""
    )

    /**
     * Forty values named like the first forty of CashDollarTracker.CashDollarEvent:
     * CASH_DOLLAR_TAG_1 to 28 and CSL_DOLLAR_TAG_1 to 12, with no SDL_ group. Because this is a
     * distinct enum type, its values cannot be passed where a CashDollarEvent is expected.
     */
    enum class SellCashDollarEvent {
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
    }
}
