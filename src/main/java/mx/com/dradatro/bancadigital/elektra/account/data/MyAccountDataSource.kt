package mx.com.dradatro.bancadigital.elektra.account.data

import mx.com.dradatro.bancadigital.elektra.login.data.model.response.LoginResponse

/**
 * The account screen's source of the stored login: [getLoginInformation] reads it, and it is also
 * what [fetchLoginResponse] hands out.
 */
interface MyAccountDataSource : LoginRemoteDataSource {
    suspend fun getLoginInformation(): LoginResponse

    override suspend fun fetchLoginResponse(): LoginResponse = getLoginInformation()
}
