package ObmeVia.remote

import ObmeVia.bonus2.BonusResponse
import ObmeVia.model6.BaseResponse
import rx.Observable

/**
 * Bonus (promotion) charge operations: the status of an order for a promotion, and the details and
 * summary of an order, each from the order and its status.
 */
interface ChargeGateway {

    fun getOperationStatus(order: String?, promotionId: String?): Observable<BonusResponse>
    fun getOperationDetails(order: String?, status: String?, latitude: String, longitude: String): Observable<BaseResponse>
    fun getOperationSummary(order: String?, status: String?): Observable<BaseResponse>
}
