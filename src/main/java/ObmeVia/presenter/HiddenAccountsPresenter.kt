package ObmeVia.presenter

import ObmeVia.presenter15.AccountPresenter
import android.content.Context
import mx.com.dradatro.bancadigital.profile.data.model.AccountEntry

/**
 * The show/hide accounts screen's presenter: the account presenter's calls under the names the
 * screen uses. loadAccountNumber shows the user's own account number (which the screen leaves out
 * of the list) and falls back to loading the list; loadAccounts asks for the accounts with their
 * shown/hidden status (option "L"); saveChanges sends the new statuses (option "MO").
 */
class HiddenAccountsPresenter(context: Context?) : AccountPresenter(context) {

    fun loadAccountNumber() = checkAccountAllowed()

    fun loadAccounts() = requestTokenCode()

    fun saveChanges(accounts: List<AccountEntry?>) = submitTransfer(accounts.filterNotNull())
}
