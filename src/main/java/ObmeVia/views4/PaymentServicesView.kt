/*
 * ThirtyInch view that renders one PaymentDetails set of payment services.
 */
package ObmeVia.views4

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import net.grandcentrix.thirtyinch.TiView

interface PaymentServicesView: TiView {
    fun showPaymentServices(paymentDetails: PaymentDetails)
}
