/*
 * Passes clarification-history requests to a BalanceServiceImpl built from the given session
 * repository. The Observables it returns are not changed: fetchBalance yields
 * ClarificationsResponse and fetchBalanceDetail yields ClarificationsResponse2.
 */
package ObmeVia.clarification11

import ObmeVia.balance.BalanceService
import ObmeVia.balance.BalanceServiceImpl
import ObmeVia.clarification10.ClarificationsResponse
import ObmeVia.clarification10.ClarificationsResponse2
import ObmeVia.clarification9.RequestClarificationHistorical as ClarificationHistoricalRequest
import ObmeVia.session.SessionDataRepositoryImpl

import rx.Observable

class ClarificationHistoryRepository(sessionDataRepositoryImpl: SessionDataRepositoryImpl) {

    /**
     * The data source is created once per repository, so both methods use the same instance.
     */
    private val dataSource: BalanceService = BalanceServiceImpl(sessionDataRepositoryImpl)

    fun getClarificationHistorical(request: ClarificationHistoricalRequest): Observable<ClarificationsResponse> {
        return dataSource.fetchBalance(request)
    }

    fun getClarificationHistoricalAccount(request: ClarificationHistoricalRequest): Observable<ClarificationsResponse2> {
        return dataSource.fetchBalanceDetail(request)
    }


}
