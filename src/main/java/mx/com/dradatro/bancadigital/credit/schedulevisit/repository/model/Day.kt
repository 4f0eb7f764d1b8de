/*
 * One date in the availability reply and the periods offered on it. periodos starts empty, so a
 * day without that key yields no periods.
 */
package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Day: Serializable {
    @SerializedName("fecha")
    val fecha: String ?= null

    @SerializedName("periodos")
    val periodos: MutableList<Period> = mutableListOf()
}
