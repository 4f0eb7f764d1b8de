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

    /**
     * Two display states only: the form, or the loading indicator over it.
     */
    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }
}
