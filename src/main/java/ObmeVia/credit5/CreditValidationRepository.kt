package ObmeVia.credit5

import ObmeVia.config.UserAgentProvider
import ObmeVia.credit6.CreditDappTazApiService
import ObmeVia.dapp.ResponsePaymentServiceDappTaz
import ObmeVia.dapp.TokenRequest
import ObmeVia.functions.Mapper
import ObmeVia.sessiondata.SessionDataRepository
import rx.c

/**
 * Sends purchase amounts with the application value and session token for a payment-capacity
 * check.
 */
class CreditValidationRepository(appRepo: UserAgentProvider,
                                 private val sessionDataRepository: SessionDataRepository) : CreditValidationService {

    private val applicationRepository: UserAgentProvider = appRepo

    private val apiService: CreditDappTazApiService

    init {
        this.apiService = CreditDappTazApiService.CapacityApiBuilder(sessionDataRepository).build()
    }

    override fun requestValidation(amount: Double): c<ResponsePaymentServiceDappTaz> {
        // The token code is read per call, so it follows the session's current token.
        val firstObservable = apiService.getPaymentCapacity(TokenRequest().setMontoCompra(amount).setAplicacion(applicationRepository.app).setTokenCode(sessionDataRepository.tokenCode))
        // Each response is wrapped back into a one-item observable and flattened, leaving the
        // emitted value unchanged.
        return firstObservable.y(ValidationResultIdentity())
    }

    private class ValidationResultIdentity : Mapper<ResponsePaymentServiceDappTaz?, c<ResponsePaymentServiceDappTaz>> {

        /**
         * A null response is passed on as the single emitted item.
         */
        override fun call(response: ResponsePaymentServiceDappTaz?): c<ResponsePaymentServiceDappTaz> {
            return c.H<ResponsePaymentServiceDappTaz>(response)
        }
    }

}
