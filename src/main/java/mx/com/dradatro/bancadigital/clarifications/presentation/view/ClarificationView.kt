package mx.com.dradatro.bancadigital.clarifications.presentation.view

import java.util.ArrayList

import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse

import net.grandcentrix.thirtyinch.TiView

/**
 * Screen contract for the clarification form. The screen implements the abstract members; the
 * presenter reports under the names at the end, each of which is the screen member it stands for.
 */
interface ClarificationView: TiView {
    enum class DisplayView(){
        FORM_VIEW,
        LOADING_VIEW
    }

    /** Switches between the form and the loading state; DisplayView holds the only two states. */
    fun showView(displayView: DisplayView)

    /** The typifications and movements of the claim were loaded. */
    fun onTypificationsLoaded(response: TypificationResponse)

    /** Sends the claim with the selected movements and the related (duplicate) ones. */
    fun onMovementsSelected(selection: ArrayList<MovementClarification>, childSelection: ArrayList<MovementClarification>)

    /** Sends the claim with the principal movement. */
    fun onContinue()

    fun showCancelCardDialog()
    fun showAccountLockout()
    fun showSpeiReturnDialog()
    fun showRecurringChargeDialog()
    fun showDomiciliationBlockDialog()
    fun showDuplicateMovementsError()
    fun showInFavorMessage(message: String, clarification: Clarification)
    fun showInProcessMessage(message: String, clarification: Clarification)
    fun showNoClarifyMessage(message: String)
    fun showOperationFailed(message: String)
    fun showServiceUnavailable()
    fun showOperationError(folio: String, description: String)
    fun closeScreen()

    fun switchDisplay(displayView: DisplayView) = showView(displayView)
    fun showTypificationResult(response: TypificationResponse) = onTypificationsLoaded(response)
    /** An existing (resolved) clarification of the movement. */
    fun showExistingClarification(message: String, clarification: Clarification) = showInFavorMessage(message, clarification)
    /** A clarification of the movement still in process. */
    fun showOpenClarification(message: String, clarification: Clarification) = showInProcessMessage(message, clarification)
    fun showRequestRejected(message: String) = showNoClarifyMessage(message)
    fun showRequestBlocked(message: String) = showOperationFailed(message)
    fun showTypificationUnavailable() = showServiceUnavailable()
    fun showError(folio: String, description: String) = showOperationError(folio, description)
    fun showCancelCardFlow() = showCancelCardDialog()
    fun showAccountLockoutFlow() = showAccountLockout()
    fun showReturnSpFlow() = showSpeiReturnDialog()
    fun showCrFlow() = showRecurringChargeDialog()
    fun showDomiciliationFlow() = showDomiciliationBlockDialog()
    fun showGeneralFlow() = onContinue()
    /** No typification was chosen: the screen closes. */
    fun showTypificationMissing() = closeScreen()
    /** A duplicate-charge claim whose duplicate movement was not found. */
    fun showNoDuplicateFound() = showDuplicateMovementsError()
    /** The duplicate movement was found: the claim goes with it. */
    fun showDuplicateMovements(found: ArrayList<MovementClarification>, withoutRepeat: ArrayList<MovementClarification>) =
        onMovementsSelected(found, withoutRepeat)
}
