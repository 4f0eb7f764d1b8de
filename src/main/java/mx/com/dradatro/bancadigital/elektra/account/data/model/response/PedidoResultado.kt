package mx.com.dradatro.bancadigital.elektra.account.data.model.response

import ObmeVia.t6.c

/**
 * Defaults to an empty list when "pedidos" is absent, when built through this constructor.
 */
data class PedidoResultado(
    @c("pedidos")val pedidos: List<Pedido> = listOf()
)
