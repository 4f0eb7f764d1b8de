/*
 * Abstracts fetching payment options for a weekday as an Observable.
 */
package ObmeVia.paymentoptions

import ObmeVia.payments4.PaymentOptionsResponse
import rx.Observable

interface PaymentOptionsSource {
    fun getPaymentOptions(paymentDay: String): Observable<PaymentOptionsResponse>
}
