package mx.com.dradatro.bancadigital.seguros.data.model.response

import ObmeVia.t6.c

/**
 * Response model for insurance progress; each property is filled from the JSON key given in its
 * annotation, and defaults apply when a key is absent.
 */
data class MuestraProgresoResponse(
    @c("icu")
    val icu: String = "",
    @c("progresoClienteSeguros")
    val progresoClienteSegurosResponse: PersonData? = null,
    @c("listaProgresoClienteTerceraPersona")
    val progresoClienteTerceraPersona: ArrayList<ThirdPartyProgress> = arrayListOf(),
    @c("avisoPrivacidad")
    var avisoPrivacidad: PrivacyNotice? = null
) {
    // Copies the response together with its nested progress entries and privacy notice.
    fun deepCopy(): MuestraProgresoResponse = MuestraProgresoResponse(
        icu,
        progresoClienteSegurosResponse?.deepCopy(),
        ArrayList(progresoClienteTerceraPersona.map { it.deepCopy() }),
        avisoPrivacidad?.copy()
    )
}
