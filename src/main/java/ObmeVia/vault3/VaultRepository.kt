/*
 * Declares three Rx calls for the vault, each taking one request model and returning an Observable
 * of one response type. A PromotionQuery yields VaultDetail, a PromotionRegistration yields
 * VaultResponse, and a PrizeFolioRequest yields PrizeResponse.
 */
package ObmeVia.vault3

import mx.com.dradatro.bancadigital.boveda.data.models.PrizeFolioRequest
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeResponse
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionRegistration
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail
import mx.com.dradatro.bancadigital.boveda.data.models.VaultResponse
import rx.Observable

interface VaultRepository {

    fun fetchVaultList(request: PromotionQuery): Observable<VaultDetail>

    fun fetchVaultDetail(request: PromotionRegistration): Observable<VaultResponse>

    fun fetchVaultStatus(request: PrizeFolioRequest): Observable<PrizeResponse>
}
