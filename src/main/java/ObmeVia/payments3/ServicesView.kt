package ObmeVia.payments3

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendReceiptRequest

import net.grandcentrix.thirtyinch.TiView

interface ServicesView : TiView {

    fun showLoading()
    fun hideLoading()
    /**
     * The view performs sending of the receipt itself, given the built request.
     */
    fun sendReceipt(request: SendReceiptRequest)
    fun showMessage(paymentAux: String)

}
