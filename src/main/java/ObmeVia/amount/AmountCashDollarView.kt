package ObmeVia.amount

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

/** The amount step of the dollar buy/sell flow. */
interface AmountCashDollarView : TiView {

    /** The app's rate and the branch rate, as the service sends them (scaled by 1,000,000). */
    fun showExchangeRates(priceDollar: String, priceSucursalDollar: String)

    fun showLoading()

    fun hideLoading()

    /** Accounts that can cover the amount, offered when the chosen one cannot. */
    fun showAccounts(accounts: List<AccountProduct>?)
}
