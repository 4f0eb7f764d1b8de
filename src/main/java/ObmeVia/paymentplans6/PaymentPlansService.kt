/*
 * Retrofit API for credit payment alternatives. One call posts a WeekdayPlansRequest and emits a
 * PaymentPlansResponse; the other posts a PlanPaymentBuilder and emits a PlansSendResponse. Both
 * return RxJava 1 Observables, so no request goes out until something subscribes. The nested
 * Builder passes the session repository to BaseApiBuilder and creates the proxy from the built
 * Retrofit instance.
 */
package ObmeVia.paymentplans6

import ObmeVia.model6.BaseApiBuilder
import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PaymentPlansResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlanPaymentBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlansSendResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest
import rx.Observable

interface PaymentPlansService {

    @POST("api/bdm/opcionesPagoCredito/getAlternativaPago")
    fun getPaymentPlan(@Body weekdayPlansRequest: WeekdayPlansRequest): Observable<PaymentPlansResponse>

    @POST("api/bdm/opcionesPagoCredito/saveAlternativaPago")
    fun savePaymentPlan(@Body planPaymentBuilder: PlanPaymentBuilder): Observable<PlansSendResponse>


    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<PaymentPlansService>(sessionDataRepository) {
        override fun build(): PaymentPlansService {
            return mBuilder.build().create(PaymentPlansService::class.java)
        }
    }

}
