/*
 * Contract for reading the available payment plans and for submitting a chosen plan, both returned
 * as RxJava 1 Observables.
 */
package ObmeVia.paymentplans2

import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.ItemAbonoPlanes
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PaymentPlansResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlansSendResponse
import rx.Observable

interface PaymentPlansService {
    fun fetchPaymentPlans(): Observable<PaymentPlansResponse>
    /**
     * Takes the plan's terms as separate values, mostly strings, plus the plan's payment item, and
     * returns the server's reply to the submission.
     */
    fun requestPaymentPlan(
        porcentajeBonificacionMoratorios: String,
        periodicidad: String,
        pagoInicial: String,
        porcentajeBonificacionOrdinarios: String,
        abonoPlan: String,
        specialPlan: Int,
        saldoPlan: String,
        plazo: String,
        planType: Int,
        bonificacionMoratorios: String,
        bonificacionOrdinarios: String,
        itemAbonoPlanes: ItemAbonoPlanes
    ): Observable<PlansSendResponse>
}
