/*
 * Implements the payment calls over a service built from the session repository. Each method
 * stamps the request with the user agent as its aplicacion value and with the current session
 * token code, sends it, then runs the reply through one mapper object. The payment and validation
 * calls use a decryption mapper, the quoting call uses a sorting mapper, and the category info
 * call uses a re-wrapping mapper.
 */
package ObmeVia.service13

import ObmeVia.api.SuperCreditPaymentsApiService
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AbonoRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceValidateTazResponse
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.OriginAccount
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.PaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.TazPaymentRequest
import rx.Observable

class PaymentsRepositoryImpl constructor(
    appRepo: UserAgentProvider,
    sessionDataRepository: SessionDataRepository
) :
    PaymentsRepository {
    private val appRepository: UserAgentProvider
    private val sessionRepository: SessionDataRepository
    private val apiService: SuperCreditPaymentsApiService

    init {
        this.appRepository = appRepo
        sessionRepository = sessionDataRepository
        // Built once per repository instance, so every call shares one service tied to the given
        // session repository.
        apiService = SuperCreditPaymentsApiService.Builder(sessionDataRepository).build()
    }

    override fun sendPaymentRequest(request: PaymentRequest): Observable<OriginAccount> {
        // The token code is fetched from the session repository on each call before sending.
        return apiService.fincarCredit(request.withAplicacion(appRepository.getUserAgent())
            .withTokenCode(sessionRepository.getTokenCode()))
            .map(DecryptTokenMapper)
    }

    override fun fetchCategoryInfo(request: AbonoRequest?): Observable<CatNormalRequest?> {
        // A null request skips both with-calls and passes null to callInfoCat.
        return apiService.callInfoCat(request?.withAplicacion(appRepository.getUserAgent())
            ?.withTokenCode(sessionRepository.getTokenCode()))
            .flatMap(ServicesResultMapper)
    }

    override fun validateCommerceTaz(request: TazPaymentRequest): Observable<CommerceValidateTazResponse> {
        return apiService.validateCommerceTaz(request.withAplicacion(appRepository.getUserAgent())
            .withTokenCode(sessionRepository.getTokenCode()))
            .map(DecryptResponseMapper)
    }

    override fun callQuotingTaz(request: TazPaymentRequest): Observable<CommerceValidateTazResponse> {
        return apiService.callCotizador(request.withAplicacion(appRepository.getUserAgent())
            .withTokenCode(sessionRepository.getTokenCode()))
            .map(QuotingItemsSorter)
    }
}
