package mx.com.dradatro.bancadigital.seguros.data.model.response

import ObmeVia.t6.c

/**
 * Open so third-party entries can reuse these fields; every text field defaults to an empty
 * string, and address and policy data start as fresh objects rather than null.
 */
open class PersonData(
    @c("nombre")
    var nombre: String = "",
    @c("apellidoPaterno")
    var apellidoPaterno: String = "",
    @c("apellidoMaterno")
    var apellidoMaterno: String = "",
    @c("genero")
    var genero: String = "",
    @c("ocupacion")
    var ocupacion: String = "",
    @c("fechaNacimiento")
    var fechaNacimiento: String = "",
    @c("entidadNacimiento")
    var entidadNacimiento: String = "",
    @c("correoElectronico")
    var correoElectronico: String = "",
    @c("nivel")
    var nivel: String = "",
    @c("rfc")
    var rfc: String = "",
    @c("curp")
    var curp: String = "",
    @c("telefono")
    var telefono: String = "",
    @c("tipoPersona")
    var tipoPersona: String = "",
    @c("domicilioCliente")
    var address: Address2? = Address2(),
    @c("datosPoliza")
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
