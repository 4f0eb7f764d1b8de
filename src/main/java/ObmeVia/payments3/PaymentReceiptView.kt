package ObmeVia.payments3

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetail

import net.grandcentrix.thirtyinch.TiView

interface PaymentReceiptView: TiView {

    /**
     * showStatus is the only member without a default. The other show methods throw unless the
     * view overrides them.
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
        throw UnsupportedOperationException()
    }
    fun showReceipt(response: PaymentDetail) {
        throw UnsupportedOperationException()
    }
    fun showDetail(response: PaymentDetail) {
        throw UnsupportedOperationException()
    }

}
