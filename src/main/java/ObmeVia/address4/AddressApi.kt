/*
 * Declares a Retrofit service for a customer's delivery addresses: list them by customer id,
 * create one from a request body, update one by customer and address id, and delete one by address
 * id. Each call is a suspend function, so it must run inside a coroutine, and every result type is
 * nullable.
 */
package ObmeVia.address4

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.DomicilioResponse
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

interface AddressApi {
    @GET("/elektra-digital/gestion-clientes/v1/clientes/{idCliente}/direcciones")
    suspend fun getAddresses(@Path("idCliente") idCliente: String?): DomicilioResponse?

    @POST("/elektra-digital/gestion-clientes/v1/clientes/direcciones")
    suspend fun createAddress(@Body direcciones: Direcciones?): ElektraBaseResponse<Any>?

    @PUT("/elektra-digital/gestion-clientes/v1/clientes/{idCliente}/direcciones/{idDireccion}")
    suspend fun updateAddress(@Path("idCliente") idCliente: String?, @Path("idDireccion") idDireccion: String?, @Body direcciones: Direcciones?): ElektraBaseResponse<Any>?

    @DELETE("/elektra-digital/gestion-clientes/v1/clientes/direcciones/{idDireccion}")
    suspend fun deleteAddress(@Path("idDireccion") idDireccion: String?): ElektraBaseResponse<Any>?
}
