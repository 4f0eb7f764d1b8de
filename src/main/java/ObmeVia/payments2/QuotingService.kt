/*
 * Declares the asynchronous operations for payment quoting and for the EKT and Italika product
 * lookups. Each operation returns an RxJava Observable of its response model, and callers
 * subscribe to receive it.
 */
package ObmeVia.payments2

import mx.com.dradatro.bancadigital.newversionaztecapay.model.DetailEktResponseV2
import mx.com.dradatro.bancadigital.newversionaztecapay.model.FolioApartadoRequest
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductoItalikaResponse
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductFilterRequest
import mx.com.dradatro.bancadigital.newversionaztecapay.model.SerialNumberRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetail
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentRequestBuilder
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected
import rx.Observable

interface QuotingService {

    fun fetchPaymentResult(request: PaymentRequest): Observable<PaymentDetail>

    fun fetchQuotingDetails(quotingEKTSelected: QuotingEKTSelected): Observable<CatNormalRequest>

    /**
     * Although named result, this yields a PaymentStatus, while the summary and details calls both
     * yield a CatNormalRequest.
     */
    fun fetchQuotingResult(request: QuotingEKTSelected): Observable<PaymentStatus>

    fun fetchQuotingSummary(quotingEKTSelected: QuotingEKTSelected): Observable<CatNormalRequest>

    fun fetchEktSummary(request: PaymentRequestBuilder): Observable<DetailEktResponseV2>

    /**
     * This is the only operation here that accepts a nullable request; QuotingServiceImpl rewrites
     * the request's amount before sending it.
     */
    fun fetchEktQuote(request: PaymentRequestBuilder?): Observable<FolioApartadoRequest>

    fun fetchEktDetail(request: ProductFilterRequest): Observable<DetailEktResponseV2>

    /**
     * Takes the builder form of the request, unlike fetchEktDetail, which takes a product filter.
     */
    fun fetchEktDetailV2(request: PaymentRequestBuilder): Observable<DetailEktResponseV2>

    fun fetchItalikaProduct(request: SerialNumberRequest): Observable<ProductoItalikaResponse>

}
