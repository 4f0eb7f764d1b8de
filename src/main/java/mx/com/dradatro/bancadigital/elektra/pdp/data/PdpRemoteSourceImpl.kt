/*
 * Implements PdpRemoteSource with a ProductDetailsService that each instance creates once, from a
 * Retrofit that ElektraApiClient builds with an ElektraGeneralInterceptor. fetchDetail passes the
 * request straight to searchProductDetails and returns its response unchanged.
 */
package mx.com.dradatro.bancadigital.elektra.pdp.data

import ObmeVia.credit2.CreditPlan
import ObmeVia.productdetail.ProductDetailResult
import ObmeVia.productdetails.ProductDetailsService
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraApiClient
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraGeneralInterceptor

class PdpRemoteSourceImpl: PdpRemoteSource {

    private val api: ProductDetailsService = ElektraApiClient.instance
        .buildRetrofitWithInterceptor(ElektraGeneralInterceptor())
        .create(ProductDetailsService::class.java)

    override suspend fun fetchDetail(request: CreditPlan): ElektraBaseResponse<ProductDetailResult> {
        return api.searchProductDetails(request)
    }
}
