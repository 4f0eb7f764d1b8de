/*
 * Contract for supermarket, service and Taz payment requests, each returning an RxJava 1
 * Observable. SupermarketRepositoryImpl implements it by delegating to PaymentsRepository.
 */
package ObmeVia.qrpayment

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AbonoRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceValidateTazResponse
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.OriginAccount
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.PaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.TazPaymentRequest
import rx.Observable

interface SupermarketRepository {
    fun getSupermarketPayment(paymentRequest: PaymentRequest): Observable<OriginAccount>
    /**
     * The only method whose request may be null.
     */
    fun getServicePayment(abonoRequest: AbonoRequest?): Observable<CatNormalRequest>
    /**
     * Shares its signature with validateTazAlternate; the implementation sends each to a different
     * gateway method.
     */
    fun validateTaz(tazPaymentRequest: TazPaymentRequest): Observable<CommerceValidateTazResponse>
    fun validateTazAlternate(tazPaymentRequest: TazPaymentRequest): Observable<CommerceValidateTazResponse>
}
