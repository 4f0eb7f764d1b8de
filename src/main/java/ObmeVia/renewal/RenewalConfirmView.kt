package ObmeVia.renewal

import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalResponse

import net.grandcentrix.thirtyinch.TiView

/**
 * View contract for the final renewal confirmation screen.
 */
interface RenewalConfirmView: TiView {

    fun hideLoading()

    fun closeActivity()
    fun showErrorAlert(message: String)

    /**
     * OperationCode and message accompany the response so the view can show the outcome.
     */
    fun showRenewalResponse(operationCode: Int, message: String, response: RenewalResponse)

    fun updateConfirmationDetails(amount: String, operationDate: String, accountNumber: String, email: String, paymentMethod: String)

    // The calls RenewalPresenter2 makes: the user's e-mail, the end of loading, the renewal's
    // amount and folio, and the executive found for the request.

    fun showMessage(email: String)

    fun showEmptyState()

    fun showRenewalRequest(amount: Int, folio: String, response: RenewalResponse)

    fun showNextStep()

    fun showConfirmationDetails(employeeNumber: String, name: String, paternalSurname: String, maternalSurname: String, photo: String)

}
