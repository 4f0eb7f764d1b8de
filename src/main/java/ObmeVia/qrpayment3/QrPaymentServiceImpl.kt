/*
 * Implements QrPaymentApi by forwarding each call to one CurrencyApi method. That client is built
 * once, when the instance is constructed, from the session repository. Every response and every
 * error from CurrencyApi reaches subscribers unaltered, because map only rethrows nothing and
 * passes values through.
 */
package ObmeVia.qrpayment3

import ObmeVia.account2.CancelRequest
import ObmeVia.account2.QrExchangeResponse
import ObmeVia.account2.QrRequest
import ObmeVia.account2.ReleaseAmountResponse
import ObmeVia.currency.CurrencyApi
import ObmeVia.operations.ClientOperationData
import ObmeVia.operations.CustomerDataRequest
import ObmeVia.operations.QuoteDetails
import ObmeVia.session.SessionDataRepository
import ObmeVia.exchange.PeriodConfigRequest
import ObmeVia.exchange.PeriodConfigResponse
import rx.Observable

class QrPaymentServiceImpl(sessionDataRepository: SessionDataRepository) : QrPaymentApi {

    /**
     * Built once for each QrPaymentServiceImpl, and shared by every call on that instance.
     */
    private var apiService: CurrencyApi =
        CurrencyApi.CurrencyApiBuilder(sessionDataRepository).build()

    // Each call passes the service response through unchanged via an identity map.
    override fun validateClient(request: CustomerDataRequest): Observable<ClientOperationData> {
        // validateClient goes to the sell validation endpoint, while validateClientRequest goes to
        // the buy one.
        return apiService.validateClientSell(request).map { return@map it }
    }

    override fun executeCancel(request: CancelRequest): Observable<ReleaseAmountResponse> {
        return apiService.cancelQuote(request).map { return@map it }
    }

    override fun validateClientRequest(request: CustomerDataRequest): Observable<ClientOperationData> {
        return apiService.validateClientBuy(request).map { return@map it }
    }

    override fun getTrackingInfo(request: PeriodConfigRequest): Observable<PeriodConfigResponse> {
        // getTrackingInfo and getAdminTracking have the same types but reach different endpoints:
        // getExchangeRate here, and trackExchangeRate below.
        return apiService.getExchangeRate(request).map { return@map it }
    }

    override fun getValidatedAccountQr(request: QrRequest):Observable<QrExchangeResponse > {
        return apiService.validateAccountSell(request).map { return@map it }
    }

    override fun getCodeQrSell(request: QrRequest):Observable<QrExchangeResponse > {
        // The QR is produced by generateQR, whereas getValidatedAccountQr calls
        // validateAccountSell with the same QrRequest.
        return apiService.generateQR(request).map { return@map it }
    }

    override fun getAdminTracking(request: PeriodConfigRequest):Observable<PeriodConfigResponse > {
        return apiService.trackExchangeRate(request).map { return@map it }
    }

    override fun executeQuotation(request: ClientOperationData):Observable<QuoteDetails> {
        // Forwards the quote data to saveQuote and emits its QuoteDetails.
        return apiService.saveQuote(request).map { return@map it }
    }
}
