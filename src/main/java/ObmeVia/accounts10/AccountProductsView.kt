/*
 * ThirtyInch view contract through which a presenter shows messages, toggles loading and renders
 * AccountProduct items.
 */
package ObmeVia.accounts10

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

interface AccountProductsView : TiView {

    fun showMessage(title: String, message: String)

    fun showLoading()

    fun hideLoading()

    fun showAccounts(accounts: List<AccountProduct>)

}
