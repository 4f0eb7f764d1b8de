/*
 * Implements ScoreRepository by forwarding both calls to a CreditServiceFacade it builds from the
 * session data repository, returning the facade's Observables untouched.
 */
package ObmeVia.repository15

import ObmeVia.session.SessionDataRepository
import ObmeVia.xh.CreditServiceFacade
import ObmeVia.loan.CatRates
import ObmeVia.loan.LoanSimulation
import ObmeVia.restitution.model.CreditRequest
import ObmeVia.restitution.model.OrderResponse
import rx.Observable

class DefaultScoreRepository(dataRepository: SessionDataRepository) : ScoreRepository {
    /**
     * A separate facade from the one DefaultCreditRepository builds, even when both receive the
     * same SessionDataRepository.
     */
    private val service: CreditServiceFacade =
        CreditServiceFacade.CreditServiceFacadeBuilder(dataRepository).build()

    override fun fetchScore(request: LoanSimulation): Observable<CatRates> =
        service.getScore(request)

    override fun fetchScoreHistory(request: CreditRequest): Observable<OrderResponse> =
        service.getScoreHistory(request)
}
