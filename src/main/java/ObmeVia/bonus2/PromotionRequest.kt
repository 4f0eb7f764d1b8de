/*
 * Request body that ties a promotion id to an order. Both setters return the instance for
 * chaining, and unset fields go out as empty strings.
 */
package ObmeVia.bonus2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PromotionRequest : BaseRequest<PromotionRequest>() {

    @Expose
    @SerializedName("pedido")
    private var order = ""

    @Expose
    @SerializedName("idPromocion")
    private var promotionId = ""

    fun setPromotionId(promotionId: String): PromotionRequest {
        this.promotionId = promotionId
        return this
    }

    fun setOrder(order: String): PromotionRequest {
        this.order = order
        return this
    }
}
