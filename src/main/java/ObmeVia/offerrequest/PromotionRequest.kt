/*
 * Request body with a single promotion id under the key idPromocion; setPromotionId chains and
 * throws on null.
 */
package ObmeVia.offerrequest

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PromotionRequest : BaseRequest<PromotionRequest>() {

    @SerializedName("idPromocion")
    private var promotionId = 0

    fun setPromotionId(promotionId: Int?): PromotionRequest {
        this.promotionId = promotionId!!

        return this
    }
}
