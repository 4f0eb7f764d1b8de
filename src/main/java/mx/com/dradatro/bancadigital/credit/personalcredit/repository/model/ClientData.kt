/*
 * Holds the client's data as Gson reads it from JSON, with each field bound to its Spanish key by
 * SerializedName. Most values can be read from outside but only set from inside, so Gson's
 * reflection is what writes them. phoneNumber, tokenCode, email and folio have no accessor at all.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class ClientData {
    @SerializedName("telefono_movil")
    private var phoneNumber: String? = null

    @SerializedName("codigoOperacion")
    var operationCode: String = ""
        private set

    @SerializedName("descripcion")
    var description: String = ""
        private set

    @SerializedName("tokenCode")
    private var tokenCode: String = ""

    @SerializedName("numero_empleado")
    var employeeNumber: String = ""
        private set

    @SerializedName("nombre")
    var firstName: String = ""
        private set

    /** The first name, as the executive-details screens read it. */
    val name: String
        get() = firstName

    @SerializedName("apellido_paterno")
    var paternalSurname: String = ""
        private set

    @SerializedName("apellido_materno")
    var maternalSurname: String = ""
        private set

    @SerializedName("foto")
    var photo: String = ""
        private set

    @SerializedName("correo_electronico")
    private var email: String = ""

    @SerializedName("folio")
    private var folio: String = ""
}
