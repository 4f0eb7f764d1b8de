package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import java.io.Serializable

/**
 * Fields are nullable and start as null, so any key absent from the payload stays null; callers
 * must check each one.
 */
class ClienteOcr : Serializable {

    @a_2
    @c("nombre")
    var nombre: String? = null

    @a_2
    @c("apellido_paterno")
    var apellidoPaterno: String? = null

    @a_2
    @c("apellido_materno")
    var apellidoMaterno: String? = null

    @a_2
    @c("fecha_nacimiento")
    var fechaNacimiento: String? = null

    @a_2
    @c("estado_nacimiento")
    private var estadoNacimiento: String? = null

    @a_2
    @c("sexo")
    var sexo: String? = null
        private set

    @a_2
    @c("curp")
    private var curp: String? = null
}
