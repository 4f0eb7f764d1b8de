/*
 * Defines the payment order operations that callers use, so they do not depend on the Retrofit API
 * directly.
 */
package ObmeVia.paymentorder4

import mx.com.dradatro.bancadigital.paymentorder.data.model.ConsultResponse
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderDetail
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderRequest
import mx.com.dradatro.bancadigital.paymentorder.data.model.ReceiveRequest
import rx.Observable

interface PaymentOrderService {
    fun consultOrder(consultRequest: PaymentOrderDetail): Observable<ConsultResponse>
    /**
     * The withdrawal response is typed as ReceiveRequest.
     */
    fun receiveOrder(reciveRequest: PaymentOrderRequest): Observable<ReceiveRequest>
}
