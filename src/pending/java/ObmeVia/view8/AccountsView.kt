package ObmeVia.view8

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

/**
 * The position in onAccountSelected indexes the list last given to showAccounts.
 */
interface AccountsView : TiView  {
    fun showAccounts(accounts: List<AccountProduct>)
    fun onAccountSelected(position: Int)
}
