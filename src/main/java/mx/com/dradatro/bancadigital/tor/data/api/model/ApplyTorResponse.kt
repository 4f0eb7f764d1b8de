/*
 * Response model that Gson fills with order numbers, a request id and amounts. The vals are
 * written by reflection and keep 0 or null when a key is absent. Being Serializable, it can pass
 * through Java serialization.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable

class ApplyTorResponse : BaseResponse(), Serializable {

    @SerializedName("idCanalPedido")
    @Expose
    val idCanalPedido: Int = 0

    @SerializedName("idPaisPedido")
    @Expose
    val idPaisPedido: Int = 0

    @SerializedName("idSolicitud")
    @Expose
    val idSolicitud: String? = null

    @SerializedName("idSucursalPedido")
    @Expose
    val idSucursalPedido: Int = 0

    /**
     * montoPreaprobado arrives as a String while montoTotal is an Int, the same types
     * ApplyTorRequest uses.
     */
    @SerializedName("montoPreaprobado")
    @Expose
    val montoPreaprobado: String? = null

    @SerializedName("montoTotal")
    @Expose
    val montoTotal: Int = 0

    @SerializedName("pedido")
    @Expose
    val pedido: Int = 0

    @SerializedName("sucursalGestora")
    @Expose
    val sucursalGestora: Int = 0
}
