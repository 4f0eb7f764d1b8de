/*
 * Implements RechargeRepository by delegating to a FonyouApi client built once from the session
 * data at construction. fetchRechargeOptions calls reportTopUp and submitRecharge calls recharge.
 * Both return the API's Observables unchanged and unsubscribed, so threading and error handling
 * are left to the caller.
 */
package ObmeVia.recharge4

import ObmeVia.fonyou.FonyouApi
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouResponse
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaResponse
import rx.Observable

class RechargeRepositoryImpl(private val sessionDataRepository: SessionDataRepository) : RechargeRepository {

    private val apiService: FonyouApi

    init {
        this.apiService = FonyouApi.FonyouApiBuilder(this.sessionDataRepository).build()
    }

    override fun fetchRechargeOptions(request: CancelFonYouRequest): Observable<CancelFonYouResponse> {
        return apiService.reportTopUp(request)
    }

    override fun submitRecharge(recargaRequest: RecargaRequest): Observable<RecargaResponse> {
        return apiService.recharge(recargaRequest)
    }
}
