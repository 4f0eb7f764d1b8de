package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import ObmeVia.t6.c
import java.io.Serializable

/**
 * One time slot within a Day.
 */
class Period: Serializable {

    @c("periodo")
    val periodo: String ?= null

    @c("disponibilidad")
    private val disponibilidad: Int = 0

    /**
     * Defaults to 0 when the key is absent.
     */
    @c("idPeriodoVisita")
    val idPeriodoVisita: Int = 0
}
