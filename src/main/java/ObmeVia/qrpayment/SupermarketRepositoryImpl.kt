/*
 * Implements SupermarketRepository by forwarding each call to a PaymentsRepository built from a
 * default user-agent provider and a session repository. Every instance creates its own three
 * collaborators, so nothing is shared between instances. Each method returns the gateway's
 * Observable without adding operators, so threading and errors are left to the caller.
 */
package ObmeVia.qrpayment

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.service13.PaymentsRepository
import ObmeVia.service13.PaymentsRepositoryImpl
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AbonoRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceValidateTazResponse
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.OriginAccount
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.PaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.TazPaymentRequest
import rx.Observable

class SupermarketRepositoryImpl : SupermarketRepository {

    private var transport: UserAgentProvider = DefaultUserAgentProvider()
    private val dispatcher : SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * Property initializers run in declaration order, so transport and dispatcher must stay above
     * this line or they would still be null here.
     */
    private var gateway : PaymentsRepository = PaymentsRepositoryImpl(transport, dispatcher)

    override fun getSupermarketPayment(paymentRequest: PaymentRequest): Observable<OriginAccount> {
        // Returned as is; the request runs when the caller subscribes.
        return gateway.sendPaymentRequest(paymentRequest)
    }

    @Suppress("UNCHECKED_CAST") // a null result still reaches the subscriber as null
    override fun getServicePayment(abonoRequest: AbonoRequest?): Observable<CatNormalRequest> {
        // The cast is unchecked because of erasure, so a wrong element type fails only where the
        // subscriber reads the item.
        return gateway.fetchCategoryInfo(abonoRequest) as Observable<CatNormalRequest>
    }

    override fun validateTaz(tazPaymentRequest: TazPaymentRequest): Observable<CommerceValidateTazResponse> {
        // Forwards to validateCommerceTaz.
        return gateway.validateCommerceTaz(tazPaymentRequest)
    }

    override fun validateTazAlternate(tazPaymentRequest: TazPaymentRequest): Observable<CommerceValidateTazResponse> {
        // Forwards to callQuotingTaz, not validateCommerceTaz, although it returns the same
        // response type.
        return gateway.callQuotingTaz(tazPaymentRequest)
    }
}
