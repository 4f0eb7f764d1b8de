/*
 * Builds and sends the request that releases a retention held on an account. The movements service
 * is built once, from the session repository, when the object is created. Each release call fills
 * a new request with the retention number, the encrypted amount, the source account, the customer
 * id from the login stream, and the session token and user agent. It then returns the service's
 * observable unchanged.
 */
package mx.com.dradatro.bancadigital.movements.repository

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.retention.RetentionRequest
import ObmeVia.retention.RetentionRequestEntity
import ObmeVia.movements.MovementsService
import rx.functions.Action1
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.utils.extensions.formatDecimalPadded
import rx.Observable

class ReleaseRetentionRepository{

    private val sessionDataRepositoryLazy = lazy { SessionDataRepositoryImpl() }
    private val appRepoLazy = lazy { DefaultUserAgentProvider() }

    private var requestConfig = MovementsService.Builder(sessionDataRepository).build()

    // ICU of the current login, or an empty string if none was delivered
    private fun fetchCustomerId(): String {
        var icu = ""
        // `icu` is returned only if `observeLogIn` emits during this subscribe call. A later
        // emission writes to the local after it has been returned, so the caller gets an empty
        // string. The subscription is not kept.
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call(logIn: LogIn?) {
                if (logIn != null) {
                    icu = logIn.icu
                }
            }
        })
        return icu
    }

    fun releaseRetention(numeroRetencion: String, montoRetencion: Double, cuentaOrigen: String): Observable<RetentionRequestEntity> {
        val releaseRetentionRequest = RetentionRequest()
        releaseRetentionRequest.numeroRetencion = numeroRetencion
        // Only the amount is transformed: it is formatted by `formatDecimalPadded` with argument
        // 15 and passed through `AesBase64Cipher.encryptClean`. The retention number and account
        // are sent as given.
        val amount = formatDecimalPadded(montoRetencion, 15)
        releaseRetentionRequest.montoRetencion = AesBase64Cipher.encryptClean(amount)
        releaseRetentionRequest.cuentaOrigen = cuentaOrigen
        // The customer id, token and user agent are read on every call, so they reflect the
        // session at the time of release.
        releaseRetentionRequest.icuCliente = fetchCustomerId()
        releaseRetentionRequest.tokenCode = sessionDataRepository.tokenCode
        releaseRetentionRequest.aplicacion = appRepo.userAgent
        // The request is built eagerly and sent through the movements service.
        return requestConfig.releaseRetention(releaseRetentionRequest)
    }

    val appRepo: DefaultUserAgentProvider get() = appRepoLazy.value

    val sessionDataRepository: SessionDataRepositoryImpl get() = sessionDataRepositoryLazy.value
}
