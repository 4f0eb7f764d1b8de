/*
 * Holds the list of orders read from the JSON key pedidos.
 */
package mx.com.dradatro.bancadigital.elektra.account.data.model.response

import com.google.gson.annotations.SerializedName

data class PedidoResultado(
    @SerializedName("pedidos")val pedidos: List<Pedido> = listOf()
)
