/*
 * Gson-mapped response that adds a nullable detalleProductos object, read from the JSON key of the
 * same name, to what BaseResponse holds.
 */
package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

import java.io.Serializable

data class CreditOwnResponse(

	@field:Expose
	@field:SerializedName("detalleProductos")
	var detalleProductos: DetalleProductos? = null
) : BaseResponse(), Serializable
