package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import ObmeVia.t6.c
import java.io.Serializable

/**
 * Booking reply; the string fields default to empty when a key is missing.
 */
class ScheduleVisitResponse: Serializable {

    @c("codigoOperacion")
    val codigoOperacion: String = ""

    @c("descripcion")
    val descripcion: String = ""

    @c("folio")
    val folio: String = ""

    @c("tokenCode")
    private val tokenCode: String = ""
}
