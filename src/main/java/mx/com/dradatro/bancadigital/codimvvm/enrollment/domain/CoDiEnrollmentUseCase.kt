package mx.com.dradatro.bancadigital.codimvvm.enrollment.domain

import ObmeVia.register.RegisterInitialResponse as InitialRegistrationResponse
import ObmeVia.registration2.RegisterSubsequentResponse as SubsequentRegistrationResponse
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * The CoDi enrollment steps: the logged user, the initial registration, the device's key from
 * the code received, the subsequent (Banxico) registration, the accounts that can receive CoDi
 * charges and the validation of the chosen account.
 */
interface CoDiEnrollmentUseCase {

    suspend fun getLogIn(): Flow<Resource<LogIn>>

    suspend fun registerInitial(logIn: LogIn): Flow<Resource<InitialRegistrationResponse>>

    /** Derives the device's key from [code] and registers the Firebase (Banxico) token. */
    suspend fun registerFirebase(code: String): Flow<Resource<String>>

    suspend fun registerSubsequent(googleID: String): Flow<Resource<SubsequentRegistrationResponse>>

    suspend fun getAccountAllowed(qualifiers: Array<String>, validAmount: Boolean): Flow<Resource<List<AccountProduct>>>

    /** Validates [accountClabe] as the CoDi account (the default one when [isDefault]). */
    suspend fun validateAccount(accountClabe: String, isDefault: Boolean): Flow<Resource<String>>

    /** Same as [validateAccount]. */
    suspend fun validationAccount(accountClabe: String, isDefault: Boolean): Flow<Resource<String>> =
        validateAccount(accountClabe, isDefault)
}
