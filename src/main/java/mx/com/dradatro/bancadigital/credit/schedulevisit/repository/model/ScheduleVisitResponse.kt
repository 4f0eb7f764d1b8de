/*
 * Gson model of the booking reply, with an operation code, description and folio that are empty
 * strings when their keys are missing. It has the same shape as AvailabilityJVCResponse without
 * dispJVC.
 */
package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ScheduleVisitResponse: Serializable {

    @SerializedName("codigoOperacion")
    val codigoOperacion: String = ""

    @SerializedName("descripcion")
    val descripcion: String = ""

    @SerializedName("folio")
    val folio: String = ""

    @SerializedName("tokenCode")
    private val tokenCode: String = ""
}
