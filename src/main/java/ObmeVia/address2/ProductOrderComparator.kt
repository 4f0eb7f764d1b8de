/*
 * Compares two items by casting each to ProductDetails.PaymentPlan and passing their term values
 * to ComparisonUtils.compareInts; anything other than a PaymentPlan fails with ClassCastException.
 */
package ObmeVia.address2

import java.util.Comparator
import ObmeVia.comparisons.ComparisonUtils
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails

class ProductOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val order1 = (o1 as ProductDetails.PaymentPlan).term
        val order2 = (o2 as ProductDetails.PaymentPlan).term
        return ComparisonUtils.compareInts(order1, order2)
    }
}
