/*
 * Passes both account operations straight to a SelectAxisAccRepository, adding no logic of its
 * own. The repository is created lazily, so its eagerly built service and session repository only
 * come into being on the first call.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.domain.select_axis_acc

import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountModel
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountsResponse
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.SelectedProductsData
import mx.com.dradatro.bancadigital.profile.profileuser.data.repository.select_axis_acc.SelectAxisAccRepository
import rx.Observable

class SelectAxisAccInteractor {
    private val repository by lazy { SelectAxisAccRepository() }

    fun selectAxisAccounts(accounts: List<AccountModel>): Observable<AccountsResponse> =
            repository.selectAxisAccounts(accounts)

    fun fetchAxisAccount(axisAcc: String): Observable<SelectedProductsData> =
            repository.fetchAxisAccount(axisAcc)
}
