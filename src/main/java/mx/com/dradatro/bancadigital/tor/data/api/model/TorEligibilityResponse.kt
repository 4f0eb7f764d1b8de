/*
 * Gson fills these read-only values, and each keeps false, 0 or null when its key is missing.
 * lstMontsYPlzos is private and typed List<*>, so its elements have no declared type and no other
 * code can read it.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class TorEligibilityResponse : BaseResponse() {
    @SerializedName("idSol")
    @Expose
    val idSol: String? = null

    /**
     * The key is "crdInmediato"; TorConfirmRequest sends the flag as "credInmediato".
     */
    @SerializedName("crdInmediato")
    @Expose
    val crdInmediato = false

    @SerializedName("limCredMax")
    @Expose
    val limCredMax = 0

    @SerializedName("limCredMin")
    @Expose
    val limCredMin = 0

    @SerializedName("cdpDisponible")
    @Expose
    val cdpDisponible = 0

    @SerializedName("cdpApartada")
    @Expose
    val cdpApartada = 0

    @SerializedName("lstMontsYPlzos")
    @Expose
    private val lstMontsYPlzos: List<*>? = null

    @SerializedName("existeCotizacion")
    @Expose
    val existeCotizacion = false

    @SerializedName("horaValidaLlamadaInmediata")
    @Expose
    val horaValidaLlamadaInmediata = false
}
