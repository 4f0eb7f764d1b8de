/*
 * Declares the enrollment data operations as suspend functions that each return a Flow of Result,
 * so a caller collects a stream of results instead of receiving one return value.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.domain

import ObmeVia.register.RegisterInitialResponse
import ObmeVia.registration2.RegisterSubsequentResponse
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.common.base.Result2 as Result
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

interface EnrollmentRepository {
    suspend fun fetchLogIn(): Flow<Result<LogIn>>

    suspend fun requestCode(
        phone: String
    ): Flow<Result<String>>

    suspend fun validateCode(
        code: String,
        flowType: Boolean
    ): Flow<Result<String>>

    suspend fun fetchAccountProducts(
        validatedAccounts: Array<String>,
        isCoDiRegister: Boolean
    ): Flow<Result<List<AccountProduct>>>

    /**
     * Takes a LogIn, the same type that fetchLogIn emits, so a caller can pass that result
     * straight on.
     */
    suspend fun registerUser(
        logIn: LogIn
    ): Flow<Result<RegisterInitialResponse>>

    suspend fun fetchRegistrationStatus(
        userId: String
    ): Flow<Result<RegisterSubsequentResponse>>
}
