/*
 * Defines, as a ThirtyInch TiView, a screen that lists banks, account products, accounts with
 * aliases and frequent accounts. It also shows an amount, messages, loading and an empty state.
 * Every method is abstract.
 */
package ObmeVia.sendmoney.view

import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import net.grandcentrix.thirtyinch.TiView

interface SendAccountsView:TiView {
    fun showBanks(lstBancos: List<CatalogoBancos>)
    /**
     * Either list may be null.
     */
    fun showAccountProducts(lstAccount: List<AccountProduct>?, lstwallet: List<AccountProduct>?)
    /**
     * Takes both lists as non-null ArrayLists, unlike showFrequentAccounts.
     */
    fun showAccounts(lstAccount: java.util.ArrayList<AccountProduct>, lstAlias: java.util.ArrayList<String>)
    /**
     * The account and alias lists are nullable, so implementations must handle them missing; the
     * favorites list is always given.
     */
    fun showFrequentAccounts(lstAccount: java.util.ArrayList<AccountProduct>?,  lstAlias:  java.util.ArrayList<String>?, lstFavoriteAlias: List<FrequentAccount>)

    fun showMessage(title: String, message: String)
    /**
     * Exposes the view's RecyclerView so callers can work with the list widget directly.
     */
    fun getRecyclerView(): RecyclerView

    fun showAmount(amount: Double?)

    fun showLoading()
    fun hideLoading()

    fun showEmptyState()
}
