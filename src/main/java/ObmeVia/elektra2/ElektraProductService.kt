package ObmeVia.elektra2

import ObmeVia.b90.Get
import ObmeVia.b90.PathParam
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.ProductListResponse

interface ElektraProductService {
    /**
     * Both ids fill path segments. The call suspends and returns the body itself, with no response
     * wrapper.
     */
    @Get("elektra-digital/catalogos/v1/clientes/{idCliente}/categorias/{idCategoria}/productos")
    suspend fun fetchProducts(
        @PathParam("idCliente") clientId: String,
        @PathParam("idCategoria") categoryId: Int
    ): ProductListResponse

}
