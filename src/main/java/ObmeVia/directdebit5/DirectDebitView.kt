package ObmeVia.directdebit5

import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import net.grandcentrix.thirtyinch.TiView

/**
 * The reference from getReference is shown back with the returned folio in muestraMensaje.
 */
interface DirectDebitView : TiView {
    fun showLoading()
    fun hideLoading()
    fun getReference(): String?
    fun notificacion(response: DirectDebitNotificationResponse) = showNotification(response)
    fun muestraMensaje(reference: String, folio: String) = showReceipt(reference, folio)

    /** The debit notification answered; the screen keeps it for the receipt. */
    fun showNotification(response: DirectDebitNotificationResponse)

    /** The credit was disbursed: the receipt of the amount with its folio. */
    fun showReceipt(amount: String, folio: String)
}
