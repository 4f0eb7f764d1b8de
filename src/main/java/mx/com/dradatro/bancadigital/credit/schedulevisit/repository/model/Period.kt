/*
 * One time slot within a Day: a periodo label plus the numeric disponibilidad and idPeriodoVisita,
 * both 0 when absent from the JSON.
 */
package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Period: Serializable {

    @SerializedName("periodo")
    val periodo: String ?= null

    @SerializedName("disponibilidad")
    private val disponibilidad: Int = 0

    @SerializedName("idPeriodoVisita")
    val idPeriodoVisita: Int = 0
}
