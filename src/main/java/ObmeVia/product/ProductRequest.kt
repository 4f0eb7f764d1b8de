/*
 * Gson request body with one product id (idProducto, default 0); its chaining setter throws on
 * null.
 */
package ObmeVia.product

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ProductRequest : BaseRequest<ProductRequest>() {
    @SerializedName("idProducto")
    @Expose private var productId:Int = 0

    fun setProductId(integer: Int?):ProductRequest {
        productId = integer!!
        return this
    }

}
