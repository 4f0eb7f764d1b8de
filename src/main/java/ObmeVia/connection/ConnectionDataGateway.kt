/*
 * Serves RemoteDataSource by passing each request straight to a bonus API client built once in
 * init from the session repository. fetchOperations goes to conciliateBonus, fetchStatus to
 * queryBonusType and fetchDetails to conciliateSavingsBonus, and each returns the client's
 * Observable unchanged.
 */
package ObmeVia.connection

import ObmeVia.bonus2.BonusPaymentRequest
import ObmeVia.bonus2.BonusResponse
import ObmeVia.bonus2.PromotionRequest
import ObmeVia.taz.TazApi as BonusApi
import ObmeVia.model6.BaseResponse
import ObmeVia.remote.RemoteDataSource
import ObmeVia.session.SessionDataRepository

import rx.Observable

class ConnectionDataGateway(connectionDataRepository: SessionDataRepository) : RemoteDataSource {

    private var client: BonusApi

    init {
        client = BonusApi.TazApiBuilder1(connectionDataRepository).build()
    }

    override fun fetchOperations(request: BonusPaymentRequest): Observable<BaseResponse> {
        return client.conciliateBonus(request)
    }

    override fun fetchStatus(request: PromotionRequest): Observable<BonusResponse> {
        return client.queryBonusType(request)
    }

    override fun fetchDetails(request: BonusPaymentRequest): Observable<BaseResponse> {
        return client.conciliateSavingsBonus(request)
    }

}
