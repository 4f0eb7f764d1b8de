/*
 * Implements QuotingService by forwarding each call to an EktPaymentRepository built from a
 * default user-agent provider and a new session repository. Every method except fetchEktQuote
 * passes its request through unchanged; fetchEktQuote first rewrites the request's amount as
 * encrypted digits. The mapping to repository methods does not follow the names:
 * fetchQuotingSummary calls getQuotingResult, fetchQuotingResult calls getQuotingDetails,
 * fetchQuotingDetails calls getQuotingSummary, and fetchPaymentResult calls getProductQuery.
 */
package ObmeVia.payments2

import android.content.Context
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.EncryptWS
import ObmeVia.ektpayment.EktPaymentRepository
import ObmeVia.ektpayment.PaymentApi
import ObmeVia.format2.StringFormatter
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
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
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import rx.Observable

class QuotingServiceImpl(context: Context) : QuotingService {

    private var client: UserAgentProvider =
        DefaultUserAgentProvider()
    private val dataSource: SessionDataRepository =
        SessionDataRepositoryImpl()
    /**
     * Built once per instance from the two fields above; every method delegates to it.
     */
    private var service: PaymentApi =
        EktPaymentRepository(client, dataSource)

    override fun fetchItalikaProduct(request: SerialNumberRequest): Observable<ProductoItalikaResponse> {
        return service.getItalikaProduct(request)
    }

    override fun fetchEktDetail(request: ProductFilterRequest): Observable<DetailEktResponseV2> {
        return service.getEktDetail(request)
    }

    override fun fetchEktDetailV2(request: PaymentRequestBuilder): Observable<DetailEktResponseV2> {
        return service.getEktDetailV2(request)
    }

    override fun fetchPaymentResult(request: PaymentRequest): Observable<PaymentDetail> {
        return service.getProductQuery(request)
    }

    /**
     * Changes the caller's builder in place. The amount is read as plain number text, formatted as
     * USD currency, and stripped of dollar sign, dot and comma to leave whole cents; it is then
     * passed through formatDigits, encrypted and written back to the same field. For example, if
     * formatUsdCurrency renders 1234.5 as $1,234.50, the stripped text is 123450. A null request
     * or amount throws NullPointerException, and non-numeric amount text throws
     * NumberFormatException.
     */
    override fun fetchEktQuote(request: PaymentRequestBuilder?): Observable<FolioApartadoRequest> {

        // Strips the currency formatting from the amount before encrypting it
        request!!.setEncryptedAmount(EncryptWS.encryptClean(
            TextFormatter.formatDigits(
                StringFormatter.formatUsdCurrency(request.getEncryptedAmount()!!.toDouble())
                    .toString()
                    .replace("$", "")
                    .replace(".","")
                    .replace(",","")
            )
        ))
        // The builder sent here already carries the rewritten amount.
        return service.getEktOperation(request)
    }

    override fun fetchEktSummary(request: PaymentRequestBuilder): Observable<DetailEktResponseV2> {
        return service.getEktStatus(request)
    }

    /**
     * Note the crossed mapping: the summary call reaches getQuotingResult.
     */
    override fun fetchQuotingSummary(quotingEKTSelected: QuotingEKTSelected): Observable<CatNormalRequest> {
        return service.getQuotingResult(quotingEKTSelected)
    }

    override fun fetchQuotingResult(request: QuotingEKTSelected): Observable<PaymentStatus> {
        return service.getQuotingDetails(request)
    }

    /**
     * The details call reaches getQuotingSummary.
     */
    override fun fetchQuotingDetails(quotingEKTSelected: QuotingEKTSelected): Observable<CatNormalRequest> {
        return service.getQuotingSummary(quotingEKTSelected)
    }
}
