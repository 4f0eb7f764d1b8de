/*
 * Remote contract to fetch an account by id or save one, each as an Observable of AccountModel.
 */
package ObmeVia.accounts5

import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountModel
import rx.Observable

interface AccountRemoteSource {

    fun getAccount(accountId: Long): Observable<AccountModel>

    fun saveAccount(account: AccountModel): Observable<AccountModel>
}
