/*
 * Declares a Retrofit service for TAZ credit bonuses: conciliateSavingsBonus and conciliateBonus
 * post a BonusPaymentRequest, and queryBonusType posts a PromotionRequest. Each call returns an
 * RxJava 1 Observable. The nested builder accepts a nullable session repository and creates the
 * service from its inherited Retrofit builder.
 */
package ObmeVia.taz

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.bonus2.BonusPaymentRequest
import ObmeVia.bonus2.BonusResponse
import ObmeVia.bonus2.PromotionRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import rx.Observable

interface TazApi {

    @POST("api/bdm/credito/taz/conciliacionGuardaditoTaz")
    fun conciliateSavingsBonus(@Body params: BonusPaymentRequest): Observable<BaseResponse>

    @POST("api/bdm/credito/taz/conciliacionBonificacionTaz")
    fun conciliateBonus(@Body params: BonusPaymentRequest): Observable<BaseResponse>

    @POST("api/bdm/credito/taz/consultaTipoBonificacion")
    fun queryBonusType(@Body params: PromotionRequest): Observable<BonusResponse>

    class TazApiBuilder1(baseUrlProvider: SessionDataRepository?) :  BaseApiBuilder<TazApi>(baseUrlProvider) {
        override fun build(): TazApi = mBuilder.build().create(TazApi::class.java)
    }
}
