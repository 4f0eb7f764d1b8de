package ObmeVia.paymentoptions

import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model.PaymentOptionsResponse
import rx.c

/**
 * Source of payment options for a given payment day, delivered as an rx stream.
 */
interface PaymentOptionsSource {
    fun getPaymentOptions(paymentDay: String): c<PaymentOptionsResponse>
}
