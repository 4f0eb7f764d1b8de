package ObmeVia.payments3

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetail

import net.grandcentrix.thirtyinch.TiView

interface PaymentReceiptView: TiView {

    /**
     * showStatus is the only member without a default. showDetails, showReceipt and showDetail
     * hand on to the names some views implement (onReferenceReceived, showPaymentDetails,
     * onPaymentResult); whatever a view overrides none of throws.
     */
    fun showStatus(status: Int)
    fun showMessage(message: String) {
        throw UnsupportedOperationException()
    }
    /**
     * PaymentDetails and PaymentDetail are different types. Overloads here differ by that type and
     * by purpose.
     */
    fun showDetails(response: PaymentDetails) {
        onReferenceReceived(response)
    }
    fun showReceipt(response: PaymentDetail) {
        showPaymentDetails(response)
    }
    fun showDetail(response: PaymentDetail) {
        onPaymentResult(response)
    }

    /** The details of the account to pay (the service reference among them). */
    fun onReferenceReceived(response: PaymentDetails) {
        throw UnsupportedOperationException()
    }

    /** A payment query that went through: amount, account and client. */
    fun showPaymentDetails(response: PaymentDetail) {
        throw UnsupportedOperationException()
    }

    /** A payment query the server refused, with its operation code. */
    fun onPaymentResult(response: PaymentDetail) {
        throw UnsupportedOperationException()
    }

}
