/*
 * Orders AmountMoney items by isAplicaSeguro with true before false, because the arguments are
 * swapped; items with equal flags compare as 0.
 */
package mx.com.dradatro.bancadigital.credit.renewal.fragment

import java.util.Comparator
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney

// Descending order
class AmountMoneyComparator<T : AmountMoney> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o2.isAplicaSeguro, o1.isAplicaSeguro)
    }
}
