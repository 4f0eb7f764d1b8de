package mx.com.dradatro.bancadigital.tor.data.api.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * montoyCdp is null when absent. capacidadPagoTotal is private and cannot be read from outside.
 */
class TorCapacityResponse {
    @SerializedName("montoyCdp")
    @SerializationFlags
    val montoyCdp: List<TorAmountDetail>? = null

    @SerializationFlags
    @SerializedName("capacidadPagoTotal")
    private val capacidadPagoTotal: Int = 0

    @SerializationFlags
    @SerializedName("montoMaximo")
    val montoMaximo: Int = 0
}
