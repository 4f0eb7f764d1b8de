package mx.com.dradatro.bancadigital.seguros.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * The insurance progress of a client: the insured client's own data, the third parties being
 * insured and the privacy notice consents. It travels in the client-data response and back in the
 * update request.
 */
data class ProgressResponse(
    @SerializedName("icu")
    var icu: String = "",
    @SerializedName("progresoClienteSeguros")
    var progresoSeguros: PersonData? = null,
    @SerializedName("listaProgresoClienteTerceraPersona")
    var progresoTerceraPersona: ArrayList<ThirdPartyProgress> = arrayListOf(),
    @SerializedName("avisoPrivacidad")
    var privacyNotice: PrivacyNotice? = null
)
