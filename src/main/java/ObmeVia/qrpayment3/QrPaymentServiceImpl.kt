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
import ObmeVia.tracking.PeriodConfigRequest
import ObmeVia.tracking.PeriodConfigResponse
import rx.c

/**
 * Every method delegates to a CurrencyApi built once from the session repository given here.
 */
class QrPaymentServiceImpl(sessionDataRepository: SessionDataRepository) : QrPaymentApi {

    /**
     * Built once at construction, so session data is read when this instance is created, not for
     * each call.
     */
    private var apiService: CurrencyApi =
        CurrencyApi.CurrencyApiBuilder(sessionDataRepository).build()

    // Each call passes the service response through unchanged via an identity map.
    override fun validateClient(request: CustomerDataRequest): c<ClientOperationData> {
        return apiService.validateClientSell(request).K { return@K it }
    }

    override fun executeCancel(request: CancelRequest): c<ReleaseAmountResponse> {
        return apiService.cancelQuote(request).K { return@K it }
    }

    override fun validateClientRequest(request: CustomerDataRequest): c<ClientOperationData> {
        return apiService.validateClientBuy(request).K { return@K it }
    }

    override fun getTrackingInfo(request: PeriodConfigRequest): c<PeriodConfigResponse> {
        // Although named getTrackingInfo, this forwards to getExchangeRate.
        return apiService.getExchangeRate(request).K { return@K it }
    }

    override fun getValidatedAccountQr(request: QrRequest):c<QrExchangeResponse > {
        return apiService.validateAccountSell(request).K { return@K it }
    }

    override fun getCodeQrSell(request: QrRequest):c<QrExchangeResponse > {
        // Forwards to generateQR, so the returned QrExchangeResponse comes from QR generation
        // rather than validation.
        return apiService.generateQR(request).K { return@K it }
    }

    override fun getAdminTracking(request: PeriodConfigRequest):c<PeriodConfigResponse > {
        return apiService.trackExchangeRate(request).K { return@K it }
    }

    override fun executeQuotation(request: ClientOperationData):c<QuoteDetails> {
        // Forwards to saveQuote, so executing a quotation here means saving it.
        return apiService.saveQuote(request).K { return@K it }
    }
}
