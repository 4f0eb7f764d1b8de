/*
 * Adds an icu value and an offer name to PersonData for one third-party entry. Gson writes the
 * inherited person fields and these two fields into the same JSON object.
 */
package mx.com.dradatro.bancadigital.seguros.data.model.response

import com.google.gson.annotations.SerializedName

class ThirdPartyProgress(
    @SerializedName("icu")
    var icu: String = "",
    @SerializedName("nombreOferta")
    var nombreOferta: String = "",
) : PersonData() {
    /** The offer this entry belongs to ([nombreOferta]). */
    var offerName: String
        get() = nombreOferta
        set(value) { nombreOferta = value }

    /**
     * The covariant return type keeps the copied list typed as ThirdPartyProgress. The constructor
     * takes only the two fields declared here, so each inherited field is copied after
     * construction. A field added to PersonData must also be copied here, or the copy keeps its
     * default.
     */
    override fun deepCopy(): ThirdPartyProgress {
        val copy = ThirdPartyProgress(icu ?: "", nombreOferta ?: "")
        copy.nombre = nombre ?: ""
        copy.apellidoPaterno = apellidoPaterno ?: ""
        copy.apellidoMaterno = apellidoMaterno ?: ""
        copy.genero = genero ?: ""
        copy.ocupacion = ocupacion ?: ""
        copy.fechaNacimiento = fechaNacimiento ?: ""
        copy.entidadNacimiento = entidadNacimiento ?: ""
        copy.correoElectronico = correoElectronico ?: ""
        copy.nivel = nivel ?: ""
        copy.rfc = rfc ?: ""
        copy.curp = curp ?: ""
        copy.telefono = telefono ?: ""
        copy.tipoPersona = tipoPersona ?: ""
        copy.address = address?.copy()
        copy.policyData = policyData?.copy()
        return copy
    }
}
