/*
 * ThirtyInch view contract that shows a loading state and renders a list of account products.
 */
package ObmeVia.depositazteca2

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface SendAccountsView : TiView {

    fun showAccounts(accountProducts: List<AccountProduct>)

    fun showLoading()
}
