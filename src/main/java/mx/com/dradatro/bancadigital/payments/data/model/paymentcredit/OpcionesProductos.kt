/*
 * Holds one product's payment options as Gson reads them from or writes them to JSON. For each
 * payment kind, a description string sits beside its amount. These are followed by the fechaCorte,
 * estatusCliente and tipoPeriodo text and the list of Pedidos belonging to the product. Every
 * property maps to an explicit key through SerializedName and carries Expose under the local alias
 * SFlags. The class is Serializable, so the object and its nested Pedidos can go through Java
 * serialization together.
 */
package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import com.google.gson.annotations.Expose as SFlags
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. When Gson
 * builds the object through it, keys missing from the JSON keep these defaults, such as 0.0 for
 * each total and false for isChecked, while an explicit JSON null still yields null. Only
 * isChecked is a var, so it alone can change after creation.
 */
class OpcionesProductos(
    @SerializedName("isChecked") @SFlags var isChecked: Boolean? = false,
    @SerializedName("idProducto") @SFlags val idProducto: Int? = null,
    @SerializedName("descripcionProducto") @SFlags val descripcionProducto: String? = null,
    @SerializedName("descPagoPuntual") @SFlags val descPagoPuntual: String? =null,
    @SerializedName("totalPagoPuntual") @SFlags val totalPagoPuntual: Double? = 0.0,
    @SerializedName("descPagoNormal") @SFlags val descPagoNormal: String? = null,
    @SerializedName("totalPagoNormal") @SFlags val totalPagoNormal: Double? = 0.0,
    @SerializedName("descPagoSugerido") @SFlags val descPagoSugerido: String? = null,
    @SerializedName("totalPagoSugerido") @SFlags val totalPagoSugerido: Double? = 0.0,
    @SerializedName("descPagoRequerido") @SFlags val descPagoRequerido: String? = null,
    @SerializedName("totalPagoRequerido") @SFlags val totalPagoRequerido: Double? = 0.0,
    @SerializedName("descPagoLiquidar") @SFlags val descPagoLiquidar: String? = null,
    @SerializedName("totalPagoLiquidar") @SFlags val totalPagoLiquidar: Double? = 0.0,
    @SerializedName("descPagoAhorro") @SFlags val descPagoAhorro: String? = null,
    @SerializedName("pagoAhorro") @SFlags val pagoAhorro: Double? = 0.0,
    @SerializedName("descAhorroPagoPuntual") @SFlags val descAhorroPagoPuntual: String? = null,
    @SerializedName("ahorroPagoPuntual") @SFlags val ahorroPagoPuntual: Double? = 0.0,
    @SerializedName("descPagoPuntualDigital") @SFlags val descPagoPuntualDigital: String? = null,
    @SerializedName("totalPagoPuntualDigital") @SFlags val totalPagoPuntualDigital: Double? = 0.0,
    @SerializedName("descAhorroPagoPuntualDigital") @SFlags val descAhorroPagoPuntualDigital: String? = null,
    @SerializedName("ahorroPagoPuntualDigital") @SFlags val ahorroPagoPuntualDigital: Double? = 0.0,
    @SerializedName("fechaCorte") @SFlags val fechaCorte: String? = null,
    @SerializedName("estatusCliente") @SFlags val estatusCliente: String? = null,
    @SerializedName("tipoPeriodo") @SFlags val tipoPeriodo: String? = null,
    @SerializedName("pedidos") @SFlags val pedidos: ArrayList<Pedidos>? = null
    ): Serializable
