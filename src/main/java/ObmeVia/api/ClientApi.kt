/*
 * Declares a Retrofit call that sends a client update as the PUT body to the client's path.
 */
package ObmeVia.api

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import ObmeVia.client.ClientRequest

interface ClientApi {
    @PUT("/elektra-digital/gestion-clientes/v1/clientes/{idCliente}")
    suspend fun updateClient(
        @Path("idCliente") idClient: String?,
        @Body request: ClientRequest?
    ): Any?
}
