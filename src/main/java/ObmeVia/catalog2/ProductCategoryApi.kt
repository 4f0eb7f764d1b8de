/*
 * Retrofit endpoint that fetches a customer's product categories, with the customer id filling the
 * path segment and the call suspending until the CategoriesResponse arrives.
 */
package ObmeVia.catalog2

import retrofit2.http.GET
import retrofit2.http.Path
import ObmeVia.categories2.CategoriesResponse

interface ProductCategoryApi {

    @GET("/comercio-web/catalogos/v1/clientes/{idCliente}/categorias-productos")
    suspend fun getProductCategories(
        @Path("idCliente") customerId: String
    ): CategoriesResponse
}
