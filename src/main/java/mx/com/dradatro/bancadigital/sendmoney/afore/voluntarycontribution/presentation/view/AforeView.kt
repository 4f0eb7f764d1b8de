/*
 * Declares what a presenter can ask the contribution screen to do: switch between form and
 * loading, or show an alert, accounts, a ticket or a message. Unless overridden, showAlert,
 * showAccounts and showTicket throw UnsupportedOperationException.
 */
package mx.com.dradatro.bancadigital.sendmoney.afore.voluntarycontribution.presentation.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

interface AforeView : TiView {

    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }

    fun showDisplayView(displayView: DisplayView)
    fun showAlert(title: String?, message: String?) { throw UnsupportedOperationException() }
    fun showAccounts(accounts: List<AccountProduct>?) { throw UnsupportedOperationException() }
    fun showTicket(folio: String) { throw UnsupportedOperationException() }
    fun showMessage(message: String)
}
