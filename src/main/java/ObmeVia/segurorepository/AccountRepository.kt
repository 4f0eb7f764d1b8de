package ObmeVia.segurorepository

import ObmeVia.offers.DataAccountRequest
import ObmeVia.seguro.AccountService
import ObmeVia.offers.DataAccountResponse as AccountResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import io.realm.Realm
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import rx.Observable

/**
 * The user's accounts as the screens reach them: the insurance account data below, the
 * session-backed queries of accounts2.AccountRepository (allowed, default and current account,
 * ...) and the balances the login stored in Realm. Built with a Realm, the stored balances are
 * read from that Realm (which the caller owns and closes); otherwise the app's Realm is opened for
 * each read.
 */
class AccountRepository(session: SessionDataRepository) : ObmeVia.accounts2.AccountRepository(session) {

    private var realm: Realm? = null

    constructor() : this(SessionDataRepositoryImpl())

    constructor(realm: Realm) : this(SessionDataRepositoryImpl()) {
        this.realm = realm
    }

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

    /**
     * Each stored balances response, detached from Realm; the read happens here, so the Realm may
     * be closed before the stream is subscribed.
     */
    fun getAccounts(): Observable<ObmeVia.account4.AccountResponse> {
        realm?.let { return ObmeVia.database.AccountRepository(it).findAll() }
        val own = RealmProvider.getRealm()
        try {
            return ObmeVia.database.AccountRepository(own).findAll()
        } finally {
            own.close()
        }
    }

    /* The same stream under the names its other readers use. */

    val accountResponse: Observable<ObmeVia.account4.AccountResponse>
        get() = getAccounts()

    val account: Observable<ObmeVia.account4.AccountResponse>
        get() = getAccounts()

    fun fetchAccount(): Observable<ObmeVia.account4.AccountResponse> = getAccounts()

    fun loadAccount(): Observable<ObmeVia.account4.AccountResponse> = getAccounts()

    fun fetchAccountData(): Observable<ObmeVia.account4.AccountResponse> = getAccounts()
}
