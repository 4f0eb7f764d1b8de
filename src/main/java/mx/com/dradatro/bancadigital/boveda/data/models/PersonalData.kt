/*
 * Read-only name, birth date, email and address that Gson maps from nombre, fechaNacimiento,
 * correo and direccion, each defaulting to an empty string.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PersonalData(
    @SerializedName("nombre") @Expose private val name: String = "",
    @SerializedName("fechaNacimiento") @Expose private val birthDate: String = "",
    @SerializedName("correo") @Expose private val email: String = "",
    @SerializedName("direccion") @Expose private val address: String = ""
) {
    fun getBirthDate() = birthDate
    fun getName() = name
    fun getEmail() = email
    fun getAddress() = address
}
