/*
 * Carries a person's identity data that Gson reads from the cliente object of a reply: names,
 * birth date, birth state, sex and curp, all as nullable strings that stay null when their key is
 * absent. It implements Serializable, so the object can be passed through Java serialization, for
 * example in an Android Bundle.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ClienteOcr : Serializable {

    @Expose
    @SerializedName("nombre")
    var nombre: String? = null

    @Expose
    @SerializedName("apellido_paterno")
    var apellidoPaterno: String? = null

    @Expose
    @SerializedName("apellido_materno")
    var apellidoMaterno: String? = null

    @Expose
    @SerializedName("fecha_nacimiento")
    var fechaNacimiento: String? = null

    @Expose
    @SerializedName("estado_nacimiento")
    private var estadoNacimiento: String? = null

    @Expose
    @SerializedName("sexo")
    var sexo: String? = null
        /**
         * Callers can read it, but only deserialization sets it.
         */
        private set

    @Expose
    @SerializedName("curp")
    private var curp: String? = null
}
