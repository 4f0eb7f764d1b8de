package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to an empty string, so none is ever null. Serializable lets the object be
 * passed through a Bundle or Intent.
 */
class DatosBasicos : Serializable {
    @Expose
    @SerializedName("nombres")
    var nombre: String = ""
    @Expose
    @SerializedName("apellidoPaterno")
    var apellidoPaterno: String = ""
    @Expose
    @SerializedName("apellidoMaterno")
    var apellidoMatern: String = ""
    @Expose
    @SerializedName("fechaNacimiento")
    var fechaNacimiento: String = ""
    @Expose
    @SerializedName("genero")
    var genero: String = ""
    @Expose
    @SerializedName("entidadNacimiento")
    var entidad: String = ""
    @Expose
    @SerializedName("ocr")
    var ocr: String = ""
    @Expose
    @SerializedName("emision")
    var emision: String = ""
    @Expose
    @SerializedName("claveElector")
    var claveElector: String = ""
    @Expose
    @SerializedName("cic")
    var cic: String = ""
}
