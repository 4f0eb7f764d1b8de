package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import ObmeVia.t6.c
import java.io.Serializable

/**
 * Employee details plus the days that have visit periods.
 */
class DispJVC: Serializable {

    @c("nombreEmpleado")
    val nombreEmpleado: String ?= null

    @c("direccion")
    private val direccion: String ?= null

    @c("numeroEmpleado")
    val numeroEmpleado: String ?= null

    @c("latitud")
    private val latitud: String ?= null

    @c("longitud")
    private val longitud: String ?= null

    @c("periodo")
    private val periodo: String ?= null

    /**
     * Stays an empty list when no days come back, so callers can iterate without a null check.
     */
    @c("dias")
    val dias: MutableList<Day> = mutableListOf()
}
