package ObmeVia.directdebit5

import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import net.grandcentrix.thirtyinch.TiView

/**
 * The reference from getReference is shown back with the returned folio in muestraMensaje.
 */
interface DirectDebitView : TiView {
    fun showLoading()
    fun hideLoading()
    fun getReference(): String
    fun notificacion(response: DirectDebitNotificationResponse)
    fun muestraMensaje(reference: String, folio: String)
}
