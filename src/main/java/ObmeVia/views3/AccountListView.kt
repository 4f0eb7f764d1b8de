/*
 * Passive TiView contract through which a presenter hands account products to display.
 */
package ObmeVia.views3

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

interface AccountListView : TiView {
    fun showAccounts(accounts: List<AccountProduct>)
}
