package ObmeVia.paymentorder

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import mx.com.dradatro.bancadigital.paymentorder.data.model.ConsultResponse
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderDetail
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderRequest
import mx.com.dradatro.bancadigital.paymentorder.data.model.ReceiveRequest
import rx.c

interface PaymentOrderService {
    /**
     * Withdraw and consult share the "retiros/orden/pago" prefix, and the request body type
     * differs for each action.
     */
    @o("retiros/orden/pago/retirar")
    fun withdrawPaymentOrder(@a_2 paymentOrderRequest: PaymentOrderRequest): c<ReceiveRequest>

    @o("retiros/orden/pago/consultar")
    fun consultPaymentOrder(@a_2 paymentOrderDetail: PaymentOrderDetail): c<ConsultResponse>

    /**
     * Passes the repository, which may be null, straight to BaseApiBuilder, so any null handling
     * happens there.
     */
    class Builder(sessionDataRepository: SessionDataRepository?): BaseApiBuilder<PaymentOrderService>(sessionDataRepository) {
        override fun build(): PaymentOrderService = mBuilder.e().b(PaymentOrderService::class.java)
    }
}
