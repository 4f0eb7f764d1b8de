/*
 * Declares client validation, quote cancellation, tracking, QR and quotation calls. Each takes one
 * request model and returns an rx Observable of the response.
 */
package ObmeVia.qrpayment3

import ObmeVia.account2.CancelRequest
import ObmeVia.account2.QrExchangeResponse
import ObmeVia.account2.QrRequest
import ObmeVia.account2.ReleaseAmountResponse
import ObmeVia.operations.ClientOperationData
import ObmeVia.operations.CustomerDataRequest
import ObmeVia.operations.QuoteDetails
import ObmeVia.exchange.PeriodConfigRequest
import ObmeVia.exchange.PeriodConfigResponse
import rx.Observable

interface QrPaymentApi {

    fun validateClient(paymentRequest: CustomerDataRequest): Observable<ClientOperationData>

    fun executeCancel(paymentRequest: CancelRequest): Observable<ReleaseAmountResponse>

    /**
     * Its signature is identical to validateClient, so callers choose between the two only by
     * method name.
     */
    fun validateClientRequest(paymentRequest: CustomerDataRequest): Observable<ClientOperationData>

    fun getTrackingInfo(request: PeriodConfigRequest): Observable<PeriodConfigResponse>

    /**
     * Shares QrRequest and QrExchangeResponse with getCodeQrSell.
     */
    fun getValidatedAccountQr(request: QrRequest):Observable<QrExchangeResponse >

    fun getCodeQrSell(request: QrRequest):Observable<QrExchangeResponse >

    fun getAdminTracking(request: PeriodConfigRequest):Observable<PeriodConfigResponse >

    /**
     * Takes the ClientOperationData type that both validation calls emit.
     */
    fun executeQuotation(request: ClientOperationData): Observable<QuoteDetails>

}
