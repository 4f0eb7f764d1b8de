/*
 * Declares the score lookups as RxJava Observables; DefaultScoreRepository backs both with
 * CreditServiceFacade calls.
 */
package ObmeVia.repository15

import ObmeVia.loan.CatRates
import ObmeVia.loan.LoanSimulation
import ObmeVia.restitution.model.CreditRequest
import ObmeVia.restitution.model.OrderResponse
import rx.Observable

interface ScoreRepository {
    fun fetchScore(request: LoanSimulation): Observable<CatRates>
    fun fetchScoreHistory(request: CreditRequest): Observable<OrderResponse>
}
