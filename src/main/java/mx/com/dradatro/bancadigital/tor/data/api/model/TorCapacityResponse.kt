/*
 * Gson fills a list of TorAmountDetail plus two totals. montoyCdp stays null when absent, and
 * capacidadPagoTotal is private, so montoMaximo is the only readable total.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TorCapacityResponse : Serializable {
    @SerializedName("montoyCdp")
    @Expose
    val montoyCdp: List<TorAmountDetail>? = null

    @Expose
    @SerializedName("capacidadPagoTotal")
    private val capacidadPagoTotal: Int = 0

    @Expose
    @SerializedName("montoMaximo")
    val montoMaximo: Int = 0
}
