/*
 * Retrofit interface for two payment-order POST calls, withdrawing and consulting, each returning
 * an RxJava 1 Observable of its parsed reply. Builder creates the implementation from the
 * inherited mBuilder with the given session repository.
 */
package ObmeVia.paymentorder

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import mx.com.dradatro.bancadigital.paymentorder.data.model.ConsultResponse
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderDetail
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderRequest
import mx.com.dradatro.bancadigital.paymentorder.data.model.ReceiveRequest
import rx.Observable

interface PaymentOrderService {
    /**
     * The reply is parsed into ReceiveRequest, so that type must match the withdrawal JSON.
     */
    @POST("retiros/orden/pago/retirar")
    fun withdrawPaymentOrder(@Body paymentOrderRequest: PaymentOrderRequest): Observable<ReceiveRequest>

    /**
     * Each subscription sends a new consult request.
     */
    @POST("retiros/orden/pago/consultar")
    fun consultPaymentOrder(@Body paymentOrderDetail: PaymentOrderDetail): Observable<ConsultResponse>

    /**
     * Accepts a null session repository and passes it through.
     */
    class Builder(sessionDataRepository: SessionDataRepository?): BaseApiBuilder<PaymentOrderService>(sessionDataRepository) {
        override fun build(): PaymentOrderService = mBuilder.build().create(PaymentOrderService::class.java)
    }
}
