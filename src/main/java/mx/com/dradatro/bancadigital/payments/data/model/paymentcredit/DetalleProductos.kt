package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import ObmeVia.t6.a_2
import ObmeVia.t6.c

import java.io.Serializable
import java.util.ArrayList

/**
 * Amount fields default to 0.0 and description fields default to null, so a missing numeric key
 * reads as zero unless the parser writes an explicit null. Every field is nullable, so callers
 * must handle null.
 */
class DetalleProductos(

	@field:a_2
	@field:c("idProducto")
	var idProducto: Int? = null,

	@field:a_2
	@field:c("desProducto")
	var desProducto: String? = null,

	@field:a_2
	@field:c("pagoTotalPuntual")
	var pagoTotalPuntual: Double? = 0.0,

	@field:a_2
	@field:c("descTotalPuntual")
	var descTotalPuntual: String? = null,

	@field:a_2
	@field:c("pagoTotalNormal")
	var pagoTotalNormal: Double? = 0.0,

	@field:a_2
	@field:c("descTotalNormal")
	var descTotalNormal: String? = null,

	@field:a_2
	@field:c("pagototalRequerido")
	var pagototalRequerido: Double? = 0.0,

	@field:a_2
	@field:c("descTotalRequerido")
	var descTotalRequerido: String? = null,

	@field:a_2
	@field:c("pagoTotalSugerido")
	var pagoTotalSugerido: Double? = 0.0,

	@field:a_2
	@field:c("descTotalSugerido")
	var descTotalSugerido: String? = null,

	@field:a_2
	@field:c("pagoTotalLiquidar")
	var pagoTotalLiquidar: Double? = 0.0,

	@field:a_2
	@field:c("descTotalLiquidar")
	var descTotalLiquidar: String? = null,

	@field:a_2
	@field:c("ahorroPagoPuntual")
	var ahorroPagoPuntual: Double? = 0.0,

	@field:a_2
	@field:c("descAhorroPagoPuntual")
	var descAhorroPagoPuntual: String? = null,

	@field:a_2
	@field:c("pagoTotalPuntualDigital")
	var pagoTotalPuntualDigital: Double? = 0.0,

	@field:a_2
	@field:c("descPagoPuntualDigital")
	var descPagoPuntualDigital: String? = null,

	@field:a_2
	@field:c("ahorroPagoPuntualDigital")
	var ahorroPagoPuntualDigital: Double? = 0.0,

	@field:a_2
	@field:c("descAhorroPagoPuntualDigital")
	var descAhorroPagoPuntualDigital: String? = null,

	@field:a_2
	@field:c("ahorroTotalPago")
	var ahorroTotalPago: Double? = 0.0,

	@field:a_2
	@field:c("descAhorroTotal")
	var descAhorroTotal: String? = null,

	@field:a_2
	@field:c("fechaCorte")
	var fechaCorte: String? = null,

	@field:a_2
	@field:c("opcionesProductos")
	var opcionesProductos: ArrayList<OpcionesProductos>? = null
) : Serializable
