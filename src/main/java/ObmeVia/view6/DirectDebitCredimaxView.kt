/*
 * Declares the screen contract for loading, account listing, notifications and account-detail
 * display.
 */
package ObmeVia.view6

import net.grandcentrix.thirtyinch.TiView

interface DirectDebitCredimaxView : TiView {

    fun showLoading()

    fun showAccounts()

    fun showNotification()

    fun showAccountDetails(accountNumber: String, accountClabe: String, alias: String, balance: String)
}
