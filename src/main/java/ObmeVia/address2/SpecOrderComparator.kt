/*
 * Orders product specifications by fieldId using its own compareTo, so a sort puts lower ids
 * first.
 */
package ObmeVia.address2

import java.util.Comparator
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails

internal object SpecOrderComparator : Comparator<ProductDetails.ProductSpecification> {
    override fun compare(o1: ProductDetails.ProductSpecification, o2: ProductDetails.ProductSpecification): Int {
        return o1.fieldId.compareTo(o2.fieldId)
    }
}
