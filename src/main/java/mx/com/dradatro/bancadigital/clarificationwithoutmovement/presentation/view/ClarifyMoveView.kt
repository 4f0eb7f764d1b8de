package mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.view

import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification
import net.grandcentrix.thirtyinch.TiView

interface ClarifyMoveView : TiView {
    /**
     * The clarification may be null, so implementations must cope with no response.
     */
    fun showClarification(responseClarification: ResponseClarification?)
    fun showMessage(title: String, message: String)
    fun setDisplayView(displayView: DisplayView)
    fun showError(message:String)
    fun showNotice(message: String)

    /** The deposit's account or card was not found (code -5268). */
    fun showAccountNotFound(message: String)
    /** The clarification was registered; the response carries its folio and dates. */
    fun showSummary(response: ResponseClarification)
    /** Any other failure, with the service's folio and description. */
    fun showOperationError(folio: String, description: String)
    /** A clarification for the deposit is already in process (code -5261). */
    fun showInProcessMessage(message: String)
    /** The voucher data step, after the photo is accepted. */
    fun showMotiveStep()

    /** The presenter's names for the calls above. */
    fun showDisplayView(displayView: DisplayView) = setDisplayView(displayView)
    fun showRejectionMessage(message: String) = showAccountNotFound(message)
    fun showWarningMessage(message: String) = showInProcessMessage(message)
    fun showClarificationSuccess(response: ResponseClarification) = showSummary(response)
    fun showError(folio: String, description: String) = showOperationError(folio, description)

    /**
     * Two display states only: the form, or the loading indicator over it.
     */
    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }
}
