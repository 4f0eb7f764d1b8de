package ObmeVia.realm

import ObmeVia.model4.UserSession
import rx.c

/**
 * Local account store holding UserSession records.
 */
interface AccountLocalSource {

    fun getAccount(accountId: Long): c<UserSession>

    fun saveAccount(account: UserSession): c<UserSession>
}
