/*
 * Gson model of the availability reply. dispJVC carries the nested DispJVC, Day and Period
 * schedule, next to operation code, description and folio strings that stay empty when their keys
 * are absent.
 */
package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AvailabilityJVCResponse: Serializable {

    @SerializedName("dispJVC")
    val dispJVC: DispJVC ?= null

    @SerializedName("codigoOperacion")
    val codigoOperacion: String = ""

    @SerializedName("descripcion")
    val descripcion: String = ""

    @SerializedName("folio")
    val folio: String = ""

    @SerializedName("tokenCode")
    private val tokenCode: String = ""
}
