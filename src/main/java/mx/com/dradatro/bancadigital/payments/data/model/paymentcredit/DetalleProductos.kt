/*
 * Gson model of a credit product's payment figures: each total or saving (puntual, normal,
 * requerido, sugerido, liquidar, the digital punctual payment and the savings) comes as a Double
 * paired with a separate desc string. Every field is nullable and mutable. Numbers default to 0.0,
 * while strings and the options list default to null. Because every parameter has a default, a
 * missing numeric key keeps 0.0, but an explicit JSON null still gives null.
 */
package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * The JSON key pagototalRequerido uses a lower-case t, and the property name matches it.
 * fechaCorte stays a raw string, and opcionesProductos holds an ArrayList of OpcionesProductos.
 */
class DetalleProductos(

	@field:Expose
	@field:SerializedName("idProducto")
	var idProducto: Int? = null,

	@field:Expose
	@field:SerializedName("desProducto")
	var desProducto: String? = null,

	@field:Expose
	@field:SerializedName("pagoTotalPuntual")
	var pagoTotalPuntual: Double? = 0.0,

	@field:Expose
	@field:SerializedName("descTotalPuntual")
	var descTotalPuntual: String? = null,

	@field:Expose
	@field:SerializedName("pagoTotalNormal")
	var pagoTotalNormal: Double? = 0.0,

	@field:Expose
	@field:SerializedName("descTotalNormal")
	var descTotalNormal: String? = null,

	@field:Expose
	@field:SerializedName("pagototalRequerido")
	var pagototalRequerido: Double? = 0.0,

	@field:Expose
	@field:SerializedName("descTotalRequerido")
	var descTotalRequerido: String? = null,

	@field:Expose
	@field:SerializedName("pagoTotalSugerido")
	var pagoTotalSugerido: Double? = 0.0,

	@field:Expose
	@field:SerializedName("descTotalSugerido")
	var descTotalSugerido: String? = null,

	@field:Expose
	@field:SerializedName("pagoTotalLiquidar")
	var pagoTotalLiquidar: Double? = 0.0,

	@field:Expose
	@field:SerializedName("descTotalLiquidar")
	var descTotalLiquidar: String? = null,

	@field:Expose
	@field:SerializedName("ahorroPagoPuntual")
	var ahorroPagoPuntual: Double? = 0.0,

	@field:Expose
	@field:SerializedName("descAhorroPagoPuntual")
	var descAhorroPagoPuntual: String? = null,

	@field:Expose
	@field:SerializedName("pagoTotalPuntualDigital")
	var pagoTotalPuntualDigital: Double? = 0.0,

	@field:Expose
	@field:SerializedName("descPagoPuntualDigital")
	var descPagoPuntualDigital: String? = null,

	@field:Expose
	@field:SerializedName("ahorroPagoPuntualDigital")
	var ahorroPagoPuntualDigital: Double? = 0.0,

	@field:Expose
	@field:SerializedName("descAhorroPagoPuntualDigital")
	var descAhorroPagoPuntualDigital: String? = null,

	@field:Expose
	@field:SerializedName("ahorroTotalPago")
	var ahorroTotalPago: Double? = 0.0,

	@field:Expose
	@field:SerializedName("descAhorroTotal")
	var descAhorroTotal: String? = null,

	@field:Expose
	@field:SerializedName("fechaCorte")
	var fechaCorte: String? = null,

	@field:Expose
	@field:SerializedName("opcionesProductos")
	var opcionesProductos: ArrayList<OpcionesProductos>? = null
) : Serializable
