package ObmeVia.segurorepository

import ObmeVia.offers.DataAccountRequest
import ObmeVia.seguro.AccountService
import ObmeVia.offers.DataAccountResponse as AccountResponse
import rx.Observable

class AccountRepository {

    /**
     * AccountService is created directly, so this class cannot be given another source.
     */
    private val accountDataSource: AccountService = AccountService()


    /**
     * Returns the service's Observable as is; subscription and threading are the caller's job.
     */
    fun getAccountData(dataAcountRequest: DataAccountRequest): Observable<AccountResponse> {
        return accountDataSource.getAccount(dataAcountRequest)
    }
}
