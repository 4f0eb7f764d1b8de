/*
 * Loads an account cache by asking a local store first and a remote client second. Every remote
 * result is written back to the local store under the request's key. Both reads and writes use
 * accountRequest.getKey(), so a later load with an equal key can be answered from what an earlier
 * remote call stored.
 */
package ObmeVia.repository;

import ObmeVia.account5.AccountRequest;
import ObmeVia.account.AccountCache;
import ObmeVia.api.ApiClient;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.local.LocalAccountStore;

import rx.Observable;

public class CachedAccountDataSource implements AccountDataSource {
    private final ApiClient apiClient;
    /**
     * Supplied by the caller and used for both lookup and write-back. Its get must complete for
     * the remote step to run.
     */
    private final LocalAccountStore localAccountStore;

    public CachedAccountDataSource(SessionDataRepository sessionDataRepository, LocalAccountStore localAccountStore) {
        this.apiClient = new ApiClient.ApiClientBuilder(sessionDataRepository).build();
        this.localAccountStore = localAccountStore;
    }

    private void storeLocally(AccountRequest accountRequest, AccountCache accountCache) {
        this.localAccountStore.put(accountRequest.getKey(), accountCache);
    }

    private Observable<AccountCache> loadLocal(AccountRequest accountRequest) {
        return this.localAccountStore.get(accountRequest.getKey());
    }

    private Observable<AccountCache> fetchRemote(final AccountRequest accountRequest) {
        // doOnNext stores each remote item before it passes downstream, so the value returned
        // after a local miss is already cached for the next load.
        return this.apiClient.fetchAccount(accountRequest).doOnNext(accountCache -> storeLocally(accountRequest, accountCache));
    }

    @Override
    public Observable<AccountCache> load(AccountRequest accountRequest) {
        // Local source first, then the remote one; null results are not taken
        return Observable.concat(loadLocal(accountRequest), fetchRemote(accountRequest)).first(accountCache -> accountCache != null);
    }
}
