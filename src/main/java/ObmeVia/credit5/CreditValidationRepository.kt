/*
 * Implements CreditValidationService by asking the capacity API whether a purchase amount can be
 * paid. Each request builds a TokenRequest carrying the amount, the application value from
 * UserAgentProvider and the session's token code. The token is read at call time, not at
 * construction. The response is re-emitted through flatMap without change.
 */
package ObmeVia.credit5

import ObmeVia.config.UserAgentProvider
import ObmeVia.credit6.CapacityApi as CreditDappTazApiService
import ObmeVia.dapp.ResponsePaymentServiceDappTaz
import ObmeVia.dapp.TokenRequest
import rx.functions.Func1
import ObmeVia.session.SessionDataRepository
import rx.Observable

class CreditValidationRepository(appRepo: UserAgentProvider,
                                 private val sessionDataRepository: SessionDataRepository) : CreditValidationService {

    private val applicationRepository: UserAgentProvider = appRepo

    private val apiService: CreditDappTazApiService

    init {
        this.apiService = CreditDappTazApiService.CapacityApiBuilder(sessionDataRepository).build()
    }

    override fun requestValidation(amount: Double): Observable<ResponsePaymentServiceDappTaz> {
        val firstObservable = apiService.getPaymentCapacity(TokenRequest().setMontoCompra(amount).setAplicacion(applicationRepository.app).setTokenCode(sessionDataRepository.tokenCode))
        return firstObservable.flatMap(ValidationResultIdentity())
    }

    /**
     * Wraps each response in a single-item Observable, so the flattened stream emits the same
     * items as the API call.
     */
    private class ValidationResultIdentity : Func1<ResponsePaymentServiceDappTaz?, Observable<ResponsePaymentServiceDappTaz>> {

        override fun call(response: ResponsePaymentServiceDappTaz?): Observable<ResponsePaymentServiceDappTaz> {
            return Observable.just<ResponsePaymentServiceDappTaz>(response)
        }
    }

}
