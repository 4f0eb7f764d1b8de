/*
 * Builds request objects from caller arguments, the user agent and the session token code, sends
 * them through ApertureApi, and emits the single response in a cold flow. Both methods stamp the
 * request with the user agent and the token code before the call. Nothing is sent until a
 * collector starts the flow, and each new collection sends the request again.
 */
package mx.com.dradatro.bancadigital.accountsn2.domain.repository

import ObmeVia.openingapi.ApertureApi
import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.bonusmodel.OpeningBase
import ObmeVia.bonusmodel.OpeningRequest
import ObmeVia.session.SessionDataRepository
import kotlinx.coroutines.flow.flow

class OpenNewAccountRepositoryImpl(
    val apiService: ApertureApi,
    val sessionDataRp: SessionDataRepository,
    val applicationRp: UserAgentProvider
) : OpenNewAccountRepository {
    /**
     * The flow emits at most one value, and a failure ends it with the exception instead.
     */
    override suspend fun validateRenapo() = flow {
        val request = OpeningBase().apply {
            setAplicacion(applicationRp.getUserAgent())
            setTokenCode(sessionDataRp.getTokenCode())
        }
        // Failures are logged and then rethrown to the collector of the flow
        try {
            emit(apiService.validateRenapo(request))
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    override suspend fun createAccountN2(
        longitude: Double?,
        latitude: Double?,
        token: String?,
        openingAmount: String?,
        product: String?,
        subProduct: String?
    ) = flow {
        val request = OpeningRequest().apply {
            setAplicacion(applicationRp.getUserAgent())
            setTokenCode(sessionDataRp.getTokenCode())
            // Latitude and longitude are set as given, nulls included, with no range check.
            setLatitude(latitude)
            setLongitude(longitude)
            // The token is sent encrypted
            setToken(AesBase64Cipher.encryptClean(token))
            setOpeningAmount(openingAmount)
            setProduct(product)
            setSubProduct(subProduct)
        }
        // As in validateRenapo, the exception of a failing call reaches the
        // collector of the flow.
        val apiResponse = apiService.saveDigital(request)
        emit(apiResponse)
    }
}
