package ObmeVia.vault3

import ObmeVia.session.SessionDataRepository
import ObmeVia.voucher.VaultPromotionApi
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeFolioRequest
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeResponse
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionRegistration
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail
import mx.com.dradatro.bancadigital.boveda.data.models.VaultResponse
import rx.c

class VaultRepositoryImpl(sessionDataRepository: SessionDataRepository) : VaultRepository {

    /**
     * The service is built once per repository from the session data repository passed in.
     */
    private val service: VaultPromotionApi? = VaultPromotionApi.VaultPromotionApiBuilder(sessionDataRepository).build()

    /**
     * Each method delegates straight to one service call; the list maps to validateFolio, detail
     * to generatePrize, status to obtainPrize.
     */
    override fun fetchVaultList(request: PromotionQuery): c<VaultDetail> = service!!.validateFolio(request)

    override fun fetchVaultDetail(request: PromotionRegistration): c<VaultResponse> = service!!.generatePrize(request)

    override fun fetchVaultStatus(request: PrizeFolioRequest): c<PrizeResponse> = service!!.obtainPrize(request)
}
