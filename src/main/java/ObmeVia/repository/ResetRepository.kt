package ObmeVia.repository

import ObmeVia.activation2.ActivationRequest
import ObmeVia.activation2.ActivationResponse
import ObmeVia.activation2.PasswordChangeRequest
import ObmeVia.activation2.SecurityDataRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.photographyservice.PhotographyService
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import org.joda.time.DateTime
import rx.Observable
import rx.functions.Func1

/**
 * The password-reset calls of [PhotographyService]. An answer whose operation code is not 0 ends
 * the stream with a ServiceError carrying the service's description and code.
 */
open class ResetRepository(private val service: PhotographyService) {

    /** Birth date and postal code check; emits the token that authorises the next step. */
    fun resetSecurityBirth(tokenCode: String?, userAgent: String, birthDate: DateTime,
                           postalCode: String): Observable<String> =
            service.validateSecurityData(userAgent, securityData(tokenCode, userAgent, birthDate, postalCode))
                    .flatMap { checked(it) }
                    .map { it.tokenCode.orEmpty() }

    /** The security-question path of the same check; emits the token that authorises the next step. */
    fun resetSecurityQuestion(tokenCode: String?, userAgent: String, birthDate: DateTime,
                              postalCode: String): Observable<String> =
            service.securityQuestion(userAgent, securityData(tokenCode, userAgent, birthDate, postalCode))
                    .flatMap { checked(it) }
                    .map { it.tokenCode.orEmpty() }

    /** Authorises the reset for the mobile number; completes with one null item when accepted. */
    fun resetAuthorization(tokenCode: String?, userAgent: String, sessionId: String?, mobileNumber: String,
                           token: String, validador: String): Observable<Void> {
        val request = ActivationRequest()
                .withTokenCode(tokenCode.orEmpty())
                .withApplication(userAgent)
                .withInfoHashActivation(sessionId.orEmpty())
                .withMobileNumber(mobileNumber)
                .withUserToken(token)
                .withValidator(validador)
                .withTimestamp(DateTime.now().toString("yyyyMMddHHmmss"))
        return service.authorize(userAgent, request)
                .flatMap { checked(it) }
                .map(Func1<ActivationResponse, Void> { null })
    }

    /** New password without a session: the timestamp stands in for the token. Emits the service's description. */
    fun resetHotwordWithTimestamp(timestamp: String, userAgent: String, hotword: String): Observable<String> =
            changeHotword(timestamp, userAgent, hotword)

    /** New password within the reset session. Emits the service's description. */
    fun resetHotwordWithToken(tokenCode: String, userAgent: String, hotword: String): Observable<String> =
            changeHotword(tokenCode, userAgent, hotword)

    private fun changeHotword(tokenCode: String, userAgent: String, hotword: String): Observable<String> {
        val request = PasswordChangeRequest()
                .withTokenCode(tokenCode)
                .withApplication(userAgent)
                .withNewPassword(hotword)
        return service.changeHotword(userAgent, request)
                .flatMap { checked(it) }
                .map { it.descripcion.orEmpty() }
    }

    private fun securityData(tokenCode: String?, userAgent: String, birthDate: DateTime,
                             postalCode: String): SecurityDataRequest =
            SecurityDataRequest()
                    .withTokenCode(tokenCode)
                    .withAplicacion(userAgent)
                    .apply {
                        this.birthDate = birthDate.toString("yyyy-MM-dd")
                        this.postalCode = postalCode
                        this.timeStamp = DateTime.now().toString("yyyyMMddHHmmss")
                    }

    private fun <R : BaseResponse> checked(response: R): Observable<R> =
            if (response.codigoOperacion == 0) Observable.just(response)
            else Observable.error<R>(ServiceError(response.descripcion ?: "").setCodeResponse(response.codigoOperacion))
}
