package mx.com.dradatro.bancadigital.elektra.login.data

import ObmeVia.auth.request.LoginRequest
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.UserCredentials

/**
 * Source of the stored login session: token, user name and credentials.
 */
interface LoginDataSource {
    /** The client's last name (shown by the purchase summary). */
    suspend fun fetchAccessToken(): String? = getUserLastName()
    suspend fun fetchUserName(): String? = getUserName()
    suspend fun fetchLoginResponse(): UserCredentials = getUserCredentials()
    /**
     * Accepts null, so callers may pass no request; a null request logs in to nothing.
     */
    suspend fun saveCredentials(loginRequest: LoginRequest?) { if (loginRequest != null) login(loginRequest) }
    /** Renews the bank session of the client before a store order is sent ([loginBaz]). */
    suspend fun logout() = loginBaz()

    // The calls under the names the store's repository implements.
    suspend fun getUserLastName(): String
    suspend fun getUserName(): String
    suspend fun getUserCredentials(): UserCredentials
    suspend fun login(credentials: LoginRequest)
    suspend fun loginBaz()
}
