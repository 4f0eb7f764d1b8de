/*
 * Mutable Gson pair of tokenCode and aplicacion, both starting as empty strings; unlike the other
 * models it is not Serializable.
 */
package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import com.google.gson.annotations.SerializedName

class ScheduleVisitTokenInfo{
    @SerializedName("tokenCode")
    var tokenCode: String = ""

    @SerializedName("aplicacion")
    var aplicacion: String = ""
}
