/*
 * Implements the CoDi enrollment repository by wrapping CodiService network calls, an Rx login
 * gateway, an Rx accounts contract and a Firebase token provider in cold Flows. Nothing runs until
 * a Flow is collected, and every collection repeats the underlying call. The Rx-based methods read
 * their stored result right after subscribing returns. The token method instead suspends until its
 * callback fires.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.data.repository

import ObmeVia.codi5.CodiService
import rx.functions.Action1
import ObmeVia.register.RegisterInitialRequest
import ObmeVia.register.RegisterInitialResponse
import ObmeVia.response.RequestValidateAccount
import ObmeVia.response.ResponseValidateAccount
import ObmeVia.sendaccounts2.AccountsContract
import ObmeVia.registration2.RegisterSubsequentRequest
import ObmeVia.registration2.RegisterSubsequentResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.codi.util.FcmTokenProvider
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import rx.Subscriber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CoDiRegisterRepositoryImpl(
    private val service: CodiService,
    private val loginInteractor: LogInGateway,
    private val accountInteractor: AccountsContract
):CoDiRegisterRepository {

    /**
     * Subscribes with two callbacks that write to a local variable, then emits that variable once.
     * The emitted value is whatever onNext stored before subscribe returned, or the last value if
     * several arrived. If the value is delivered later, null is emitted instead.
     */
    override suspend fun getLogIn(): Flow<LogIn?> = flow {
        var result: LogIn? = null
        val data = loginInteractor.observeLogIn()
        val onNext = object : Action1<LogIn?> {
            override fun call(t: LogIn?) {
                result = t
            }
        }
        // Errors become a null emission instead of failing the flow, and the throwable is dropped.
        val onError = object : Action1<Throwable?> {
            override fun call(t: Throwable?) {
                result = null
            }
        }
        data.subscribe(onNext, onError)
        emit(result)
    }

    override suspend fun registerFirebase(googleID: String): Flow<String?> = flow {
        // A new provider is created on every collection of this flow.
        val firebaseTokenProvider=FcmTokenProvider()
        // Waits for the token, which Firebase delivers later; a failed fetch never delivers one.
        val tokengId: String? = suspendCoroutine { continuation ->
            firebaseTokenProvider.fetchToken(googleID){token: String ->
                continuation.resume(token)
            }
        }

        emit(tokengId)
    }


    override suspend fun registerSubsequent(registerSubsequentRequest: RegisterSubsequentRequest): Flow<RegisterSubsequentResponse?> = flow {
        // The call runs when the flow is collected. Any exception it throws reaches the collector,
        // whereas the Rx-based methods map errors to null.
        val result = service.registerSubsequent(registerSubsequentRequest)
        emit(result)
    }

    override suspend fun validateAccount(requestBody: RequestValidateAccount): Flow<ResponseValidateAccount> = flow {
        val result = service.validateOmissionAccount(requestBody)
        emit(result)
    }

    override suspend fun registerInitial(registerInitialRequest: RegisterInitialRequest): Flow<RegisterInitialResponse?> = flow {
        val result=service.registerInitial(registerInitialRequest)
        emit(result)
    }
    override suspend fun accountsAllowed(
        qualifiers: Array<String>,
        validAmount: Boolean
    ): Flow<List<AccountProduct>?> = flow {
        val onNext = object :Subscriber<AccountListResponse>(){
            var result: List<AccountProduct>? = null
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                result = null
            }

            override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                result=accountsAvaliableMapper.cards
            }
        }
        // Emits onNext.result as it stands when loadSendableProducts returns: the cards of the
        // last response received by then, or null after an error or when no response has arrived
        // yet.
        accountInteractor.loadSendableProducts(onNext,qualifiers,validAmount)
        emit(onNext.result)
    }
}
