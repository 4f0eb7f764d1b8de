package ObmeVia.payrollview

import android.graphics.drawable.Drawable
import android.view.View
import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptAbstract
import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollRelease
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment

/**
 * The list of payroll receipts to release. The presenter and the adapter reach some functions
 * under their own names (showReleases, showEmpty, showMessage, onReleaseSuccess, getAuthDialog,
 * onSelectionChanged), which forward to the screen's.
 */
interface ReleaseListView {

    fun setReceipts(payrollReceiptAbstracts: ArrayList<PayrollReceiptAbstract>, payrollIcons: ArrayList<Drawable?>)

    fun showEmptyState()

    fun showLoading()

    fun hideLoading()

    fun showError(title: String?, error: String?)

    fun showReleaseResult(responseRelease: ResponsePayrollRelease)

    fun getAuthenticateDialog(): AuthenticateDialogFragment?

    fun onItemClick(v: View?, position: Int)

    fun setReleaseButtonEnabled(enabled: Boolean)

    fun onFlowComplete()

    fun showReleases(receipts: ArrayList<PayrollReceiptAbstract>, icons: ArrayList<Drawable?>) = setReceipts(receipts, icons)

    fun showEmpty() = showEmptyState()

    /** [message] comes first and [folio] second, as the release service answers them. */
    fun showMessage(message: String?, folio: String?) = showError(message, folio)

    fun onReleaseSuccess(response: ResponsePayrollRelease) = showReleaseResult(response)

    fun getAuthDialog(): AuthenticateDialogFragment? = getAuthenticateDialog()

    /** The adapter tells whether any receipt is selected; the release button follows it. */
    fun onSelectionChanged(selected: Boolean) = setReleaseButtonEnabled(selected)
}
