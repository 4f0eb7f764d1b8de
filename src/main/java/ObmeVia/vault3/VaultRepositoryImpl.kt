/*
 * Implements VaultRepository by passing each request straight to a VaultPromotionApi, built once
 * from the session data at construction. fetchVaultList calls validateFolio, fetchVaultDetail
 * calls generatePrize and fetchVaultStatus calls obtainPrize.
 */
package ObmeVia.vault3

import ObmeVia.session.SessionDataRepository
import ObmeVia.voucher.VaultPromotionApi
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeFolioRequest
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeResponse
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionRegistration
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail
import mx.com.dradatro.bancadigital.boveda.data.models.VaultResponse
import rx.Observable

class VaultRepositoryImpl(sessionDataRepository: SessionDataRepository) : VaultRepository {

    /**
     * Declared nullable, and each call asserts it with !!, so a null from build() shows up as a
     * NullPointerException on the first call rather than at construction.
     */
    private val service: VaultPromotionApi? = VaultPromotionApi.VaultPromotionApiBuilder(sessionDataRepository).build()

    override fun fetchVaultList(request: PromotionQuery): Observable<VaultDetail> = service!!.validateFolio(request)

    override fun fetchVaultDetail(request: PromotionRegistration): Observable<VaultResponse> = service!!.generatePrize(request)

    override fun fetchVaultStatus(request: PrizeFolioRequest): Observable<PrizeResponse> = service!!.obtainPrize(request)
}
