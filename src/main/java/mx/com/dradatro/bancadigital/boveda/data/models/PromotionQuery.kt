/*
 * Promotion lookup request carrying a promotion folio, prize type and registration id, each set
 * through a chained setter that accepts null.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PromotionQuery : BaseRequest<PromotionQuery>() {
    @SerializedName("folioPromocion") @Expose private var promotionFolio: String? = null
    @SerializedName("tipoPremio") @Expose private var prizeType: String? = null
    @SerializedName("idRegistro") @Expose private var registrationId: String? = null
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
