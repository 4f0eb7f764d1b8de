package ObmeVia.holdmerepository

import ObmeVia.model6.BaseResponse

import java.util.ArrayList

import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.HoldMeInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoResponse

import rx.Observable

/**
 * Amounts arrive as strings and the term as Long; implementations must convert them before
 * building the request.
 */
interface HoldMeApi {
    fun getHoldMeInfo(): Observable<HoldMeInfoResponse>

    fun getCatInfo(string: String, int:Int,  string2: String, int2: Int, int3:Int, long: Long): Observable<CatInfoResponse>

    /**
     * The nine positional values map to ICU, orders, account, longitude, latitude, front id,
     * campaign id, operation folio and signature in that order.
     */
    fun submitHoldMe(string: String, lpedido: ArrayList<PedidoResponse>, string2: String, string3: String, string4: String, ind1: Int, ind2: Int, string5: String, string6: String): Observable<BaseResponse>
}
