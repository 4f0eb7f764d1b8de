/*
 * Declares the remote calls for Italika product lookup, Ekt detail, operation and status, and
 * quoting. Each method takes one request model and returns an rx Observable that emits the
 * response model. Three calls share PaymentRequestBuilder as input, and three share
 * QuotingEKTSelected.
 */
package ObmeVia.ektpayment

import mx.com.dradatro.bancadigital.newversionaztecapay.model.DetailEktResponseV2
import mx.com.dradatro.bancadigital.newversionaztecapay.model.FolioApartadoRequest
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductFilterRequest
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductoItalikaResponse
import mx.com.dradatro.bancadigital.newversionaztecapay.model.SerialNumberRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetail
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentRequestBuilder
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected
import rx.Observable

interface PaymentApi {

    /**
     * The parameter is named paymentRequest, but its type is SerialNumberRequest.
     */
    fun getItalikaProduct(paymentRequest: SerialNumberRequest): Observable<ProductoItalikaResponse>

    fun getEktDetail(request: ProductFilterRequest): Observable<DetailEktResponseV2>

    /**
     * Emits the same DetailEktResponseV2 as getEktDetail, but is built from a
     * PaymentRequestBuilder rather than a ProductFilterRequest.
     */
    fun getEktDetailV2(request: PaymentRequestBuilder): Observable<DetailEktResponseV2>

    fun getProductQuery(request: PaymentRequest): Observable<PaymentDetail>

    /**
     * This is the only method whose argument is nullable, so implementations must accept a null
     * request.
     */
    fun getEktOperation(request: PaymentRequestBuilder?): Observable<FolioApartadoRequest>

    /**
     * The status check emits the same DetailEktResponseV2 type as both detail calls.
     */
    fun getEktStatus(request: PaymentRequestBuilder): Observable<DetailEktResponseV2>

    /**
     * Emits a CatNormalRequest, the same type getQuotingSummary emits. getQuotingDetails, given
     * the same input, emits a PaymentStatus instead.
     */
    fun getQuotingResult(request: QuotingEKTSelected): Observable<CatNormalRequest>

    fun getQuotingDetails(request: QuotingEKTSelected): Observable<PaymentStatus>

    fun getQuotingSummary(request: QuotingEKTSelected): Observable<CatNormalRequest>

}
