package ObmeVia.qrpayment3

import ObmeVia.account2.CancelRequest
import ObmeVia.account2.QrExchangeResponse
import ObmeVia.account2.QrRequest
import ObmeVia.account2.ReleaseAmountResponse
import ObmeVia.operations.ClientOperationData
import ObmeVia.operations.CustomerDataRequest
import ObmeVia.operations.QuoteDetails
import ObmeVia.tracking.PeriodConfigRequest
import ObmeVia.tracking.PeriodConfigResponse
import rx.c

/**
 * Every call returns a lazy rx stream of type c; nothing runs until a caller subscribes.
 */
interface QrPaymentApi {

    /**
     * validateClient and validateClientRequest share input and output types; the implementation
     * routes them to the sell and buy validations respectively.
     */
    fun validateClient(paymentRequest: CustomerDataRequest): c<ClientOperationData>

    fun executeCancel(paymentRequest: CancelRequest): c<ReleaseAmountResponse>

    fun validateClientRequest(paymentRequest: CustomerDataRequest): c<ClientOperationData>

    /**
     * getTrackingInfo and getAdminTracking share both the request and response types.
     */
    fun getTrackingInfo(request: PeriodConfigRequest): c<PeriodConfigResponse>

    fun getValidatedAccountQr(request: QrRequest):c<QrExchangeResponse >

    fun getCodeQrSell(request: QrRequest):c<QrExchangeResponse >

    fun getAdminTracking(request: PeriodConfigRequest):c<PeriodConfigResponse >

    /**
     * Takes the ClientOperationData produced by the validate calls as its input.
     */
    fun executeQuotation(request: ClientOperationData): c<QuoteDetails>

}
