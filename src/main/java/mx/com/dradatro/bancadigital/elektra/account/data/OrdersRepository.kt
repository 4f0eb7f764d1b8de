/*
 * Contract for suspending retrieval of all order data as one PedidoResponse2.
 */
package mx.com.dradatro.bancadigital.elektra.account.data

import mx.com.dradatro.bancadigital.elektra.account.data.model.response.PedidoResponse2

interface OrdersRepository{
    suspend fun fetchOrders(): PedidoResponse2
}
