/*
 * Serves both postal code lookups through PostalCodeApi proxies built once in init from the shared
 * ElektraApiClient. The two proxies differ only in the true flag passed to the interceptor and to
 * createRetrofit. The details lookup uses the flagged proxy and validation uses the plain one,
 * each passing the code through unchanged.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.data.zipcode

import ObmeVia.pn.CartografiaCall
import ObmeVia.pn.ValidacionCall
import ObmeVia.postalcode2.PostalCodeApi
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraApiClient
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraGeneralInterceptor

class ZipCodeRepositoryImpl : ZipCodeRepository {
    private val service: PostalCodeApi
    private val interceptedService: PostalCodeApi
    init {
        val apiClient = ElektraApiClient
        service = apiClient.createRetrofit(ElektraGeneralInterceptor())
            .create(PostalCodeApi::class.java)
        interceptedService = apiClient.createRetrofit(ElektraGeneralInterceptor(true), true)
            .create(PostalCodeApi::class.java)
    }

    override suspend fun getZipCodeInfo(zipCode: String): CartografiaCall =
        interceptedService.getColonyDetails(zipCode)

    override suspend fun getZipCodeValidation(zipCode: String): ValidacionCall =
        service.validatePostalCode(zipCode)
}
