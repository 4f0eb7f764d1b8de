package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit

import ObmeVia.t6.a_2
import ObmeVia.t6.c

import java.io.Serializable

/**
 * All four IDs are Long and nullable, and each stays null when its key is absent.
 */
data class ItemPedidoOrder(

	@field:a_2
	@field:c("pais")
	var pais: Long? = null,

	@field:a_2
	@field:c("canal")
	var canal: Long? = null,

	@field:a_2
	@field:c("sucursal")
	var sucursal: Long? = null,

	@field:a_2
	@field:c("idPedido")
	var idPedido: Long? = null
) : Serializable
