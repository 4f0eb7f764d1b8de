/*
 * Orders product details by their result's orchestratorOrder, passing null for a side whose result
 * is null.
 */
package ObmeVia.address2

import ObmeVia.comparisons.ComparisonUtils
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails

class ProductComparator : Comparator<ProductDetails> {
    override fun compare(o: ProductDetails, o1: ProductDetails): Int {
        return ComparisonUtils.compareValues(o.result?.orchestratorOrder, o1.result?.orchestratorOrder)
    }
}
