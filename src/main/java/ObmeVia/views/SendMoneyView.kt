package ObmeVia.views

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

/**
 * Optional strings default to empty, so the simplest calls pass only the folio or the message.
 */
interface SendMoneyView : TiView {
    fun showAccounts(accounts: List<AccountProduct>?)
    fun onRetry()
    fun hideLoading()
    fun showLoading()
    fun showPaymentTicket(folio: String, operationDate: String = "", contractFolio: String = "", contractEndDate: String = "")
    fun showErrorMessage(message: String, folio: String = "", errorCode: String? = null)
}
