/*
 * Declares the view contract a ThirtyInch presenter drives for a payment detail screen. Only
 * finish must be implemented; every other callback defaults to throwing
 * UnsupportedOperationException, so an implementor must override each callback its presenter
 * actually calls.
 */
package ObmeVia.creditekt

import mx.com.dradatro.bancadigital.newversionaztecapay.model.DetailEktResponseV2
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductoItalikaResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus

import net.grandcentrix.thirtyinch.TiView

interface PaymentDetailView : TiView {

    fun finish()

    fun showPaymentSummary(response: CatNormalRequest) {
        throw UnsupportedOperationException()
    }

    fun showPaymentResponse(response: PaymentStatus) {
        throw UnsupportedOperationException()
    }

    fun showError(message: String) {
        throw UnsupportedOperationException()
    }

    /**
     * The step number's meaning is left to the implementor; no range is checked here.
     */
    fun showStep(step: Int) {
        throw UnsupportedOperationException()
    }

    fun showItalikaProduct(response: ProductoItalikaResponse?) {
        throw UnsupportedOperationException()
    }

    fun showEktDetail(detail: DetailEktResponseV2?, isEkt: Boolean) {
        throw UnsupportedOperationException()
    }
}
