/*
 * Declares the data operations for CoDi enrollment: reading the logged-in user, getting a Firebase
 * token for a Google ID, validating an account, running the initial and subsequent registration
 * calls, and listing allowed accounts. Each operation is a suspend function that returns a Flow,
 * and five of the six results are nullable, so callers must handle null.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.data.repository

import ObmeVia.register.RegisterInitialRequest
import ObmeVia.register.RegisterInitialResponse
import ObmeVia.response.RequestValidateAccount
import ObmeVia.response.ResponseValidateAccount
import ObmeVia.registration2.RegisterSubsequentRequest
import ObmeVia.registration2.RegisterSubsequentResponse
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

interface CoDiRegisterRepository {
    suspend fun getLogIn():Flow<LogIn?>
    suspend fun registerFirebase(googleID:String):Flow<String?>
    suspend fun registerSubsequent(registerSubsequentRequest: RegisterSubsequentRequest):Flow<RegisterSubsequentResponse?>
    suspend fun validateAccount(requestBody: RequestValidateAccount): Flow<ResponseValidateAccount>
    suspend fun registerInitial(registerInitialRequest: RegisterInitialRequest):Flow<RegisterInitialResponse?>
    /**
     * getAccountAllowed below only forwards to this method, so an implementation overrides this
     * one.
     */
    suspend fun accountsAllowed(
        qualifiers: Array<String>,
        validAmount: Boolean
    ): Flow<List<AccountProduct>?>

    /** Same as [accountsAllowed], under the name the codimvvm enrollment use case calls. */
    suspend fun getAccountAllowed(qualifiers: Array<String>, validAmount: Boolean) =
        accountsAllowed(qualifiers, validAmount)
}
