package mx.com.dradatro.bancadigital.boveda.data.models

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model.BaseRequest

/**
 * Request body for registering a promotion; every setter returns this for chaining, and a null
 * leaves the field null.
 */
class PromotionRegistration : BaseRequest<PromotionRegistration>() {
    @SerializedName("idRegistro") @SerializationFlags private var registrationId: String? = null
    @SerializedName("folioPromocion") @SerializationFlags private var promotionFolio: String? = null
    @SerializedName("vigenciaFinal") @SerializationFlags private var endDate: String? = null
    @SerializedName("vigenciaInicial") @SerializationFlags private var startDate: String? = null
    @SerializedName("email") @SerializationFlags private var email: String? = null
    @SerializedName("tipoPremio") @SerializationFlags private var prizeType: String? = null
    @SerializedName("desMonto") @SerializationFlags private var amountDesc: String? = null
    /**
     * user and key go under the same "user" and "llave" keys that EktCredentials reads.
     */
    @SerializedName("user") @SerializationFlags private var user: String? = null
    @SerializedName("llave") @SerializationFlags private var key: String? = null
    /**
     * The client IP is sent in the body under "ip".
     */
    @SerializedName("ip") @SerializationFlags private var ip: String? = null

    fun setEmail(email: String?): PromotionRegistration {
        this.email = email
        return this
    }

    fun setPromotionFolio(promotionFolio: String?): PromotionRegistration {
        this.promotionFolio = promotionFolio
        return this
    }

    fun setRegistrationId(registrationId: String?): PromotionRegistration {
        this.registrationId = registrationId
        return this
    }

    fun setIp(ip: String?): PromotionRegistration {
        this.ip = ip
        return this
    }

    fun setKey(key: String?): PromotionRegistration {
        this.key = key
        return this
    }

    fun setAmountDesc(amountDesc: String?): PromotionRegistration {
        this.amountDesc = amountDesc
        return this
    }

    fun setPrizeType(prizeType: String?): PromotionRegistration {
        this.prizeType = prizeType
        return this
    }

    fun setUser(user: String?): PromotionRegistration {
        this.user = user
        return this
    }

    fun setEndDate(endDate: String?): PromotionRegistration {
        this.endDate = endDate
        return this
    }

    fun setStartDate(startDate: String?): PromotionRegistration {
        this.startDate = startDate
        return this
    }
}
