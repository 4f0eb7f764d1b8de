package ObmeVia.views

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

/**
 * Optional strings default to empty, so the simplest calls pass only a title.
 */
interface SendMoneyView : TiView {
    fun showAccounts(accounts: List<AccountProduct>)
    fun onRetry()
    fun hideLoading()
    fun showLoading()
    fun showPaymentTicket(title: String, subtitle: String = "", description: String = "", footer: String = "")
    fun showErrorMessage(title: String, subtitle: String = "", description: String = "")
}
