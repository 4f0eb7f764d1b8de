package ObmeVia.bonus2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Promotion request body; fields default to empty strings so unset values serialize as "".
 */
class PromotionRequest : BaseRequest<PromotionRequest>() {

    @SerializationFlags
    @SerializedName("pedido")
    private var order = ""

    @SerializationFlags
    @SerializedName("idPromocion")
    private var promotionId = ""

    /**
     * Setters return this so calls can be chained.
     */
    fun setPromotionId(promotionId: String): PromotionRequest {
        this.promotionId = promotionId
        return this
    }

    fun setOrder(order: String): PromotionRequest {
        this.order = order
        return this
    }
}
