/*
 * Sends payment order requests to PaymentOrderServiceImpl after stamping them with the user agent
 * and the session token code, and returns the service's Observable as is.
 */
package ObmeVia.paymentorder5

import ObmeVia.paymentorder4.PaymentOrderService
import ObmeVia.paymentorder4.PaymentOrderServiceImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl

import android.content.Context

import mx.com.dradatro.bancadigital.paymentorder.data.model.ConsultResponse
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderDetail
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderRequest
import mx.com.dradatro.bancadigital.paymentorder.data.model.ReceiveRequest

import rx.Observable

class PaymentOrderRepository (private val context: Context) {

    private val appInfoProvider: UserAgentProvider = DefaultUserAgentProvider()
    private val tokenProvider: SessionDataRepository = SessionDataRepositoryImpl()
    private val remote: PaymentOrderService =
        PaymentOrderServiceImpl(tokenProvider)

    /**
     * The argument object itself is passed to receiveOrder; the with calls run on it first, user
     * agent then token code, and their return values are not kept.
     */
    fun submitOrder( reciveRequest: PaymentOrderRequest): Observable<ReceiveRequest> {
        val d1 = reciveRequest.withAplicacion(appInfoProvider.getUserAgent())
        d1.withTokenCode(tokenProvider.getTokenCode())
        return remote.receiveOrder(reciveRequest)
    }

    /**
     * Same steps as submitOrder: the PaymentOrderDetail received is the object sent to
     * consultOrder, and the response is typed as ConsultResponse.
     */
    fun consultOrder(consultRequest: mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderDetail): Observable<ConsultResponse> {
        val d1 = consultRequest.withAplicacion(appInfoProvider.getUserAgent())
        d1.withTokenCode(tokenProvider.getTokenCode())
        return remote.consultOrder(consultRequest)
    }
}
