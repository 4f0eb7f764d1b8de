/*
 * Sends a weekday plans request through a PaymentOptionsService built once from the session data
 * and returns the payment options as an Rx Observable.
 */
package ObmeVia.paymentplans5

import ObmeVia.paymentoptions.PaymentOptionsService
import ObmeVia.session.SessionDataRepository
import ObmeVia.payments4.PaymentOptionsResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest
import rx.Observable

class PaymentPlansService(sessionDataRepository: SessionDataRepository) {

    private var paymentOptionService: PaymentOptionsService? =
        PaymentOptionsService.Builder(sessionDataRepository).build()

    fun fetchPaymentOptions(requestPlans: WeekdayPlansRequest): Observable<PaymentOptionsResponse> {
        val plansService = paymentOptionService!!
        // Both !! make a null service or a null Observable throw at call time; the map passes each
        // response on unchanged.
        return plansService.fetchOptions(requestPlans)!!
            .map { responsPlans -> responsPlans }
    }
}
