package ObmeVia.personalcredit2

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditSummary
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import net.grandcentrix.thirtyinch.TiView

/**
 * View for a direct debit notice and the related credit status.
 */
interface DebitNotificationView : TiView {

    fun showLoading()

    fun hideLoading()

    fun showMessage(message: String)

    fun showEmpty()

    fun showNotification(notification: DirectDebitNotificationResponse)

    fun showReference(reference: String)

    /** Keeps the request id the next screens are opened with. */
    fun setSolicitudId(idSol: String)

    /** Drops any request still waiting for an answer. */
    fun clearPending()

    fun showDebitDetails(debitAmount: String, debitDate: String, nextPayment: String, insufficientAmountCost: String, coverAmountRequestCost: String)

    fun showCreditStatus(creditStatus: CreditResponse, visible: Boolean, enabled: Boolean)

    /**
     * Shows the terms for the amount and folio with the credit summary the presenter received.
     */
    fun showTerms(apiError: Int, errorText: String, reportByDebit: CreditSummary)

    fun goBack()

    fun showErrors(errors: List<String>)

}
