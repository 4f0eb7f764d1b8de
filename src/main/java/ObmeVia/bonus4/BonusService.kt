/*
 * Declares the Retrofit API for credit promotions and bonus rewards as four POST calls. Each sends
 * its request object as the JSON body and returns an RxJava 1 Observable that emits the parsed
 * response. The paths are relative, so they resolve against the base URL carried by the builder
 * that BaseApiBuilder supplies.
 */
package ObmeVia.bonus4

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.bonus.data.model.AvailableBonusesRequest
import mx.com.dradatro.bancadigital.bonus.data.model.BonusCreditRewardResponse
import mx.com.dradatro.bancadigital.bonus.data.model.BonusRewardsResponse
import mx.com.dradatro.bancadigital.bonus.data.model.CouponRewardRequest
import mx.com.dradatro.bancadigital.bonus.data.model.GeoLocationRequest
import mx.com.dradatro.bancadigital.bonus.data.model.UrlRewardRequest
import mx.com.dradatro.bancadigital.bonus.data.model.UrlRewardResponse
import rx.Observable

interface BonusService {

    @POST("api/bdm/credito/promociones/getDisponibles")
    fun getAvailableBonuses(
        @Body request: AvailableBonusesRequest
    ): Observable<BonusCreditRewardResponse>

    @POST("marketing/bonnus/init")
    fun initBonusRewards(
        @Body request: GeoLocationRequest
    ): Observable<BonusRewardsResponse>

    @POST("api/bdm/credito/promociones/canjeaBonnus")
    fun redeemBonus(
        @Body request: UrlRewardRequest
    ): Observable<UrlRewardResponse>

    @POST("api/bdm/cobranza/promociones/redimirPremioPagoApp")
    fun redeemPaymentPrize(
        @Body request: CouponRewardRequest
    ): Observable<BaseResponse>

    class BonusServiceBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<BonusService>(sessionDataRepository) {
        override fun build(): BonusService {
            // Builds from the inherited mBuilder and asks the result to create the implementation
            // of this interface. Every build() call builds a new instance rather than reusing an
            // earlier one.
            return mBuilder.build().create(BonusService::class.java)
        }
    }
}
