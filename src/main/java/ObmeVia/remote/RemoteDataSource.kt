/*
 * Three rx Observable calls: operations and details take a BonusPaymentRequest and emit a
 * BaseResponse, while status takes a PromotionRequest and emits a BonusResponse.
 */
package ObmeVia.remote

import ObmeVia.bonus2.BonusPaymentRequest
import ObmeVia.bonus2.BonusResponse
import ObmeVia.bonus2.PromotionRequest
import ObmeVia.model6.BaseResponse
import rx.Observable

interface RemoteDataSource {

    fun fetchOperations(request:BonusPaymentRequest):Observable<BaseResponse>
    fun fetchStatus(request:PromotionRequest):Observable<BonusResponse>
    fun fetchDetails(request:BonusPaymentRequest):Observable<BaseResponse>

}
