/*
 * Orders product specifications by fieldId, ascending, using the natural order of its type.
 */
package ObmeVia.address2

import java.util.Comparator
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails

internal object SpecificationComparator : Comparator<ProductDetails.ProductSpecification> {

	override fun compare(s1: ProductDetails.ProductSpecification, s2: ProductDetails.ProductSpecification): Int {
		return s1.fieldId.compareTo(s2.fieldId)
	}
}
