package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Payment details for a campaign. Numeric fields and the pedidos list are read as present, while
 * the date and url fields may be null.
 */
data class ItemResponse(
    @Expose
    @SerializedName("idCampania")
    val idCampania: Int,
    @Expose
    @SerializedName("pagoInicial")
    val pagoInicial: Double,
    @Expose
    @SerializedName("nuevoPagoPuntual")
    val nuevoPagoPuntual: Double,
    @Expose
    @SerializedName("fechaProximoPago")
    val fechaProximoPago: String?,
    @Expose
    @SerializedName("nuevoPagoNormal")
    val nuevoPagoNormal: Double,
    @Expose
    @SerializedName("nuevoSaldoTotal")
    val nuevoSaldoTotal: Double,
    @Expose
    @SerializedName("antiguoSaldo")
    val antiguoSaldo: Double,
    @Expose
    @SerializedName("ahorraras")
    val ahorraras: Double,
    @Expose
    @SerializedName("totalPedidos")
    private val totalPedidos: Int,
    @Expose
    @SerializedName("tipoFlujo")
    val tipoFlujo: Int,
    @Expose
    @SerializedName("url")
    val url: String?,
    @Expose
    @SerializedName("pedidos")
    val pedidos: ArrayList<PedidoResponse>
): Serializable
