package mx.com.dradatro.bancadigital.seguros.presentation.view

import ObmeVia.offers.DataAccountResponse as AccountResponse
import net.grandcentrix.thirtyinch.TiView

/**
 * The insurance flow's host screen as its presenter sees it: progress, the contract result and
 * the retry dialog, plus the flow's steps.
 */
interface SeguroDetailView : TiView {
    fun setClientName(name: String)

    /** Shows the insured's data step. */
    fun showDatosAsegurado()

    /** Shows the ticket of the contracted insurance. */
    fun showTicketFlow()

    /** A request started. */
    fun onContinue()

    /** The request ended. */
    fun onBack()

    fun showResult(dataAccountResponse: AccountResponse)

    /** Shows [message] with a retry button that runs [retryAction]. */
    fun showConfirmDialog(title: String?, message: String, retryAction: () -> Unit)
}
