package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import ObmeVia.t6.c
import java.io.Serializable

/**
 * Availability reply; the string fields default to empty and dispJVC stays null when the key is
 * missing.
 */
class AvailabilityJVCResponse: Serializable {

    @c("dispJVC")
    val dispJVC: DispJVC ?= null

    @c("codigoOperacion")
    val codigoOperacion: String = ""

    @c("descripcion")
    val descripcion: String = ""

    @c("folio")
    val folio: String = ""

    @c("tokenCode")
    private val tokenCode: String = ""
}
