/*
 * ThirtyInch view contract for an account selection step: it shows the step, a message and
 * selectable accounts.
 */
package ObmeVia.payments3

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface AccountSelectionView: TiView {

    fun showMessage(message: String)
    fun showStep(step: Int)
    fun showAccounts(accounts: List<AccountProduct>)
}
