package ObmeVia.repository15

import ObmeVia.yh.CatRates
import ObmeVia.yh.LoanSimulation
import ObmeVia.zh.CreditRequest
import ObmeVia.zh.OrderResponse
import rx.c

/**
 * Score queries, each returned as a c of its response type.
 */
interface ScoreRepository {
    fun fetchScore(request: LoanSimulation): c<CatRates>
    fun fetchScoreHistory(request: CreditRequest): c<OrderResponse>
}
