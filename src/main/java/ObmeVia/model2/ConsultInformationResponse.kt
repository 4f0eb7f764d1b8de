/*
 * Gson-mapped response that carries an operation status (code, description, folio, token) together
 * with one employee's record. Every optional field defaults to null, but the three name parts
 * default to empty strings.
 */
package ObmeVia.model2

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and a key missing
 * from the JSON keeps its default.
 */
data class ConsultInformationResponse(
    @SerializedName("codigoOperacion")
    val operationCode: String? = null,
    @SerializedName("descripcion")
    val description: String? = null,
    @SerializedName("folio")
    val folio: String? = null,
    @SerializedName("tokenCode")
    val tokenCode: String? = null,
    @SerializedName("numero_empleado")
    val employeeNumber: String? = null,
    @SerializedName("nombre")
    val name: String = "",
    @SerializedName("apellido_paterno")
    val lastNameFather: String = "",
    @SerializedName("apellido_materno")
    val lastNameMother: String = "",
    @SerializedName("funcion_sap")
    val funtionSap: String? = null,
    @SerializedName("icu")
    val icu: String? = null,
    @SerializedName("correo_electronico")
    val email: String? = null,
    @SerializedName("foto")
    val photo: String? = null,
    @SerializedName("centro_costos")
    val costCenter: String? = null,
    @SerializedName("financiero")
    val financial: String? = null,
    @SerializedName("telefono_movil")
    val cellPhone: String? = null
)
