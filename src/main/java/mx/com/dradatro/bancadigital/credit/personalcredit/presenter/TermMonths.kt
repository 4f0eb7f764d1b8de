/*
 * Singleton function that returns an AmountMoney's plazo as an Int, for use as a selector.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.presenter

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney

internal object TermMonths : (AmountMoney) -> Int {
    override fun invoke(it: AmountMoney): Int {
        return it.plazo.toInt()
    }
}
