/*
 * Fetches payment options for a given weekday. getPaymentOptions builds a WeekdayPlansRequest from
 * the app identifier, the session's token code and the day string, then hands it to
 * PaymentPlansService. No schedulers are applied here, so callers choose the threads that
 * subscription and delivery run on.
 */
package ObmeVia.paymentoptions

import ObmeVia.paymentplans5.PaymentPlansService
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider

import android.content.Context

import ObmeVia.payments4.PaymentOptionsResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest

import rx.Observable

class PaymentOptionsRepositoryImpl(private val context: Context) : PaymentOptionsSource {

    private val applicationRepository: UserAgentProvider = DefaultUserAgentProvider()
    private val sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * Shares the same SessionDataRepository instance that supplies the token code in
     * getPaymentOptions.
     */
    private val requestExecutor = PaymentPlansService(sessionRepository)

    override fun getPaymentOptions(paymentDay: String): Observable<PaymentOptionsResponse> {

        val request = WeekdayPlansRequest()
            .withAplicacion(applicationRepository.app)
            .withTokenCode(sessionRepository.tokenCode)
            .setDiaSemana(paymentDay)
        return requestExecutor.fetchPaymentOptions(request)
    }

}
