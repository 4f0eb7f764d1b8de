/*
 * View contract through which a presenter shows a possibly null list of account products or an
 * error message.
 */
package ObmeVia.accounts7

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

interface AccountProductsView: TiView {
    fun showAccounts(accounts: List<AccountProduct>?)
    fun showError(message: String)
}
