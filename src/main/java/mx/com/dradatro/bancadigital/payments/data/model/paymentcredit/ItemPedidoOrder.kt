/*
 * Gson model holding four nullable Long fields, pais, canal, sucursal and idPedido, each under a
 * JSON key of the same name.
 */
package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Nested as pedido inside ItemPedidosOrders.
 */
data class ItemPedidoOrder(

	@field:Expose
	@field:SerializedName("pais")
	var pais: Long? = null,

	@field:Expose
	@field:SerializedName("canal")
	var canal: Long? = null,

	@field:Expose
	@field:SerializedName("sucursal")
	var sucursal: Long? = null,

	@field:Expose
	@field:SerializedName("idPedido")
	var idPedido: Long? = null
) : Serializable
