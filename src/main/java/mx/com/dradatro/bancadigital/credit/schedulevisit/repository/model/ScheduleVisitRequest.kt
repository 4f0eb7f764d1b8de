package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import ObmeVia.t6.c
import java.io.Serializable

/**
 * Request body for booking a visit; fields are mutable so they can be filled in step by step.
 */
class ScheduleVisitRequest: Serializable{

    @c("aplicacion")
    var aplicacion: String?= null

    @c("empleado")
    var empleado: String?= null

    @c("fechaVisita")
    var fechaVisita: String?= null

    @c("horarioCita")
    var horarioCita: String?= null

    @c("numeroEmpleado")
    var numeroEmpleado: String?= null


    /**
     * The Int fields default to 0 and the String fields to null until they are set.
     */
    @c("periodo")
    var periodo : Int = 0

    @c("tipo")
    var tipo: Int = 0

    @c("tokenCode")
    var tokenCode: String?= null

}
