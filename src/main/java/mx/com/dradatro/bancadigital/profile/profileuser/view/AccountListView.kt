/*
 * Screen contract for an account list: account products, a progress indicator, resource-based
 * messages, a title, an account status with an active flag and the user's personal details.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

interface AccountListView : TiView {
    fun showAccounts(accounts: ArrayList<AccountProduct>)
    fun setProgressVisible(visible: Boolean)
    fun showMessage(stringRes: Int)
    fun showTitle(message: String)
    fun showAccountStatus(status: String, active: Boolean)
    /**
     * The user's name, last name, phone, e-mail, customer code and address.
     */
    fun showAccountDetails(
        name: String,
        lastName: String,
        phone: String,
        email: String,
        customerCode: String,
        address: String
    )
}
