package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import ObmeVia.t6.a_2
import ObmeVia.t6.c

import java.io.Serializable

/**
 * The JSON key montoClaro is mapped to the property importeClaro. There are no defaults, so every
 * value must be passed to the constructor, and pedido can never be null.
 */
data class ItemPedidosOrders(

	@field:a_2
	@field:c("importe")
	var importe: String?,

	@field:a_2
	@field:c("montoClaro")
	var importeClaro: String?,

	@field:a_2
	@field:c("pedido")
	var pedido: ItemPedidoOrder

) : Serializable
