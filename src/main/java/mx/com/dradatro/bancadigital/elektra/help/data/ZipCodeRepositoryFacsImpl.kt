/*
 * Implements the zip code repository by passing each request straight to a postal code API client,
 * built once per instance with the general interceptor.
 */
package mx.com.dradatro.bancadigital.elektra.help.data

import ObmeVia.api5.PostalCodeApi
import ObmeVia.pn.ValidacionResultado
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraApiClient
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraGeneralInterceptor

class ZipCodeRepositoryFacsImpl : ZipCodeRepository {
    private val zipCodeApi: PostalCodeApi = ElektraApiClient
        .buildRetrofitWithInterceptor(ElektraGeneralInterceptor())
        .create(PostalCodeApi::class.java)

    override suspend fun getZipCodeValidationFacs(zipCode: String): ElektraBaseResponse<ValidacionResultado> {
        // There is no exception handling here, so anything the API call throws reaches the caller.
        return zipCodeApi.validatePostalCode(zipCode)
    }
}
