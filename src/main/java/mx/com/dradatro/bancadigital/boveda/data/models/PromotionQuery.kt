package mx.com.dradatro.bancadigital.boveda.data.models

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model.BaseRequest

/**
 * Promotion lookup request; each setter returns this for chaining.
 */
class PromotionQuery : BaseRequest<PromotionQuery>() {
    @SerializedName("folioPromocion") @SerializationFlags private var promotionFolio: String? = null
    @SerializedName("tipoPremio") @SerializationFlags private var prizeType: String? = null
    @SerializedName("idRegistro") @SerializationFlags private var registrationId: String? = null
    @SerializedName("timeStamp") private var timeStamp: String? = null

    fun setRegistrationId(registrationId: String?): PromotionQuery {
        this.registrationId = registrationId
        return this
    }

    fun setPromotionFolio(promotionFolio: String?): PromotionQuery {
        this.promotionFolio = promotionFolio
        return this
    }

    fun setPrizeType(prizeType: String?): PromotionQuery {
        this.prizeType = prizeType
        return this
    }
}
