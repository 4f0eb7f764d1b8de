package mx.com.dradatro.bancadigital.tor.data.api.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable

/**
 * Result of applying for TOR. If a field is absent from the reply, the numeric fields stay 0 and
 * the string fields stay null. A reply with all zeros is indistinguishable from one that omitted
 * them.
 */
class ApplyTorResponse : BaseResponse(), Serializable {

    @SerializedName("idCanalPedido")
    @SerializationFlags
    val idCanalPedido: Int = 0

    @SerializedName("idPaisPedido")
    @SerializationFlags
    val idPaisPedido: Int = 0

    @SerializedName("idSolicitud")
    @SerializationFlags
    val idSolicitud: String? = null

    @SerializedName("idSucursalPedido")
    @SerializationFlags
    val idSucursalPedido: Int = 0

    /**
     * Kept as a String, while montoTotal is an Int. The two amounts arrive in different JSON
     * types.
     */
    @SerializedName("montoPreaprobado")
    @SerializationFlags
    val montoPreaprobado: String? = null

    @SerializedName("montoTotal")
    @SerializationFlags
    val montoTotal: Int = 0

    @SerializedName("pedido")
    @SerializationFlags
    val pedido: Int = 0

    @SerializedName("sucursalGestora")
    @SerializationFlags
    val sucursalGestora: Int = 0
}
