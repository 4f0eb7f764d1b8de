package ObmeVia.product

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request carrying only a product id, which defaults to 0 until set.
 */
class ProductRequest : BaseRequest<ProductRequest>() {
    @SerializedName("idProducto")
    @SerializationFlags private var productId:Int = 0

    /**
     * Throws if the given id is null; returns this so calls can be chained.
     */
    fun setProductId(integer: Int?):ProductRequest {
        productId = integer!!
        return this
    }

}
