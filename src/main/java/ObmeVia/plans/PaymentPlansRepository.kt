/*
 * Declares the two payment-plan calls: one saves a plan described by a PlanPaymentBuilder, and one
 * fetches plan information for a WeekdayPlansRequest. Each delivers its response through an rx
 * Observable.
 */
package ObmeVia.plans

import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PaymentPlansResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlanPaymentBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlansSendResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest

import rx.Observable

interface PaymentPlansRepository {

    fun fetchPaymentPlans(requestPlans: PlanPaymentBuilder): Observable<PlansSendResponse>

    fun fetchCallInfoPlans(requestPlans: WeekdayPlansRequest): Observable<PaymentPlansResponse>
}
