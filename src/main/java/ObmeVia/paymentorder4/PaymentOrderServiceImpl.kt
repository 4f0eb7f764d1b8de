/*
 * Implements PaymentOrderService by delegating each call to the Retrofit payment order API. That
 * API is built once, in init, from the session repository. Each result passes through a shared
 * mapper that returns its input unchanged, so callers receive exactly the API's emissions,
 * including nulls and errors.
 */
package ObmeVia.paymentorder4

import rx.functions.Func1
import ObmeVia.paymentorder.PaymentOrderService as PaymentOrderApiService
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.paymentorder.data.model.ConsultResponse
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderDetail
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderRequest
import mx.com.dradatro.bancadigital.paymentorder.data.model.ReceiveRequest
import rx.Observable

class PaymentOrderServiceImpl(sessionDataRepository: SessionDataRepository) :
    PaymentOrderService {
    /**
     * Assigned only in init. Calls are valid only after construction finishes.
     */
    private var service: PaymentOrderApiService
    override fun consultOrder(consultRequest: PaymentOrderDetail): Observable<ConsultResponse> {
        return service.consultPaymentOrder(consultRequest).map(ConsultMapper.instance)
    }

    override fun receiveOrder(reciveRequest: PaymentOrderRequest): Observable<ReceiveRequest> {
        return service.withdrawPaymentOrder(reciveRequest).map(ReceiveMapper.instance)
    }

    /**
     * Identity mapper: it returns the response it receives, so the map step changes neither values
     * nor errors. One shared instance is reused for every call.
     */
    private class ReceiveMapper<T, R> :
        Func1<ReceiveRequest?, ReceiveRequest?> {
        override fun call(receiveRequest: ReceiveRequest?): ReceiveRequest? {
            return receiveRequest
        }

        companion object {
            val instance = ReceiveMapper<Any?, Any?>()
        }
    }

    /**
     * Identity mapper for consult responses, also kept as a single shared instance.
     */
    private class ConsultMapper<T, R> :
        Func1<ConsultResponse?, ConsultResponse?> {
        override fun call(response: ConsultResponse?): ConsultResponse? {
            return response
        }

        companion object {
            val instance = ConsultMapper<Any?, Any?>()
        }
    }

    init {
        // The API is built once per implementation instance, and every later call reuses it.
        service = PaymentOrderApiService.Builder(sessionDataRepository).build()
    }
}
