package mx.com.dradatro.bancadigital.seguros.data.model.response

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Eligibility flags default to false, so a missing key reads as not eligible.
 */
class InsuranceCatalogResponse : BaseResponse() {
    @SerializedName("planesSeguros")
    val insurancePlans: InsurancePlan? = null

    @SerializedName("productosSeguros")
    val insuranceProducts: InsuranceProduct? = null

    @SerializedName("aptoPrimeraPersona")
    val eligibleFirstPerson: Boolean = false

    @SerializedName("aptoTerceraPersona")
    val eligibleThirdPerson: Boolean = false

    /**
     * Despite sharing a key with the progress response's notice object, this field holds only a
     * boolean.
     */
    @SerializedName("avisoPrivacidad")
    val privacyNoticeAccepted: Boolean = false

    @SerializedName("motivo")
    val reason: String? = null

    /** The offered plan ([insurancePlans]). */
    val oferta: InsurancePlan? get() = insurancePlans

    val offer: InsurancePlan? get() = insurancePlans

    /** The insurance product of the offer ([insuranceProducts]). */
    val product: InsuranceProduct? get() = insuranceProducts

    /** Whether the privacy notice consents apply to this offer ([privacyNoticeAccepted]). */
    val aplicaAvisoPrivacidad: Boolean get() = privacyNoticeAccepted
}
