package mx.com.dradatro.bancadigital.boveda.data.models

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Read-only personal data mapped from Spanish JSON keys; a missing key leaves that field as an
 * empty string.
 */
class PersonalData(
    @SerializedName("nombre") @SerializationFlags private val name: String = "",
    @SerializedName("fechaNacimiento") @SerializationFlags private val birthDate: String = "",
    @SerializedName("correo") @SerializationFlags private val email: String = "",
    @SerializedName("direccion") @SerializationFlags private val address: String = ""
) {
    fun getBirthDate() = birthDate
    fun getName() = name
    fun getEmail() = email
    fun getAddress() = address
}
