/*
 * Request filter carrying one product type, which can be set only through withProductType.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ProductTypeFilter : BaseRequest<ProductTypeFilter>() {

        @SerializedName("tipoProducto")
        private var productType: String? = null

        fun withProductType(productType: String): ProductTypeFilter {
                // An empty string is ignored and the earlier value is kept, so withProductType("")
                // on a new filter leaves productType null.
                if (productType.length > 0) {
                        this.productType = productType
                }
                return this
        }
}
