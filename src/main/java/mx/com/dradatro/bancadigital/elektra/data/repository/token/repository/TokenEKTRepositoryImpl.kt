/*
 * Fetches an OAuth access token with basic-auth credentials from either the default or the
 * on-premise Retrofit client, and keeps the response as a local record. Each fetch blocks the
 * calling thread, builds its credentials from native keys, and on success replaces stored records
 * through saveToken (delete all, then insert). A null access token clears storage and throws
 * IOException. getTokenFromDatabase reads the stored record back.
 */
package mx.com.dradatro.bancadigital.elektra.data.repository.token.repository

import ObmeVia.elektra.ElektraLocalSource
import ObmeVia.elektra.ElektraLocalStore
import ObmeVia.mapper2.Mapper
import ObmeVia.mapper2.TokenMapper
import ObmeVia.oauth.OAuthApi
import ObmeVia.persistence.LocalRecord
import ObmeVia.token2.TokenEKTResponse as TokenEktResponse
import java.io.IOException
import kotlinx.coroutines.runBlocking
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraApiClient
import okhttp3.Credentials

class TokenEKTRepositoryImpl : TokenRepository {

    /**
     * Default client; onpremiseApi below differs only by the onpremise flag passed to
     * createRetrofit.
     */
    private val api = ElektraApiClient.createRetrofit(). create(OAuthApi::class.java)
    // onpremise
    private val onpremiseApi = ElektraApiClient.createRetrofit(onpremise = true). create(OAuthApi::class.java)
    /**
     * Lazy, so the store and mapper are built on first use, not when the repository is
     * constructed.
     */
    private val tokenDao: ElektraLocalSource by lazy { ElektraLocalStore() }
    private val tokenMapper: Mapper<TokenEktResponse, LocalRecord> by lazy { TokenMapper() }

    /**
     * Clears all rows before inserting, so only the newest mapped response remains stored.
     */
    private fun saveToken(tokenEKTResponse: TokenEktResponse) {
        runBlocking {
            deleteToken()
            val tokenEntity = tokenMapper.map(tokenEKTResponse)
            tokenDao.insert(tokenEntity)
        }
    }

    override fun deleteToken() {
        runBlocking {
            tokenDao.deleteAll()
        }
    }

    override fun getTokenFromWebservice(): String {
        return runBlocking {
            val userName = BadApplication.getNativeKey(34)
            val password = BadApplication.getNativeKey(35)
            val credentials: String = Credentials.basic(userName, password)
            val tokenEKTResponse = api.getToken(credentials)

            // Stored tokens are cleared before failing, so getTokenFromDatabase cannot return a
            // record from before this failed fetch.
            if (tokenEKTResponse.accessToken == null) {
                deleteToken();
                throw IOException("Access token must not be null");
            }

            // Non-null here because of the check above; the token is returned only after it has
            // been persisted.
            val token = tokenEKTResponse.accessToken!!
            saveToken(tokenEKTResponse)
            token
        }
    }

    override fun getTokenFromDatabase()= runBlocking {
        tokenDao.getLatest()
        tokenDao.getLatest()
    }
    // onpremise
    override fun getTokenFromWebserviceOnpremise(): String {
        // Same flow as getTokenFromWebservice, but with the on-premise client and different native
        // key indices.
        return runBlocking {
            val userName = BadApplication.getNativeKey(36)
            val password = BadApplication.getNativeKey(37)
            val credentials: String = Credentials.basic(userName, password)
            val tokenEKTResponse = onpremiseApi.getToken(credentials)

            if (tokenEKTResponse.accessToken == null) {
                deleteToken();
                throw IOException("Access token must not be null");
            }

            val token = tokenEKTResponse.accessToken!!
            saveToken(tokenEKTResponse)
            token
        }
    }
}
