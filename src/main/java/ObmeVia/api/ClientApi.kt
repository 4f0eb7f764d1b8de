package ObmeVia.api

import ObmeVia.b90.a_2
import ObmeVia.b90.p
import ObmeVia.b90.s
import ObmeVia.client.ClientRequest

/**
 * The {idCliente} placeholder in the path is filled from idClient, and request is sent as the
 * body.
 */
interface ClientApi {
    @p("/elektra-digital/gestion-clientes/v1/clientes/{idCliente}")
    suspend fun updateClient(
        @s("idCliente") idClient: String?,
        @a_2 request: ClientRequest?
    ): Any?
}
