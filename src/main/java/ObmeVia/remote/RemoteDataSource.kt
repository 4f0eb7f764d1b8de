package ObmeVia.remote

import ObmeVia.bonus2.BonusPaymentRequest
import ObmeVia.bonus2.BonusResponse
import ObmeVia.bonus2.PromotionRequest
import ObmeVia.model6.BaseResponse
import rx.c

/**
 * Remote calls returning Rx observables; the two payment-request calls share the same request and
 * response types.
 */
interface RemoteDataSource {

    fun fetchOperations(request:BonusPaymentRequest):c<BaseResponse>
    fun fetchStatus(request:PromotionRequest):c<BonusResponse>
    fun fetchDetails(request:BonusPaymentRequest):c<BaseResponse>

}
