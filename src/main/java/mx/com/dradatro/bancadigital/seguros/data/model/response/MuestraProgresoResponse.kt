/*
 * Holds a client's insurance progress as returned by the service: the main person's entry, a list
 * of third-party entries and the privacy notice. deepCopy lets a caller edit a separate instance.
 */
package mx.com.dradatro.bancadigital.seguros.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * The generated copy() would share the list and nested objects, so deepCopy builds new ones and
 * wraps map's List in an ArrayList to fit the constructor.
 */
data class MuestraProgresoResponse(
    @SerializedName("icu")
    val icu: String = "",
    @SerializedName("progresoClienteSeguros")
    val progresoClienteSegurosResponse: PersonData? = null,
    @SerializedName("listaProgresoClienteTerceraPersona")
    val progresoClienteTerceraPersona: ArrayList<ThirdPartyProgress> = arrayListOf(),
    @SerializedName("avisoPrivacidad")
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
