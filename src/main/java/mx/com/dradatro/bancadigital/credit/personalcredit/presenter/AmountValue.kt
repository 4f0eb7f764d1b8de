/*
 * Singleton function mapping an AmountMoney to its amountMoneyCredit, so it can be passed wherever
 * a selector is expected.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.presenter

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney

internal object AmountValue : (AmountMoney) -> Int {
    override fun invoke(it: AmountMoney): Int {
        return it.amountMoneyCredit
    }
}
