package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import ObmeVia.t6.c
import java.io.Serializable

/**
 * One date and the visit periods offered on it.
 */
class Day: Serializable {
    @c("fecha")
    val fecha: String ?= null

    /**
     * Stays an empty list when the reply has no periods.
     */
    @c("periodos")
    val periodos: MutableList<Period> = mutableListOf()
}
