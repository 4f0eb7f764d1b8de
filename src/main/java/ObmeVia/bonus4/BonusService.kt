package ObmeVia.bonus4

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.repository.SessionDataRepository
import mx.com.dradatro.bancadigital.bonus.data.model.AvailableBonusesRequest
import mx.com.dradatro.bancadigital.bonus.data.model.BonusCreditRewardResponse
import mx.com.dradatro.bancadigital.bonus.data.model.BonusRewardsResponse
import mx.com.dradatro.bancadigital.bonus.data.model.CouponRewardRequest
import mx.com.dradatro.bancadigital.bonus.data.model.GeoLocationRequest
import mx.com.dradatro.bancadigital.bonus.data.model.UrlRewardRequest
import mx.com.dradatro.bancadigital.bonus.data.model.UrlRewardResponse
import rx.c

interface BonusService {

    /**
     * Each call returns a c that wraps the typed response, and the request object is sent as the
     * body.
     */
    @o("api/bdm/credito/promociones/getDisponibles")
    fun getAvailableBonuses(
        @a_2 request: AvailableBonusesRequest
    ): c<BonusCreditRewardResponse>

    @o("marketing/bonnus/init")
    fun initBonusRewards(
        @a_2 request: GeoLocationRequest
    ): c<BonusRewardsResponse>

    @o("api/bdm/credito/promociones/canjeaBonnus")
    fun redeemBonus(
        @a_2 request: UrlRewardRequest
    ): c<UrlRewardResponse>

    @o("api/bdm/cobranza/promociones/redimirPremioPagoApp")
    fun redeemPaymentPrize(
        @a_2 request: CouponRewardRequest
    ): c<BaseResponse>

    /**
     * Each service built here shares the configuration of the base builder, so all four endpoints
     * use the same session data.
     */
    class BonusServiceBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<BonusService>(sessionDataRepository) {
        override fun build(): BonusService {
            // A new proxy is created on every build() call, so callers should keep the result
            // rather than building once per request.
            return mBuilder.build().create(BonusService::class.java)
        }
    }
}
