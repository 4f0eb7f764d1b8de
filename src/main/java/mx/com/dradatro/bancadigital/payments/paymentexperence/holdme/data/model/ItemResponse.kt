package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import java.io.Serializable

/**
 * Payment details for a campaign. Numeric fields are non-null, while the date, url and pedidos
 * fields may be null.
 */
data class ItemResponse(
    @SerializationFlags
    @SerializedName("idCampania")
    val idCampania: Int,
    @SerializationFlags
    @SerializedName("pagoInicial")
    val pagoInicial: Double,
    @SerializationFlags
    @SerializedName("nuevoPagoPuntual")
    val nuevoPagoPuntual: Double,
    @SerializationFlags
    @SerializedName("fechaProximoPago")
    val fechaProximoPago: String?,
    @SerializationFlags
    @SerializedName("nuevoPagoNormal")
    val nuevoPagoNormal: Double,
    @SerializationFlags
    @SerializedName("nuevoSaldoTotal")
    val nuevoSaldoTotal: Double,
    @SerializationFlags
    @SerializedName("antiguoSaldo")
    val antiguoSaldo: Double,
    @SerializationFlags
    @SerializedName("ahorraras")
    val ahorraras: Double,
    @SerializationFlags
    @SerializedName("totalPedidos")
    private val totalPedidos: Int,
    @SerializationFlags
    @SerializedName("tipoFlujo")
    val tipoFlujo: Int,
    @SerializationFlags
    @SerializedName("url")
    val url: String?,
    @SerializationFlags
    @SerializedName("pedidos")
    val pedidos: ArrayList<PedidoResponse>?
): Serializable
