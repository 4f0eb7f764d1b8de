/*
 * Pairs an order with two amount strings; importeClaro is read from the JSON key montoClaro, not
 * importeClaro.
 */
package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Unlike the amounts, pedido is declared non-null with no default.
 */
data class ItemPedidosOrders(

	@field:Expose
	@field:SerializedName("importe")
	var importe: String?,

	@field:Expose
	@field:SerializedName("montoClaro")
	var importeClaro: String?,

	@field:Expose
	@field:SerializedName("pedido")
	var pedido: ItemPedidoOrder

) : Serializable
