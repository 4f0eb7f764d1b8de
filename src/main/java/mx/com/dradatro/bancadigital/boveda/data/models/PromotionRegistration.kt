/*
 * Request body for registering in a promotion. It holds ten nullable fields: registration id,
 * folio, validity window, email, prize type, amount description, user, key and ip. Each is written
 * through a setter that returns this, so the calls chain. The JSON names user and llave match
 * those of EktCredentials, so the pair read from a VaultDetail's ektData fits these two fields
 * directly.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PromotionRegistration : BaseRequest<PromotionRegistration>() {
    @SerializedName("idRegistro") @Expose private var registrationId: String? = null
    @SerializedName("folioPromocion") @Expose private var promotionFolio: String? = null
    /**
     * vigenciaFinal and vigenciaInicial are plain strings, so no date format is checked here.
     */
    @SerializedName("vigenciaFinal") @Expose private var endDate: String? = null
    @SerializedName("vigenciaInicial") @Expose private var startDate: String? = null
    @SerializedName("email") @Expose private var email: String? = null
    @SerializedName("tipoPremio") @Expose private var prizeType: String? = null
    @SerializedName("desMonto") @Expose private var amountDesc: String? = null
    @SerializedName("user") @Expose private var user: String? = null
    /**
     * Any field left null is omitted from the JSON unless the Gson instance is set to serialize
     * nulls.
     */
    @SerializedName("llave") @Expose private var key: String? = null
    @SerializedName("ip") @Expose private var ip: String? = null

    /**
     * Setters store their argument as given, null included, and return this, e.g.
     * PromotionRegistration().setEmail(e).setIp(ip).
     */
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
