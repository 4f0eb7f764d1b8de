/*
 * Holds a person's identity, contact, address and policy data as Gson reads it. The Spanish-named
 * constructor fields are bound to the JSON keys, and the English-named properties and setter
 * functions read and write that same storage. MuestraProgresoResponse holds one instance as its
 * main progress entry, and ThirdPartyProgress extends this class. deepCopy builds a new instance
 * field by field and replaces nulls with empty strings.
 */
package mx.com.dradatro.bancadigital.seguros.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor. Gson uses that constructor,
 * so keys missing from the JSON keep these empty values.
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
    // The insurance forms read and set the fields under these names; each is the field above.
    var name: String
        get() = nombre
        set(value) { nombre = value }

    @JvmName("applyName")
    fun setName(value: String) { nombre = value }

    var paternalSurname: String
        get() = apellidoPaterno
        set(value) { apellidoPaterno = value }

    @JvmName("applyPaternalSurname")
    fun setPaternalSurname(value: String) { apellidoPaterno = value }

    var maternalSurname: String
        get() = apellidoMaterno
        set(value) { apellidoMaterno = value }

    @JvmName("applyMaternalSurname")
    fun setMaternalSurname(value: String) { apellidoMaterno = value }

    var gender: String
        get() = genero
        set(value) { genero = value }

    @JvmName("applyGender")
    fun setGender(value: String) { genero = value }

    var occupation: String
        get() = ocupacion
        set(value) { ocupacion = value }

    @JvmName("applyOccupation")
    fun setOccupation(value: String) { ocupacion = value }

    /**
     * The birth date stays as raw text; nothing here checks or converts its format when it is set.
     */
    var birthDate: String
        get() = fechaNacimiento
        set(value) { fechaNacimiento = value }

    @JvmName("applyBirthDate")
    fun setBirthDate(value: String) { fechaNacimiento = value }

    var birthState: String
        get() = entidadNacimiento
        set(value) { entidadNacimiento = value }

    @JvmName("applyBirthState")
    fun setBirthState(value: String) { entidadNacimiento = value }

    var taxId: String
        get() = rfc
        set(value) { rfc = value }

    @JvmName("applyTaxId")
    fun setTaxId(value: String) { rfc = value }

    /**
     * curp has no English alias, but its constructor var still generates a JVM setCurp, so this
     * function needs the rename too.
     */
    @JvmName("applyCurp")
    fun setCurp(value: String) { curp = value }

    var email: String
        get() = correoElectronico
        set(value) { correoElectronico = value }

    @JvmName("applyEmail")
    fun setEmail(value: String) { correoElectronico = value }

    var phone: String
        get() = telefono
        set(value) { telefono = value }

    @JvmName("applyPhone")
    fun setPhone(value: String) { telefono = value }

    /** The policy (coverage) data ([policyData]). */
    val coverage: PolicyData? get() = policyData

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
