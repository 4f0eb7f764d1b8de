/*
 * Implements PaymentPlansRepository by passing each request to a PaymentPlansService and returning
 * that service's Observable through an identity map. The service is built once per repository,
 * from the SessionDataRepository given to the constructor.
 */
package ObmeVia.plans

import rx.functions.Func1
import ObmeVia.paymentplans6.PaymentPlansService
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PaymentPlansResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlanPaymentBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlansSendResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest

import rx.Observable

class PaymentPlansRepositoryImpl(sessionDataRepository: SessionDataRepository
) : PaymentPlansRepository {

    /**
     * Built when the repository is constructed. The !! in each call throws if this is null when
     * the call is made.
     */
    private var plansService: PaymentPlansService? = PaymentPlansService.Builder(sessionDataRepository).build()

    override fun fetchPaymentPlans(requestPlans: PlanPaymentBuilder): Observable<PlansSendResponse> =
            plansService!!.savePaymentPlan(requestPlans)
                    .map(PlansIdentityFunc())

    /**
     * Errors from getPaymentPlan pass unchanged through map to the subscriber.
     */
    override fun fetchCallInfoPlans(requestPlans: WeekdayPlansRequest): Observable<PaymentPlansResponse> =
            plansService!!.getPaymentPlan(requestPlans)
                    .map(CallInfoIdentityFunc())

    /**
     * Returns its input unchanged; it only satisfies the mapping step's required Func1 type.
     */
    private class PlansIdentityFunc : Func1<PlansSendResponse, PlansSendResponse> {
        override fun call(response: PlansSendResponse): PlansSendResponse = response
    }

    /**
     * The same pass-through as PlansIdentityFunc, for the call-info response type.
     */
    private class CallInfoIdentityFunc : Func1<PaymentPlansResponse, PaymentPlansResponse> {
        override fun call(response: PaymentPlansResponse): PaymentPlansResponse = response
    }
}
