package ObmeVia.paymentoptions

import ObmeVia.model6.BaseApiBuilder
import ObmeVia.payments4.PaymentOptionsResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * The credit payment options offered for the weekday of the request, next to the payment-plan
 * endpoints under the same "opcionesPagoCredito" prefix.
 */
interface PaymentOptionsService {

    @POST("api/bdm/opcionesPagoCredito/getOpcionesPago")
    fun fetchOptions(@Body weekdayPlansRequest: WeekdayPlansRequest): Observable<PaymentOptionsResponse>

    class Builder(sessionDataRepository: SessionDataRepository?) : BaseApiBuilder<PaymentOptionsService>(sessionDataRepository) {
        override fun build(): PaymentOptionsService = mBuilder.build().create(PaymentOptionsService::class.java)
    }
}
