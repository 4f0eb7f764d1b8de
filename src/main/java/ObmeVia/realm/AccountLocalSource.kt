/*
 * Local contract to read a UserSession by account id or store one.
 */
package ObmeVia.realm

import ObmeVia.model4.UserSession
import rx.Observable

interface AccountLocalSource {

    fun getAccount(accountId: Long): Observable<UserSession>

    fun saveAccount(account: UserSession): Observable<UserSession>
}
