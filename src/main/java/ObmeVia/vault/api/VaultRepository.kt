/*
 * Implements VaultApi over PromotionApiService. Each of the three methods passes its argument
 * straight to one service call and returns that Observable unchanged, so the inherited aliases
 * reach the same calls. The service is built once, at construction, from the given session
 * repository.
 */
package ObmeVia.vault.api

import ObmeVia.model6.BaseResponse
import ObmeVia.prize.PrizeResponse
import ObmeVia.prize.PrizeTicket
import ObmeVia.prize.PurchaseOrder
import ObmeVia.promotions.PromotionApiService
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail
import rx.Observable

class VaultRepository constructor(
    sessionDataRepository: SessionDataRepository
) : VaultApi {
    private val promotionApiService = PromotionApiService.PromotionServiceBuilder(sessionDataRepository).build()
    override fun submitVaultQuery(vaultQuery: PurchaseOrder): Observable<PrizeResponse> {
        return promotionApiService.requestPromoPrize(vaultQuery)
    }

    /**
     * Updating the vault redeems the prize ticket.
     */
    override fun submitVaultUpdate(vaultUpdate: PrizeTicket): Observable<BaseResponse> {
        return promotionApiService.redeemPrize(vaultUpdate)
    }

    override fun fetchVaultItems(vaultItems: PromotionQuery): Observable<VaultDetail> {
        // Vault items come from validating the voucher folio with the promotion query.
        return promotionApiService.validateVoucherFolio(vaultItems)
    }
}
