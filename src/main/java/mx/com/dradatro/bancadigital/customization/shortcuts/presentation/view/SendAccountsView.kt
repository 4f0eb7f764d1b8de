/*
 * Adds callbacks for screens that pick accounts, amounts and balances to BaseView. Each one throws
 * UnsupportedOperationException by default, so a screen overrides those its presenter calls, plus
 * BaseView's loading pair.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view

import ObmeVia.account4.PaymentPlan
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.TopUpAirtimeData
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

interface SendAccountsView : BaseView {
    fun showFrequentCompanies(amounts: List<TopUpAirtimeData>, selectedAmount: TopUpAirtimeData?) {
        throw UnsupportedOperationException()
    }

    /**
     * The list is nullable, so an override must handle null as well as an empty list.
     */
    fun showAccounts(accounts: List<AccountProduct>?) {
        throw UnsupportedOperationException()
    }

    fun showSelectedAccount(accountProduct: AccountProduct, accountAllowedAux: List<AccountProduct>, product: AccountProduct?) {
        throw UnsupportedOperationException()
    }

    fun showLimitDialog(show: Boolean, montoLimite: String, idBanco: String, message: String?) {
        throw UnsupportedOperationException()
    }

    fun showBalance(saldoSubproducto: PaymentPlan) {
        throw UnsupportedOperationException()
    }
}
