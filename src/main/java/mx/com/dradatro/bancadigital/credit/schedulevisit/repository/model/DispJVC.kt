/*
 * Gson model of the availability payload: employee name and number, location and period strings,
 * and the list of Day entries. Strings stay null when their keys are missing, and dias stays an
 * empty mutable list.
 */
package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DispJVC: Serializable {

    @SerializedName("nombreEmpleado")
    val nombreEmpleado: String ?= null

    @SerializedName("direccion")
    private val direccion: String ?= null

    @SerializedName("numeroEmpleado")
    val numeroEmpleado: String ?= null

    @SerializedName("latitud")
    private val latitud: String ?= null

    @SerializedName("longitud")
    private val longitud: String ?= null

    @SerializedName("periodo")
    private val periodo: String ?= null

    @SerializedName("dias")
    val dias: MutableList<Day> = mutableListOf()
}
