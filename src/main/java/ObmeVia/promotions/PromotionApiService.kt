/*
 * Declares the Retrofit endpoints for credit promotion prizes and vault folio validation. Each
 * method POSTs its argument as the body and returns an Observable of the response type. The nested
 * builder uses BaseApiBuilder, configured with the session repository, to create the
 * implementation.
 */
package ObmeVia.promotions

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.prize.PrizeResponse
import ObmeVia.prize.PrizeTicket
import ObmeVia.prize.PurchaseOrder
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail
import rx.Observable

interface PromotionApiService {
    class PromotionServiceBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<PromotionApiService>(sessionDataRepository) {
        public override fun build(): PromotionApiService {
            return mBuilder.build().create(PromotionApiService::class.java)
        }
    }

    /**
     * Requests a prize for a purchase order. The returned PrizeResponse is separate from the
     * PrizeTicket that redeemPrize takes.
     */
    @POST("api/bdm/credito/promociones/premio")
    fun requestPromoPrize(@Body purchaseOrder: PurchaseOrder): Observable<PrizeResponse>

    @POST("api/bdm/credito/promociones/redimirPremio")
    fun redeemPrize(@Body prizeTicket: PrizeTicket): Observable<BaseResponse>

    /**
     * Uses the promociones/boveda path rather than credito/promociones, and returns the vault
     * details for the folio.
     */
    @POST("api/bdm/promociones/boveda/validaFolio")
    fun validateVoucherFolio(@Body promotionQuery: PromotionQuery): Observable<VaultDetail>
}
