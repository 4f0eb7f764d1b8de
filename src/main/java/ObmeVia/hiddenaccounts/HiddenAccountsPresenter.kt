package ObmeVia.hiddenaccounts

import ObmeVia.accountselect.AccountSelectView
import ObmeVia.presenter15.AccountPresenter
import android.content.Context

/**
 * The account presenter as the receive-money screens use it: [start] hands the customer's current
 * (digital) account to the view through showDigitalAccount.
 */
class HiddenAccountsPresenter(context: Context, view: AccountSelectView) : AccountPresenter(context, view) {

    fun start() {
        loadAccountAllowed()
    }
}
