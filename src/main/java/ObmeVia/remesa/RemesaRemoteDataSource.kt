/*
 * Declares three remote calls: one sends a RemesaChargeRequest and yields a
 * FolioOperacionResponse, and the other two take promotion query and confirm requests.
 */
package ObmeVia.remesa

import ObmeVia.model6.BaseResponse
import ObmeVia.promotions.PromotionConfirmRequest
import ObmeVia.promotions.PromotionQueryRequest
import ObmeVia.promotions.PromotionQueryResponse
import io.reactivex.Observable
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.FolioOperacionResponse
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaChargeRequest

interface RemesaRemoteDataSource {
    fun sendRemesaCharge(request: RemesaChargeRequest): Observable<FolioOperacionResponse>
    /**
     * Unlike the other two calls, this one takes a nullable request, so implementations must
     * accept null.
     */
    fun getRemesaDetail(request: PromotionQueryRequest?): Observable<PromotionQueryResponse>
    fun getRemesaStatus(request: PromotionConfirmRequest): Observable<BaseResponse>
}
