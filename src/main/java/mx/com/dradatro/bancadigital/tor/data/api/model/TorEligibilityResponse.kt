package mx.com.dradatro.bancadigital.tor.data.api.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Eligibility result. Its values feed the setters of TorConfirmRequest. If the server omits a
 * field, the numbers default to 0 and the flags to false.
 */
class TorEligibilityResponse : BaseResponse() {
    @SerializedName("idSol")
    @SerializationFlags
    val idSol: String? = null

    @SerializedName("crdInmediato")
    @SerializationFlags
    val crdInmediato = false

    @SerializedName("limCredMax")
    @SerializationFlags
    val limCredMax = 0

    @SerializedName("limCredMin")
    @SerializationFlags
    val limCredMin = 0

    @SerializedName("cdpDisponible")
    @SerializationFlags
    val cdpDisponible = 0

    @SerializedName("cdpApartada")
    @SerializationFlags
    val cdpApartada = 0

    /**
     * Private, with element type unknown (List<*>). No code outside this class can read it.
     */
    @SerializedName("lstMontsYPlzos")
    @SerializationFlags
    private val lstMontsYPlzos: List<*>? = null

    @SerializedName("existeCotizacion")
    @SerializationFlags
    val existeCotizacion = false

    @SerializedName("horaValidaLlamadaInmediata")
    @SerializationFlags
    val horaValidaLlamadaInmediata = false
}
