/*
 * Sends two requests through the score repository. One is an order built from credit terms plus a
 * delivery address; the other is a loan simulation that returns CatRates. Each call stamps the
 * request with the user agent and session token, runs the Single on the IO scheduler and delivers
 * results on the Android main thread through a success and an error subscriber. Those subscribers
 * turn replies into CreateOrderHandler or OrderStatusHandler callbacks, giving error codes as
 * strings.
 */
package ObmeVia.checkout

import ObmeVia.config.UserAgentProvider
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.loan.CatRates
import ObmeVia.loan.LoanSimulation
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.repository15.ScoreRepository as OrderRepository
import ObmeVia.restitution.model.CreditRequest
import ObmeVia.restitution.model.OrderResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.location.ILocationObject

class OrderCreator(
    private val sessionDataRepository: SessionDataRepository,
    private val applicationRepository: UserAgentProvider,
    private val mRepository: OrderRepository
) {
    /**
     * Copies every argument into a CreditRequest and a nested DeliveryAddress with no validation,
     * so values reach the repository exactly as given; lastName is the only nullable text field.
     * The result arrives later on createOrderHandler, after this method has returned.
     */
    fun createOrder(
        lineaDeCredito: String,
        regularPayment: Double,
        punctualPayment: Double,
        lastPayment: Double,
        discount: Double,
        financedAmount: Double,
        term: Int,
        customerTypeId: Int,
        periodicityId: Int,
        offerId: Int,
        lineId: Int,
        flowOnClickId: Int,
        productPromotionId: Int,
        itemId: String,
        quantity: Int,
        firstName: String,
        lastName: String?,
        phone: String,
        email: String,
        receiverName: String,
        postalCode: String,
        city: String,
        state: String,
        street: String,
        number: String,
        complement: String,
        neighborhood: String,
        reference: String,
        listPrice: Double,
        price: Double,
        digitalPayment: Double,
        createOrderHandler: CreateOrderHandler
    ) {
        val creditData = CreditRequest()
        creditData.creditLine = lineaDeCredito
        creditData.regularPayment = regularPayment
        creditData.punctualPayment = punctualPayment
        creditData.lastPayment = lastPayment
        creditData.discount = discount
        creditData.financedAmount = financedAmount
        creditData.term = term
        creditData.customerTypeId = customerTypeId
        creditData.periodicityId = periodicityId
        creditData.offerId = offerId
        creditData.lineId = lineId
        creditData.flowOnClickId = flowOnClickId
        creditData.productPromotionId = productPromotionId
        creditData.listPrice = listPrice
        creditData.price = price
        creditData.digitalPayment = digitalPayment
        // Location comes from ILocationObject at call time, not from an argument, so the
        // coordinates are whatever it holds when the order is built.
        creditData.latitude = ILocationObject.latitude
        creditData.longitude = ILocationObject.longitude
        val deliveryAddress = CreditRequest.DeliveryAddress()
        deliveryAddress.itemId = itemId
        deliveryAddress.quantity = quantity
        deliveryAddress.firstName = firstName
        deliveryAddress.lastName = lastName
        deliveryAddress.phone = phone
        deliveryAddress.email = email
        deliveryAddress.receiverName = receiverName
        deliveryAddress.postalCode = postalCode
        deliveryAddress.city = city
        deliveryAddress.state = state
        deliveryAddress.street = street
        deliveryAddress.number = number
        deliveryAddress.complement = complement
        deliveryAddress.neighborhood = neighborhood
        deliveryAddress.reference = reference
        creditData.deliveryAddress = deliveryAddress
        // Stamps the request with the user agent and the session token code as they are at this
        // moment.
        creditData.withAplicacion(applicationRepository.getUserAgent())
            .withTokenCode(sessionDataRepository.getTokenCode())
        val createOrderSingle = mRepository.fetchScoreHistory(creditData)
        createOrderSingle.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CreateOrderSuccessSubscriber(createOrderHandler),
                CreateOrderErrorSubscriber(createOrderHandler)
            )
    }

    /**
     * Builds a LoanSimulation from capital, normal payment and term and fetches it; the reply
     * reaches handler on the main thread.
     */
    fun fetchOrderStatus(montoCapital: Int, abonoNormal: Int, term: Int, handler: OrderStatusHandler) {
        val request = LoanSimulation()
        request.setMontoCapital(montoCapital)
        request.setAbonoNormal(abonoNormal)
        request.setTerm(term)
        request.withAplicacion(applicationRepository.getUserAgent())
            .withTokenCode(sessionDataRepository.getTokenCode())
        val simulationSingle = mRepository.fetchScore(request)
        simulationSingle.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OrderStatusSuccessSubscriber(handler), OrderStatusErrorSubscriber(handler))
    }

    /**
     * Receives createOrder results; code is the operation code as text, or an empty string when no
     * server code exists.
     */
    interface CreateOrderHandler {
        fun onSuccess(orderResponse: OrderResponse?)
        fun onError(description: String?, folio: String?, code: String?)
    }

    /**
     * Receives simulation results; onSuccess may get null because the success subscriber forwards
     * whatever arrives.
     */
    interface OrderStatusHandler {
        fun onSuccess(catRates: CatRates?)
        fun onError(description: String?, folio: String?, code: String?)
    }

    /**
     * Maps an order reply: null goes to onError with a fixed message and an empty code, and code 0
     * goes to onSuccess. Any other code, say 7, goes to onError as "7" with the server's
     * description and folio.
     */
    class CreateOrderSuccessSubscriber(
        private val handler: CreateOrderHandler
    ) : Action1<OrderResponse?> {
        override fun call(orderResponse: OrderResponse?) {
            if (orderResponse != null) {
                if (orderResponse.getCodigoOperacion() == 0) {
                    handler.onSuccess(orderResponse)
                } else {
                    handler.onError(orderResponse.getDescripcion(), orderResponse.getFolio(), orderResponse.getCodigoOperacion().toString())
                }
            } else {
                handler.onError("Por el momento no podemos realizar la operaci\u00f3n, te sugerimos intentar en otro momento.", null, "")
            }
        }
    }

    /**
     * Any thrown error, whatever its type, becomes the same fixed message with null folio and
     * empty code; the Throwable is not passed on.
     */
    class CreateOrderErrorSubscriber(
        private val handler: CreateOrderHandler
    ) : Action1<Throwable> {
        override fun call(error: Throwable) {
            handler.onError("Por el momento no podemos realizar la operaci\u00f3n, te sugerimos intentar en otro momento.", null, "")
        }
    }

    class OrderStatusErrorSubscriber(
        private val handler: OrderStatusHandler
    ) : Action1<Throwable> {
        override fun call(error: Throwable) {
            handler.onError("Por el momento no podemos procesar tu solicitud", null, "")
        }
    }

    /**
     * Forwards the CatRates reply unchanged, null included, without checking an operation code,
     * unlike CreateOrderSuccessSubscriber.
     */
    class OrderStatusSuccessSubscriber(
        private val handler: OrderStatusHandler
    ) : Action1<CatRates?> {
        override fun call(catRates: CatRates?) {
            handler.onSuccess(catRates)
        }
    }
}
