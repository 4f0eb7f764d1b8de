/*
 * Answers quote requests by forwarding the amount unchanged to a credit validation service that
 * the class builds for itself.
 */
package ObmeVia.credit8

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.credit5.CreditValidationRepository
import ObmeVia.credit5.CreditValidationService
import ObmeVia.dapp.ResponsePaymentServiceDappTaz
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl

import rx.Observable

class QuoteRepository() : QuoteSource {
    private var service: UserAgentProvider = DefaultUserAgentProvider()
    private val scheduler: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * Built from the two fields above when the repository is constructed, so each QuoteRepository
     * gets its own session and user-agent instances.
     */
    private val quoteUseCase: CreditValidationService = CreditValidationRepository(service, scheduler)

    override fun getQuote(amount: Double): Observable<ResponsePaymentServiceDappTaz> {
        return quoteUseCase.requestValidation(amount)
    }
}
