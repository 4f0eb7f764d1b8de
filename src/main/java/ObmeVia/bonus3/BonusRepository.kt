/*
 * Forwards three bonus requests to a BonusService and hands back its Observables unchanged, adding
 * no scheduling, caching or error handling, so callers decide how to subscribe.
 */
package ObmeVia.bonus3

import ObmeVia.bonus4.BonusService
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.bonus.data.model.BonusCreditRewardResponse
import mx.com.dradatro.bancadigital.bonus.data.model.BonusRequest
import mx.com.dradatro.bancadigital.bonus.data.model.CouponRewardRequest
import mx.com.dradatro.bancadigital.bonus.data.model.UrlRewardRequest
import mx.com.dradatro.bancadigital.bonus.data.model.UrlRewardResponse
import rx.Observable

class BonusRepository {

    /**
     * Each repository creates its own session client, and the service is built from it once, when
     * the repository is constructed.
     */
    private val client = SessionDataRepositoryImpl()
    private val service = BonusService.BonusServiceBuilder(client).build()

    fun fetchBonuses(req: BonusRequest): Observable<BonusCreditRewardResponse> {
        return service.getAvailableBonuses(req)
    }

    fun fetchBonusSummary(req: UrlRewardRequest): Observable<UrlRewardResponse> {
        return service.redeemBonus(req)
    }

    fun fetchBonusRedemption(req: CouponRewardRequest): Observable<BaseResponse> {
        return service.redeemPaymentPrize(req)
    }
}
