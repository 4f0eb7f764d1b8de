package ObmeVia.view8

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

/**
 * The position in onAccountSelected indexes the list last given to showAccounts.
 */
interface AccountsView : TiView  {
    fun showAccounts(accounts: List<AccountProduct>)
    fun onAccountSelected(position: Int)

    /** Shows (1) or hides (0) the loading dialog; the screens do this in onAccountSelected. */
    fun setLoadingState(state: Int) = onAccountSelected(state)
    /** Views without a progress indicator have nothing to hide. */
    fun hideProgress() {}

    /** Views without a message area ignore the message. */
    fun showMessage(message: String?, code: Int) {}
}
