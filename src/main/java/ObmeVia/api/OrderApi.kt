/*
 * Declares a Retrofit suspend call that fetches a client's orders, passing the id as the idCliente
 * query.
 */
package ObmeVia.api

import retrofit2.http.GET
import retrofit2.http.Query
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.PedidoResponse2 as PedidosResponse

interface OrderApi {
    @GET("/elektra-digital/gestion-pedidos/v1/pedidos")
    suspend fun getOrdersByClient(
        @Query("idCliente") idClient: String
    ): PedidosResponse
}
