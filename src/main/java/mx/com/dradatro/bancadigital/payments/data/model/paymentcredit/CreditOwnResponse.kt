package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseResponse

import java.io.Serializable

/**
 * The detalleProductos field stays null when the response holds no such key.
 */
data class CreditOwnResponse(

	@field:a_2
	@field:c("detalleProductos")
	var detalleProductos: DetalleProductos? = null
) : BaseResponse(), Serializable
