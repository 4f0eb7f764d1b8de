/*
 * Declares the three remote hold-me operations, each returning an rx.Observable: fetch the info,
 * fetch a CatInfoResponse for a given plan, and submit an order list with account, location and
 * signature data.
 */
package ObmeVia.holdmerepository

import ObmeVia.model6.BaseResponse

import java.util.ArrayList

import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.HoldMeInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoResponse

import rx.Observable

interface HoldMeApi {
    fun getHoldMeInfo(): Observable<HoldMeInfoResponse>

    /**
     * abonoNormal and montoCapital are passed as text; HoldMeRepository parses them as Double.
     */
    fun getCatInfo(abonoNormal: String, bonificacion:Int,  montoCapital: String, origen: Int, periodicidad:Int, plazo: Long): Observable<CatInfoResponse>

    fun submitHoldMe(icu: String, pedido: ArrayList<PedidoResponse>, cuenta: String, longitud: String, latitud: String, idFront: Int, idCampana: Int, folioOperacion: String, firmaDigital: String): Observable<BaseResponse>
}
