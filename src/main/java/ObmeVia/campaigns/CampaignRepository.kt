/*
 * Declares the campaign data calls: checking a prize for a purchase order, registering a received
 * prize from ticket fields, and fetching vault data for a promotion query, each answered as an
 * RxJava Observable.
 */
package ObmeVia.campaigns

import ObmeVia.model6.BaseResponse
import ObmeVia.prize.PrizeResponse
import ObmeVia.prize.PurchaseOrder

import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail

import rx.Observable

interface CampaignRepository {
    fun existsPrize(order: PurchaseOrder?) : Observable<PrizeResponse>
    fun receivePrize(campaignId: String?, description: String?, prizeAmount:String?, ticketFolio: String?,
                     date: String?): Observable<BaseResponse>
    fun getVaultData(promotionQuery: PromotionQuery?): Observable<VaultDetail>
}
