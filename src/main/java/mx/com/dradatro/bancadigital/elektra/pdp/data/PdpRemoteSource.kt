/*
 * Declares a suspend call that sends a CreditPlan request and returns the product detail result
 * wrapped in ElektraBaseResponse.
 */
package mx.com.dradatro.bancadigital.elektra.pdp.data

import ObmeVia.credit2.CreditPlan
import ObmeVia.productdetail.ProductDetailResult
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

interface PdpRemoteSource {
    suspend fun fetchDetail(request:CreditPlan 
): ElektraBaseResponse<ProductDetailResult>
}
