/*
 * Declares what the QR payment presenter asks of its screen: showing each service result, a retry
 * message and the progress state, and closing.
 */
package ObmeVia.qrpayment2

import mx.com.dradatro.bancadigital.newversionaztecapay.model.DetailEktResponseV2
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus
import mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.GenericQrResponse

import net.grandcentrix.thirtyinch.TiView

interface QrPaymentView : TiView {
    fun showQuotingResult(paymentStatus: PaymentStatus)
    fun showRetryMessage(message: String)
    fun showEktDetail(detail: DetailEktResponseV2)
    fun showGenericQrResult(response: GenericQrResponse)
    /**
     * The presenter passes 1 when a request starts and 0 when it ends.
     */
    fun setProgress(progress: Int)
    fun finish()
}
