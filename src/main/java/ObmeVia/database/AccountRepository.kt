package ObmeVia.database

import ObmeVia.account4.AccountResponse
import ObmeVia.realmrepo.RealmRepository
import io.realm.Realm
import rx.Observable

/**
 * The balances stored in Realm (the login keeps them through the accounts repository's
 * getAccountHistory), read detached from Realm.
 */
class AccountRepository(realm: Realm) : RealmRepository<AccountResponse>(realm) {

    override fun getModelClass(): Class<AccountResponse> = AccountResponse::class.java

    /** Each stored balances response. */
    fun findAll(): Observable<AccountResponse> = findAll2().flatMap { Observable.from(it) }

    fun observeAccounts(): Observable<AccountResponse> = findAll()

    fun observeAccount(): Observable<AccountResponse> = findAll()

    /* The same stream under the names its other readers use. */
    fun getAccount(): Observable<AccountResponse> = findAll()

    fun fetchAccount(): Observable<AccountResponse> = findAll()

    fun loadAccount(): Observable<AccountResponse> = findAll()

    fun getAccounts(): Observable<AccountResponse> = findAll()

    fun getAccountBalances(): Observable<AccountResponse> = findAll()
    /** The stored balances, as the allowed-accounts lookup reads them. */
    fun loadAccounts(): Observable<AccountResponse> = findAll()

    fun toObservable(): Observable<AccountResponse> = findAll()

    /** The balances whose card account the cancellation sends. */
    fun fetchCardAccount(): Observable<AccountResponse> = findAll()

    /** The balances whose accounts the cash-dollar screen reads for its buy ("C") and sell ("V") entries. */
    fun getCashDollarAccounts(): Observable<AccountResponse> = findAll()

    val accountResponse: Observable<AccountResponse>
        get() = findAll()
}
