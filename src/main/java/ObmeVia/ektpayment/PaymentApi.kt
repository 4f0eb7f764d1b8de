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
import rx.c

/**
 * Every call returns a lazy rx stream of type c, so no request is sent until a caller subscribes
 * to the result.
 */
interface PaymentApi {

    fun getItalikaProduct(paymentRequest: SerialNumberRequest): c<ProductoItalikaResponse>

    fun getEktDetail(request: ProductFilterRequest): c<DetailEktResponseV2>

    /**
     * Unlike getEktDetail, this takes a PaymentRequestBuilder, the same request type used by
     * getEktOperation and getEktStatus.
     */
    fun getEktDetailV2(request: PaymentRequestBuilder): c<DetailEktResponseV2>

    fun getProductQuery(request: PaymentRequest): c<PaymentDetail>

    /**
     * The result is typed FolioApartadoRequest, a request-named model, even though it is the value
     * this call emits.
     */
    fun getEktOperation(request: PaymentRequestBuilder): c<FolioApartadoRequest>

    fun getEktStatus(request: PaymentRequestBuilder): c<DetailEktResponseV2>

    /**
     * getQuotingResult and getQuotingSummary share both the QuotingEKTSelected input and the
     * CatNormalRequest result type.
     */
    fun getQuotingResult(request: QuotingEKTSelected): c<CatNormalRequest>

    fun getQuotingDetails(request: QuotingEKTSelected): c<PaymentStatus>

    fun getQuotingSummary(request: QuotingEKTSelected): c<CatNormalRequest>

}
