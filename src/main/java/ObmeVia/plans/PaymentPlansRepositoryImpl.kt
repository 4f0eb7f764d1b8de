package ObmeVia.plans

import ObmeVia.functions.Mapper
import ObmeVia.service.PaymentPlansService
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PaymentPlansResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlanPaymentBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlansSendResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest

import rx.c

class PaymentPlansRepositoryImpl(sessionDataRepository: SessionDataRepository
) : PaymentPlansRepository {

    /**
     * Built once per repository from the session, so calls reuse the same session data; the !! at
     * each call relies on it never being set to null.
     */
    private var plansService: PaymentPlansService? = PaymentPlansService.Builder(sessionDataRepository).build()

    /**
     * The identity mapper passes the service reply through unchanged.
     */
    override fun fetchPaymentPlans(requestPlans: PlanPaymentBuilder): c<PlansSendResponse> =
            plansService!!.savePaymentPlan(requestPlans)
                    .K(PlansIdentityFunc())

    override fun fetchCallInfoPlans(requestPlans: WeekdayPlansRequest): c<PaymentPlansResponse> =
            plansService!!.getPaymentPlan(requestPlans)
                    .K(CallInfoIdentityFunc())

    /**
     * Returns its input unchanged; it only satisfies the mapping step's required Mapper type.
     */
    private class PlansIdentityFunc : Mapper<PlansSendResponse, PlansSendResponse> {
        override fun call(response: PlansSendResponse): PlansSendResponse = response
    }

    private class CallInfoIdentityFunc : Mapper<PaymentPlansResponse, PaymentPlansResponse> {
        override fun call(response: PaymentPlansResponse): PaymentPlansResponse = response
    }
}
