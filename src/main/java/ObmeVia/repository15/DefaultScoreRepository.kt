package ObmeVia.repository15

import ObmeVia.l40.SessionDataRepository
import ObmeVia.xh.CreditServiceFacade
import ObmeVia.yh.CatRates
import ObmeVia.yh.LoanSimulation
import ObmeVia.zh.CreditRequest
import ObmeVia.zh.OrderResponse
import rx.c

class DefaultScoreRepository(dataRepository: SessionDataRepository) : ScoreRepository {
    /**
     * Each instance builds its own facade. Nothing is shared with DefaultCreditRepository, even
     * though both use the same builder.
     */
    private val service: CreditServiceFacade =
        CreditServiceFacade.CreditServiceFacadeBuilder(dataRepository).build()

    override fun fetchScore(request: LoanSimulation): c<CatRates> =
        service.getScore(request)

    override fun fetchScoreHistory(request: CreditRequest): c<OrderResponse> =
        service.getScoreHistory(request)
}
