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
): Serializable {

    /** Payment frequency of the orders (2 and 4 show each order's description with its term). */
    @Expose
    @SerializedName("periodicidad")
    val periodicidad: Int = 0

    /** Term of the offer, in weeks. */
    @Expose
    @SerializedName("plazo")
    val plazo: Int = 0

    // The values above under the names the hold-me screens read.
    val pagoNormal: Double get() = nuevoPagoNormal
    val pagoPuntual: Double get() = nuevoPagoPuntual
    val fechaPago: String get() = fechaProximoPago ?: ""
    val tipo: Int get() = tipoFlujo
    val urlInfo: String? get() = url
}
