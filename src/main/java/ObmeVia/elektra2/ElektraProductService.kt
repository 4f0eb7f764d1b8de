/*
 * Declares a suspending Retrofit GET that fills the client and category path segments from its
 * arguments and returns the parsed product list.
 */
package ObmeVia.elektra2

import retrofit2.http.GET
import retrofit2.http.Path
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.ProductListResponse

interface ElektraProductService {
    @GET("elektra-digital/catalogos/v1/clientes/{idCliente}/categorias/{idCategoria}/productos")
    suspend fun fetchProducts(
        @Path("idCliente") clientId: String,
        @Path("idCategoria") categoryId: Int
    ): ProductListResponse

}
