package ObmeVia.paymentplans6

import ObmeVia.base.BaseApiBuilder
import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PaymentPlansResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlanPaymentBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlansSendResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest
import rx.c

/**
 * Both endpoints return observables of type c. Each call runs only on subscription.
 */
interface PaymentPlansService {

    @Post("api/bdm/opcionesPagoCredito/getAlternativaPago")
    fun getPaymentPlan(@Body weekdayPlansRequest: WeekdayPlansRequest): c<PaymentPlansResponse>

    /**
     * Saves the plan the user chose, sent as the PlanPaymentBuilder body.
     */
    @Post("api/bdm/opcionesPagoCredito/saveAlternativaPago")
    fun savePaymentPlan(@Body planPaymentBuilder: PlanPaymentBuilder): c<PlansSendResponse>


    /**
     * Builds the service from the base builder's configured instance.
     */
    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<PaymentPlansService>(sessionDataRepository) {
        override fun build(): PaymentPlansService {
            return mBuilder.build().create(PaymentPlansService::class.java)
        }
    }

}
