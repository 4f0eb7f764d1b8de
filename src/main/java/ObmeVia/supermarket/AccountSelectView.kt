/*
 * TiView screen contract for choosing an account and commerce: it supplies login data through
 * getLoginInfo and receives titles, alerts, progress, the account selection model, a commerce list
 * and account products.
 */
package ObmeVia.supermarket

import java.util.ArrayList

import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AccountSelection
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.ListaComerciosItem
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface AccountSelectView : TiView {
    fun showTitle(message: String)

    fun getLoginInfo(): LogInGateway

    fun setProgress(visibility: Int)

    fun showAlert(message: String)

    fun showEmpty()

    fun showAccountInfo(viewModel: AccountSelection)

    fun showCommerceList(commerces: ArrayList<ListaComerciosItem>)

    fun refreshList()

    /**
     * The list is nullable, so implementations must handle null.
     */
    fun showAccounts(accounts: List<AccountProduct>?)
}
