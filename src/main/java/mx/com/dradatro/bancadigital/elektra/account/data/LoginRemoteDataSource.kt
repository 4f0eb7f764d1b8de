/*
 * Contract for a suspending source that yields a LoginResponse without taking any arguments.
 */
package mx.com.dradatro.bancadigital.elektra.account.data

import mx.com.dradatro.bancadigital.elektra.login.data.model.response.LoginResponse

interface LoginRemoteDataSource {
    suspend fun fetchLoginResponse(): LoginResponse
}
