package ObmeVia.payrollview

import mx.com.dradatro.bancadigital.payroll.model.PayrollReceipt
import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollRelease
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment

/**
 * The detail of a payroll receipt. The presenter reaches some functions under its own names
 * (showReceipts, showError, showMessage, onLoadError, onReleaseSuccess, getAuthDialog), which
 * forward to the screen's.
 */
interface PayrollDetailView {

    fun showReceiptList(payrollReceiptList: List<PayrollReceipt>, i: Int)

    fun goBack()

    fun showErrorDialog(message: String?, code: String?)

    fun showLoading()

    fun hideLoading()

    fun showMessageDialog(message: String)

    fun getAuthenticateDialog(): AuthenticateDialogFragment?

    fun onRetry()

    fun showReceiptTicket(responseRelease: ResponsePayrollRelease)

    fun showReceipts(receipts: List<PayrollReceipt>, mode: Int) = showReceiptList(receipts, mode)

    fun showError(message: String) = showMessageDialog(message)

    /** [message] comes first and [folio] second, as the release service answers them. */
    fun showMessage(message: String?, folio: String?) = showErrorDialog(message, folio)

    fun onLoadError() = onRetry()

    fun onReleaseSuccess(response: ResponsePayrollRelease) = showReceiptTicket(response)

    fun getAuthDialog(): AuthenticateDialogFragment? = getAuthenticateDialog()
}
