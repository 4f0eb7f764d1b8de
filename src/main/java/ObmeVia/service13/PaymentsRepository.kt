/*
 * Contract for four payment calls, each taking a request model and returning an RxJava 1
 * Observable of the response.
 */
package ObmeVia.service13

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AbonoRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceValidateTazResponse
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.OriginAccount
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.PaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.TazPaymentRequest
import rx.Observable

interface PaymentsRepository {
    fun sendPaymentRequest(request: PaymentRequest): Observable<OriginAccount>
    /**
     * Both the request and the emitted value may be null.
     */
    fun fetchCategoryInfo(request: AbonoRequest?): Observable<CatNormalRequest?>
    fun validateCommerceTaz(request: TazPaymentRequest): Observable<CommerceValidateTazResponse>
    /**
     * Shares its request and response types with validateCommerceTaz, so callers tell the two
     * calls apart by method, not by type.
     */
    fun callQuotingTaz(request: TazPaymentRequest): Observable<CommerceValidateTazResponse>
}
