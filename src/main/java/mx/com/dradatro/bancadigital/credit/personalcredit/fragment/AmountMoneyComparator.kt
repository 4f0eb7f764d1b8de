/*
 * Orders items by amountMoneyCredit using compareValues; every compared element must be an
 * AmountMoney, or the cast throws ClassCastException.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import java.util.Comparator

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney

class AmountMoneyComparator<T> : Comparator<T>{
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as AmountMoney).amountMoneyCredit, (o2 as AmountMoney).amountMoneyCredit)
    }
}
