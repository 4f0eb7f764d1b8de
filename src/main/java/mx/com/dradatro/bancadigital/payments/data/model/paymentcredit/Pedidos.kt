/*
 * Describes one order of a product: its pagoActual and pagosTotales counts, and each payment kind
 * as a description beside an amount. It also holds the fechaCorte text, the savings figures and
 * the nested Pedido. Gson maps each property by its SerializedName, so keys, including lower-case
 * ones such as descpagoPuntualDigital, must match the JSON exactly, while renaming a Kotlin
 * property leaves its JSON key unchanged. It is Serializable so it can travel inside
 * OpcionesProductos.pedidos.
 */
package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import com.google.gson.annotations.Expose as SFlags
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Most amounts default to null, so a missing key reads as null and callers must null-check; only
 * the last three amounts, from pagoPuntualDigital on, default to 0.0. As in OpcionesProductos,
 * isChecked is the single var and defaults to false.
 */
class Pedidos(
    @SerializedName("isChecked") @SFlags var isChecked: Boolean? = false,
    @SerializedName("descripcionProducto") @SFlags val descripcionProducto: String? = null,
    @SerializedName("pagoActual") @SFlags val pagoActual: Int? = null,
    @SerializedName("pagosTotales") @SFlags  val pagosTotales: Int? = null,
    @SerializedName("descPagoPuntual") @SFlags  val descPagoPuntual: String? =null,
    @SerializedName("pagoPuntual") @SFlags val pagoPuntual: Double? = null,
    @SerializedName("descPagoNormal") @SFlags val descPagoNormal: String? = null,
    @SerializedName("pagoNormal") @SFlags val pagoNormal: Double? = null,
    @SerializedName("descPagoSugerido") @SFlags val descPagoSugerido: String? = null,
    @SerializedName("pagoSugerido") @SFlags val pagoSugerido: Double? = null,
    @SerializedName("descPagoLiquidar") @SFlags val descPagoLiquidar: String? = null,
    @SerializedName("pagoLiquidar") @SFlags val pagoLiquidar: Double? = null,
    @SerializedName("descPagoRequerido") @SFlags val descPagoRequerido: String? = null,
    @SerializedName("pagoRequerido") @SFlags val pagoRequerido: Double? = null,
    @SerializedName("fechaCorte") @SFlags val fechaCorte: String? = null,
    @SerializedName("monto") @SFlags val monto: Double? = null,
    @SerializedName("desAhorroPedido") @SFlags val desAhorroPedido: String? = null,
    @SerializedName("ahorroPago") @SFlags val ahorroPago: Double? = null,
    @SerializedName("pedido") @SFlags val pedido: Pedido? = null,
    @SerializedName("descpagoPuntualDigital") @SFlags val descpagoPuntualDigital: String? = null,
    @SerializedName("pagoPuntualDigital") @SFlags val pagoPuntualDigital: Double? = 0.0,
    @SerializedName("descahorropagopuntual") @SFlags val descahorropagopuntual: String? = null,
    @SerializedName("ahorropagopuntual") @SFlags val ahorropagopuntual: Double? = 0.0,
    @SerializedName("descAhorroTotalPuntual") @SFlags val descAhorroTotalPuntual: String? = null,
    @SerializedName("ahorroTotalPuntual") @SFlags val ahorroTotalPuntual: Double? = 0.0
):Serializable
