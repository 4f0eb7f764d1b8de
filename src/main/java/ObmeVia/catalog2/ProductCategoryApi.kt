package ObmeVia.catalog2

import ObmeVia.b90.f
import ObmeVia.b90.s
import ObmeVia.categories2.CategoriesResponse

/**
 * A null result is allowed, so callers must handle an empty body.
 */
interface ProductCategoryApi {

    @f("/comercio-web/catalogos/v1/clientes/{idCliente}/categorias-productos")
    suspend fun getProductCategories(
        @s("idCliente") customerId: String
    ): CategoriesResponse?
}
