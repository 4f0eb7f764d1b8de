package mx.com.dradatro.bancadigital.clarifications.presentation.view

import java.util.ArrayList

import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse

import net.grandcentrix.thirtyinch.TiView

/**
 * Screen contract for the clarification form; the presenter drives loading, form, dialogs and
 * result screens through it.
 */
interface ClarificationView: TiView {
    enum class DisplayView(){
        FORM_VIEW,
        LOADING_VIEW
    }
    fun showLoading()
    fun hideLoading()
    fun showForm()
    /**
     * Switches between the form and the loading state; DisplayView holds the only two states.
     */
    fun showDisplayView(view: DisplayView)
    fun goBack()
    fun hideDialog()
    fun showMessage(title: String, message: String)
    fun showEmptyState()
    fun hideKeyboard()
    fun clearFields()
    /**
     * Receives the full movement list plus the subset already selected, so the view can mark those
     * entries.
     */
    fun showMovements(movements: ArrayList<MovementClarification>, selected: ArrayList<MovementClarification>)
    fun showTypifications(response: TypificationResponse)
    fun showDatePicker()
    /**
     * Shows a failed clarification together with its bank reference.
     */
    fun showClarificationFailure(bankReference : String, clarificationFailure: Clarification)
    /**
     * Shows a registered clarification under the folio the service returned.
     */
    fun showClarificationDetail(folio: String, clarification: Clarification)
    fun showError(msg: String)
    fun showDialog(msg: String)
}
