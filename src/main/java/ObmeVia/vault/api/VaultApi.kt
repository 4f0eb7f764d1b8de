/*
 * Contract for vault prize calls that return RxJava 1 Observables. Implementers supply only the
 * three submit and fetch methods, and existsPrize, receivePrize and getVaultData are default
 * methods that delegate to them one to one. Because of this, overriding a base method changes its
 * alias as well, unless the alias is overridden too.
 */
package ObmeVia.vault.api

import ObmeVia.model6.BaseResponse
import ObmeVia.prize.PrizeResponse
import ObmeVia.prize.PrizeTicket
import ObmeVia.prize.PurchaseOrder
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail
import rx.Observable

interface VaultApi {

    fun submitVaultQuery(vaultQuery: PurchaseOrder): Observable<PrizeResponse>

    fun submitVaultUpdate(vaultUpdate: PrizeTicket): Observable<BaseResponse>

    fun fetchVaultItems(vaultItems: PromotionQuery): Observable<VaultDetail>

    /** The campaign repository's names for the same three calls. */
    fun existsPrize(order: PurchaseOrder): Observable<PrizeResponse> = submitVaultQuery(order)

    fun receivePrize(ticket: PrizeTicket): Observable<BaseResponse> = submitVaultUpdate(ticket)

    fun getVaultData(query: PromotionQuery): Observable<VaultDetail> = fetchVaultItems(query)
}
