package mx.com.dradatro.bancadigital.seguros.data.model.response

import ObmeVia.t6.c
import ObmeVia.model6.BaseResponse

/**
 * Eligibility flags default to false, so a missing key reads as not eligible.
 */
class InsuranceCatalogResponse : BaseResponse() {
    @c("planesSeguros")
    val insurancePlans: InsurancePlan? = null

    @c("productosSeguros")
    val insuranceProducts: InsuranceProduct? = null

    @c("aptoPrimeraPersona")
    val eligibleFirstPerson: Boolean = false

    @c("aptoTerceraPersona")
    val eligibleThirdPerson: Boolean = false

    /**
     * Despite sharing a key with the progress response's notice object, this field holds only a
     * boolean.
     */
    @c("avisoPrivacidad")
    val privacyNoticeAccepted: Boolean = false

    @c("motivo")
    val reason: String? = null
}
