/*
 * Repository contract for recharge calls, each returning an Observable. submitRecharge sends a
 * RecargaRequest, and fetchRechargeOptions takes a CancelFonYouRequest and returns a
 * CancelFonYouResponse.
 */
package ObmeVia.recharge4

import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouResponse
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaResponse
import rx.Observable

interface RechargeRepository {

    fun submitRecharge(recargaRequest: RecargaRequest): Observable<RecargaResponse>

    fun fetchRechargeOptions(request : CancelFonYouRequest): Observable<CancelFonYouResponse>
}
