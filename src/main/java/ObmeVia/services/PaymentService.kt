/*
 * Declares the payment backend calls as rx.Observable streams: one fetches the payment catalog and
 * one executes a payment.
 */
package ObmeVia.services

import ObmeVia.model6.BaseResponse
import ObmeVia.request9.PaymentInfo

import rx.Observable

interface PaymentService {

    /**
     * Returns an rx.Observable stream that emits the payment catalog.
     */
    fun getCatalog(): Observable<PaymentInfo>

    /**
     * Every argument except typeImage, emisora and code14 is a String, amount included, so callers
     * must turn values into text before the call. The result arrives as a BaseResponse.
     */
    fun executePayment(emitterId: String,
                       reference: String,
                       amount: String,
                       users: String,
                       code: String,
                       state: String,
                       typeImage: Boolean,
                       emisora: Int,
                       serviceStatus: String,
                       operationDate: String,
                       code11: String,
                       code12: String,
                       code13: String,
                        code14: Int):Observable<BaseResponse>
}
