package ObmeVia.payments3

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendReceiptRequest

import net.grandcentrix.thirtyinch.TiView

interface ServicesView : TiView {

    fun showLoading()
    fun hideLoading()
    /**
     * Shows the receipts the request holds, from which the view later sends the chosen one.
     */
    fun showVouchers(request: SendReceiptRequest)
    fun showMessage(paymentAux: String)

    /** Same as showVouchers. */
    fun showReceipts(request: SendReceiptRequest) = showVouchers(request)

}
