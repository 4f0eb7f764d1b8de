package mx.com.dradatro.bancadigital.seguros.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Open so third-party entries can reuse these fields; every text field defaults to an empty
 * string, and address and policy data start as fresh objects rather than null.
 */
open class PersonData(
    @SerializedName("nombre")
    var nombre: String = "",
    @SerializedName("apellidoPaterno")
    var apellidoPaterno: String = "",
    @SerializedName("apellidoMaterno")
    var apellidoMaterno: String = "",
    @SerializedName("genero")
    var genero: String = "",
    @SerializedName("ocupacion")
    var ocupacion: String = "",
    @SerializedName("fechaNacimiento")
    var fechaNacimiento: String = "",
    @SerializedName("entidadNacimiento")
    var entidadNacimiento: String = "",
    @SerializedName("correoElectronico")
    var correoElectronico: String = "",
    @SerializedName("nivel")
    var nivel: String = "",
    @SerializedName("rfc")
    var rfc: String = "",
    @SerializedName("curp")
    var curp: String = "",
    @SerializedName("telefono")
    var telefono: String = "",
    @SerializedName("tipoPersona")
    var tipoPersona: String = "",
    @SerializedName("domicilioCliente")
    var address: Address2? = Address2(),
    @SerializedName("datosPoliza")
    var policyData: PolicyData? = PolicyData()
) {
    // Copies the person data; missing text values become empty strings.
    open fun deepCopy(): PersonData = PersonData(
        nombre ?: "",
        apellidoPaterno ?: "",
        apellidoMaterno ?: "",
        genero ?: "",
        ocupacion ?: "",
        fechaNacimiento ?: "",
        entidadNacimiento ?: "",
        correoElectronico ?: "",
        nivel ?: "",
        rfc ?: "",
        curp ?: "",
        telefono ?: "",
        tipoPersona ?: "",
        address?.copy(),
        policyData?.copy()
    )
}
