package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import java.io.Serializable

/**
 * Every field defaults to an empty string, so none is ever null. Serializable lets the object be
 * passed through a Bundle or Intent.
 */
class DatosBasicos : Serializable {
    @a_2
    @c("nombres")
    var nombre: String = ""
    @a_2
    @c("apellidoPaterno")
    var apellidoPaterno: String = ""
    @a_2
    @c("apellidoMaterno")
    var apellidoMatern: String = ""
    @a_2
    @c("fechaNacimiento")
    var fechaNacimiento: String = ""
    @a_2
    @c("genero")
    var genero: String = ""
    @a_2
    @c("entidadNacimiento")
    var entidad: String = ""
    @a_2
    @c("ocr")
    var ocr: String = ""
    @a_2
    @c("emision")
    var emision: String = ""
    @a_2
    @c("claveElector")
    var claveElector: String = ""
    @a_2
    @c("cic")
    var cic: String = ""
}
