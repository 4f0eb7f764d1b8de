/*
 * Implements the campaign calls by forwarding each request to a VaultRepository built on this
 * class's own session repository. Every request is stamped with the user agent from
 * DefaultUserAgentProvider and the session token code before it is sent. The service's Observable
 * is returned unchanged.
 */
package ObmeVia.campaigns

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.model6.BaseResponse
import ObmeVia.prize.PrizeResponse
import ObmeVia.prize.PrizeTicket
import ObmeVia.prize.PurchaseOrder
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.vault.api.VaultApi
import ObmeVia.vault.api.VaultRepository

import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail

import rx.Observable

class CampaignRepositoryImpl : CampaignRepository {
    private val className = CampaignRepositoryImpl::class.java.canonicalName
    private val tokenRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private val campaignService: VaultApi =
        VaultRepository(tokenRepository)
    private val appRepository: UserAgentProvider = DefaultUserAgentProvider()

    override fun existsPrize(order: PurchaseOrder?): Observable<PrizeResponse> {

        // order!! throws NullPointerException on a null order, and the stamped result is cast back
        // to PurchaseOrder for the API.
        return campaignService.existsPrize(order!!.withAplicacion(appRepository.getUserAgent())
            .withTokenCode(tokenRepository.tokenCode) as PurchaseOrder)
    }

    override fun receivePrize(
        campaignId: String?,
        description: String?,
        prizeAmount: String?,
        ticketFolio: String?,
        date: String?
    ): Observable<BaseResponse> {
        // The ticket fields are copied as given, then get the same user-agent and token stamping
        // as the other calls.
        val prizeTicket = PrizeTicket().withCampaignId(campaignId)
            .withDescription(description)
            .withPrizeAmount(prizeAmount).withTicketFolio(ticketFolio)
            .withDate(date)
        return campaignService.receivePrize(prizeTicket.withAplicacion(appRepository.getUserAgent())
            .withTokenCode(tokenRepository.tokenCode) as PrizeTicket)
    }

    override fun getVaultData(promotionQuery: PromotionQuery?): Observable<VaultDetail> {

        // The chain's return value is discarded, so the original promotionQuery object is what is
        // sent, and a null query throws here.
        promotionQuery!!.withAplicacion(appRepository.getUserAgent())
            .withTokenCode(tokenRepository.tokenCode)
        return campaignService.getVaultData(promotionQuery)
    }


}
