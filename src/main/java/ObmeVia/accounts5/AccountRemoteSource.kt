package ObmeVia.accounts5

import ObmeVia.account.AccountModel
import rx.c

/**
 * Remote account access keyed by numeric id.
 */
interface AccountRemoteSource {

    fun getAccount(accountId: Long): c<AccountModel>

    fun saveAccount(account: AccountModel): c<AccountModel>
}
