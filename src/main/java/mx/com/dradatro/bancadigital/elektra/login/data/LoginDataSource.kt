package mx.com.dradatro.bancadigital.elektra.login.data

import ObmeVia.auth.request.LoginRequest
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.UserCredentials

/**
 * Source of the stored login session: token, user name and credentials.
 */
interface LoginDataSource {
    suspend fun fetchAccessToken(): String?
    suspend fun fetchUserName(): String?
    suspend fun fetchLoginResponse(): UserCredentials
    /**
     * Accepts null, so callers may pass no request.
     */
    suspend fun saveCredentials(loginRequest: LoginRequest?)
    suspend fun logout()
}
