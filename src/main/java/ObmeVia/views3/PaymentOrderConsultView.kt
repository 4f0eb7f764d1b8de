/*
 * Passive TiView contract for a payment-order consult screen, showing a loading state and then the
 * consult response with its alias.
 */
package ObmeVia.views3

import mx.com.dradatro.bancadigital.paymentorder.data.model.ConsultResponse
import net.grandcentrix.thirtyinch.TiView

interface PaymentOrderConsultView : TiView {

    fun showLoading()

    fun showConsultResult( data: ConsultResponse, alias: String )

}
