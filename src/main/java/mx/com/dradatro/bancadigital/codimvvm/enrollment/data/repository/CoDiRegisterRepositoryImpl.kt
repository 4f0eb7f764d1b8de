/*
 * Exposes CoDi enrollment operations as Kotlin flows behind the repository contract. Suspend
 * service calls (initial and subsequent registration, account validation) become cold single-value
 * flows, while the RxJava login and account sources are bridged with callbackFlow and unsubscribed
 * when collection stops. Firebase registration re-creates a named app and emits a messaging token.
 * Callback-based failures are emitted as null instead of thrown, so collectors must handle null
 * values.
 */
package mx.com.dradatro.bancadigital.codimvvm.enrollment.data.repository

import ObmeVia.sendaccounts2.AccountsContract as AccountInteractor
import ObmeVia.register.RegisterInitialRequest as InitialRegistrationRequest
import ObmeVia.registration2.RegisterSubsequentRequest as SubsequentRegistrationRequest
import ObmeVia.response.RequestValidateAccount as ValidateAccountRequest
import ObmeVia.codi5.CodiService as CoDiRegisterService
import mx.com.dradatro.bancadigital.codiclean.enrollment.data.repository.CoDiRegisterRepository

import android.content.Context

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.iid.FirebaseInstanceId

import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.login.domain.LogInGateway as LoginInteractor
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse as AccountsAvailableMapper

import rx.Subscriber

class CoDiRegisterRepositoryImpl(
    private val context: Context,
    private val service: CoDiRegisterService,
    private val loginInteractor: LoginInteractor,
    private val accountInteractor: AccountInteractor) :
    CoDiRegisterRepository {

    /**
     * The service call runs on each collection rather than when this method is called, and its
     * exceptions reach the collector.
     */
    override suspend fun registerInitial(request: InitialRegistrationRequest) = flow {
        emit(service.registerInitial(request))
    }

    override suspend fun registerSubsequent(request: SubsequentRegistrationRequest) = flow {
        emit(service.registerSubsequent(request))
    }

    /**
     * Success sends the response and any error sends null, but nothing closes the channel, so the
     * flow stays open until the collector cancels it.
     */
    override suspend fun getLogIn() = callbackFlow {
        val subscription = loginInteractor.logIn()
            .subscribe({ response -> trySend(response) },
                { trySend(null) })
        awaitClose { subscription.unsubscribe() }
    }

    override suspend fun registerFirebase(googleID: String) = callbackFlow {
        // The application id joins googleID with the device's Android id, so googleID "123" and
        // Android id "abc" give "1:123:android:abc".
        val options = FirebaseOptions.Builder()
            .setApplicationId("1:$googleID:android:${DeviceInfo.getAndroidId()}")
            .setApiKey(BadApplication.getNativeKey(43))
            .build()
        val firebases = FirebaseApp.getApps(BadApplication.getAppContext())
        // Drop any previously configured "banxico" app before initializing it again
        for (configuration in firebases) {
            if (configuration.name.equals("banxico"))
                configuration.delete()
        }
        // Deleting any existing app with this name first lets this method run repeatedly, since
        // Firebase refuses to initialize two apps under one name.
        val app = FirebaseApp.initializeApp(BadApplication.getAppContext(), options, "banxico")
        val proof = "configurado: ${app.name}"
        try {
            val instanceId = FirebaseInstanceId.getInstance()
            // The token is requested for sender googleID with scope "FCM"; a null token fails the
            // cast, and the catch below turns it into a null emission.
            val token = instanceId.getToken(googleID, "FCM") as String
            trySend(token)
        } catch (exception: Exception) {
            exception.printStackTrace()
            trySend(null)
        }
        // Closing cancels this producer scope; the token, if any, has already been sent.
        awaitClose { cancel() }
    }

    override suspend fun validateAccount(request: ValidateAccountRequest) =
        flow {
            emit(service.validateAccount(request))
        }

    override suspend fun accountsAllowed(qualifiers: Array<String>, validAmount: Boolean) =
        callbackFlow {
            // onNext forwards each account list, onError sends null, and onCompleted does nothing,
            // so the flow ends only when the collector cancels.
            val subscriber = object : Subscriber<AccountsAvailableMapper>() {

                override fun onCompleted() {

                }

                override fun onNext(accountsAvaliableMapper: AccountsAvailableMapper) {
                    trySend(accountsAvaliableMapper.accountProducts())
                }

                override fun onError(e: Throwable) {
                    trySend(null)
                }
            }
            accountInteractor.getAccountsAllowed(subscriber, qualifiers,validAmount)
            // Unsubscribing on close keeps callbacks from arriving after the collector has gone.
            awaitClose { subscriber.unsubscribe() }
        }

}

// The codiclean services and interactors under the names this repository calls them by.

private fun LoginInteractor.logIn() = observeLogIn()

private suspend fun CoDiRegisterService.validateAccount(request: ValidateAccountRequest) =
    validateOmissionAccount(request)

private fun AccountInteractor.getAccountsAllowed(
    subscriber: Subscriber<AccountsAvailableMapper>,
    qualifiers: Array<String>,
    validAmount: Boolean
) = loadSendableProducts(subscriber, qualifiers, validAmount)

/** The allowed accounts, as the account products the selection lists. */
private fun AccountsAvailableMapper.accountProducts() = cards
