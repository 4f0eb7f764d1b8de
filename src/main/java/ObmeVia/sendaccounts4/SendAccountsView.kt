package ObmeVia.sendaccounts4

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail
import net.grandcentrix.thirtyinch.TiView

interface SendAccountsView : TiView {
    /**
     * Default bodies throw, so an implementer that does not override showAccounts fails on the
     * first call; accounts may be null.
     */
    fun showAccounts(accounts: List<AccountProduct>) {
        throw UnsupportedOperationException()
    }


    /**
     * This is the only member without a default, so every view must implement it.
     */
    fun showErrorCode (errorCode: Int)

    /** 0 hides the loading state, 1 shows it. */
    fun showAccountsState(state: Int)

    /** The commission of a product the user asked for arrived. */
    fun onCommissionLoaded(responseGetCommission: UnitOrderDetail)

    fun showCommission(responseGetCommission: UnitOrderDetail) {
        throw UnsupportedOperationException()
    }
}
