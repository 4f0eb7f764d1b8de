package mx.com.dradatro.bancadigital.tor.coexistence.data.model

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import mx.com.dradatro.bancadigital.tor.data.api.model.TorCapacityResponse

/**
 * Reply to the TOR coexistence request: the offered capacity (maximum amount and the amount/CDP
 * steps), the approved limit, the request id and the available and used CDP. Serializable so it
 * can travel in a Bundle between the coexistence screens.
 */
class CreateTorConvResponse : BaseResponse(), Serializable {
    @SerializedName("capacidad")
    @Expose
    val capacidad: TorCapacityResponse? = null

    @SerializedName("montoLimite")
    @Expose
    val montoLimite: Int = 0

    @SerializedName("idSolicitud")
    @Expose
    val idSolicitud: String = ""

    @SerializedName("cdpDisponible")
    @Expose
    val cdpDisponible: Int = 0

    @SerializedName("cdpOcupada")
    @Expose
    val cdpOcupada: Int = 0
}
