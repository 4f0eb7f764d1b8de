/*
 * Holds a person's basic identity data, serialized by Gson under the @SerializedName keys, with
 * each field starting as an empty string. Implementing Serializable lets the whole object be
 * passed in a Bundle or Intent, and EnrollmentRequest embeds it under the datosBasicos key.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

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
    /**
     * ocr and cic have no English alias below; callers use these names directly.
     */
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

    /*
     * The registration screens name the same fields in English; these read and write the fields
     * above and add nothing to the JSON.
     */
    var name: String
        get() = nombre
        set(value) { nombre = value }
    var paternalLastName: String
        get() = apellidoPaterno
        set(value) { apellidoPaterno = value }
    var maternalLastName: String
        get() = apellidoMatern
        set(value) { apellidoMatern = value }
    var birthDate: String
        get() = fechaNacimiento
        set(value) { fechaNacimiento = value }
    var gender: String
        get() = genero
        set(value) { genero = value }
    var birthState: String
        get() = entidad
        set(value) { entidad = value }
    var voterKey: String
        get() = claveElector
        set(value) { claveElector = value }
    var emission: String
        get() = emision
        set(value) { emision = value }
}
