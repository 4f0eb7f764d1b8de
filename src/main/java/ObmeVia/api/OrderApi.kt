package ObmeVia.api

import ObmeVia.b90.f
import ObmeVia.b90.t
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.PedidosResponse

/**
 * The client id goes as the idCliente query parameter rather than in the path.
 */
interface OrderApi {
    @f("/elektra-digital/gestion-pedidos/v1/pedidos")
    suspend fun getOrdersByClient(
        @t("idCliente") idClient: String
    ): PedidosResponse
}
