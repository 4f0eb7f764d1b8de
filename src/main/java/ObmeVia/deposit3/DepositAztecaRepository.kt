/*
 * Builds the deposit, reference and validation requests and passes them to the deposit service,
 * returning the service's Observable without subscribing to it. Before sending, every request gets
 * the session token code and the user-agent string as its application value. A single
 * SessionDataRepositoryImpl serves as the token source for all three requests and is also given to
 * the service when it is constructed.
 */
package ObmeVia.deposit3

import android.content.Context
import rx.Observable
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.depositazteca.DepositAztecaService
import ObmeVia.depositazteca.DepositAztecaRepository as DepositAztecaServiceImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ExecuteResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ReferenceRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia

class DepositAztecaRepository(private val context: Context) {

    private val appConfig: UserAgentProvider = DefaultUserAgentProvider()
    private val tokenProvider: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * Built with the same tokenProvider the methods read from, so the service and the requests
     * share one session source.
     */
    private val depositService: DepositAztecaService = DepositAztecaServiceImpl(tokenProvider)

    fun createDeposit(request: DepositRequest): Observable<ExecuteResponse> {
        // The builder chain's result is discarded; the same request object is then passed to
        // execute.
        request.withTokenCode(tokenProvider.tokenCode)
                .withAplicacion(appConfig.userAgent)
        return depositService.execute(request)
    }

    fun getReference(idContrato: String): Observable<ResponseGetReferencia> {
        // Unlike the other two methods, this one builds a new request from the contract id instead
        // of taking one from the caller.
        val requestRef = ReferenceRequest()
                .setIdContrato(idContrato)
                .withAplicacion(appConfig.userAgent)
                .withTokenCode(tokenProvider.tokenCode) as ReferenceRequest
        return depositService.getReferencia(requestRef)
    }

    fun sendDeposit(request: DepositValidateRequest): Observable<DepositValidateResponse> {
        request.withTokenCode(tokenProvider.tokenCode)
                .withAplicacion(appConfig.userAgent)
        return depositService.validate(request)
    }
}
