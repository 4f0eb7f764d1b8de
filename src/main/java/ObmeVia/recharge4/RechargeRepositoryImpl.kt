package ObmeVia.recharge4

import ObmeVia.fonyou.FonyouApi
import ObmeVia.sessiondata.SessionDataRepository
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouResponse
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaResponse
import rx.c

/**
 * Forwards recharge calls to a FonyouApi client built once from the session data.
 */
class RechargeRepositoryImpl(private val sessionDataRepository: SessionDataRepository) : RechargeRepository {

    private val apiService: FonyouApi

    init {
        this.apiService = FonyouApi.FonyouApiBuilder(this.sessionDataRepository).build()
    }

    override fun fetchRechargeOptions(request: CancelFonYouRequest): c<CancelFonYouResponse> {
        // Options are fetched through the API's reportTopUp call, with the request passed
        // unchanged.
        return apiService.reportTopUp(request)
    }

    override fun submitRecharge(recargaRequest: RecargaRequest): c<RecargaResponse> {
        return apiService.recharge(recargaRequest)
    }
}
