/*
 * Retrofit API with one suspend call that POSTs a CreditPlan and returns wrapped product detail
 * results.
 */
package ObmeVia.productdetails

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.credit2.CreditPlan
import ObmeVia.productdetail.ProductDetailResult

import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

interface ProductDetailsService {

    /**
     * The leading slash makes Retrofit resolve this path against the base URL's host root.
     */
    @POST("/elektra-digital/catalogos/v1/productos/detalles/busquedas")
    suspend fun searchProductDetails(@Body creditPlan: CreditPlan): ElektraBaseResponse<ProductDetailResult>
}
