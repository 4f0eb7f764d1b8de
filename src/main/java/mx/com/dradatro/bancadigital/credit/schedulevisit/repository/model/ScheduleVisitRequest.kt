/*
 * Request body for booking a visit, with JSON keys set by @SerializedName. Every property is a var
 * filled after construction, so unset strings stay null and periodo and tipo stay 0. Being
 * Serializable, it can travel in a Bundle or Intent.
 */
package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ScheduleVisitRequest: Serializable{

    @SerializedName("aplicacion")
    var aplicacion: String?= null

    @SerializedName("empleado")
    var empleado: String?= null

    @SerializedName("fechaVisita")
    var fechaVisita: String?= null

    @SerializedName("horarioCita")
    var horarioCita: String?= null

    @SerializedName("numeroEmpleado")
    var numeroEmpleado: String?= null


    @SerializedName("periodo")
    var periodo : Int = 0

    @SerializedName("tipo")
    var tipo: Int = 0

    @SerializedName("tokenCode")
    var tokenCode: String?= null

}
