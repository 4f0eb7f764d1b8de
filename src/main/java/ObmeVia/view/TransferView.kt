package ObmeVia.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CommissionResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse

/**
 * The screen of a transfer to an account, as SendAccountsPresenter2 drives it. The presenter
 * calls [hideLoading] as it sends a request and [showLoading] once the answer (or the failure)
 * arrives, so the pair brackets every request.
 */
interface TransferView {
    fun hideLoading()
    fun showLoading()

    /** The accounts could not be loaded; the form goes back to its empty state. */
    fun clearForm()

    /** The accounts the money can be sent from. */
    fun showRecentAccounts(accounts: List<*>?)

    /** A dollar operation failed: the server's description and folio, both null without an answer. */
    fun showTransferDetail(description: String?, folio: String?)

    /** A dollar operation went through. */
    fun showTransferData(
        amount: Any?,
        bankCode: String?,
        bankName: String?,
        concept: String?,
        payeeName: String?,
        payeeAccount: String?,
        folio: String?
    )

    /** The transfer went through (operation code 0). */
    fun showTransferDetails(response: TransferResponse)

    /** The commission of a transfer to a typed account was accepted (operation code 0). */
    fun showTransferRequest(response: CommissionResponse)
}
