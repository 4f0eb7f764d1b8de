/*
 * Contract for loading an account cache for a given request as an Observable.
 */
package ObmeVia.repository;

import ObmeVia.account5.AccountRequest;
import ObmeVia.account.AccountCache;

import rx.Observable;

public interface AccountDataSource {
    Observable<AccountCache> load(AccountRequest accountRequest);
}
