/*
 * A ThirtyInch TiView for choosing an origin account: it switches between form and loading states
 * and receives a possibly null account list or an error text. Three members have default bodies
 * that throw UnsupportedOperationException, so only a view that overrides them may be called with
 * accounts plus payment details, accounts plus item lists, or asked for account types.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.view

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

interface OriginAccountView : TiView {

    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }

    fun showDisplayView(displayView: DisplayView)
    fun showAccountsWithDetail(clsAccountProduct: List<AccountProduct>?, paymentDetails: PaymentDetails?) {
        throw UnsupportedOperationException()
    }
    fun showAccounts(clsAccountProduct:List<AccountProduct>?)
    fun showError(errorDescription:String)
    fun showAccountsWithItems(it: List<AccountProduct>?, items: List<PaymentDetails>?) {
        throw UnsupportedOperationException()
    }
    fun getAccountTypes(): Array<String>? {
        throw UnsupportedOperationException()
    }
}
