/*
 * Maps account categories to integer codes. The presenter loads accounts by these codes, and
 * showChecks compares them with each summary's type; the codes are not consecutive.
 */
package mx.com.dradatro.bancadigital.accounts.utils

enum class TypeAccount private constructor(val value: Int) {
    ACCOUNTS_PIVOTE(0),
    ACCOUNTS_CAPTACION(1),
    ACCOUNTS_CREDITO(2),
    ACCOUNTS_DIVISAS(3),
    ACCOUNTS_AFORE(4),
    ACCOUNTS_TCORP(5),
    ACCOUNTS_INVESTMENTS(6),
    ACCOUNTS_KIDS(8),
    ACCOUNTS_OTHERS(200),
    ACCOUNTS_PROMOTIONS(150),
    ACCOUNT_SELL_CASH_DOLLAR(9),
    ACCOUNT_TOTAL_DEBT(197),
    ACCOUNTS_PRESTA_PRENDA(13),
    ACCOUNT_BUY_CASH_DOLLAR(10)
}
