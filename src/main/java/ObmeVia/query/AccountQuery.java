package ObmeVia.query;

import ObmeVia.account.AccountCache;
import ObmeVia.local.LocalAccountStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/**
 * LocalAccountStore held in memory for the life of the process: every instance reads and writes
 * the same entries, so a new query finds what an earlier one stored. Nothing is written to disk.
 */
public class AccountQuery implements LocalAccountStore {

    private static final Map<String, AccountCache> ENTRIES = new ConcurrentHashMap<>();

    @Override
    public void put(String key, AccountCache accountCache) {
        // A null key or answer is not stored (the map takes neither).
        if (key != null && accountCache != null) {
            ENTRIES.put(key, accountCache);
        }
    }

    @Override
    public Observable<AccountCache> get(String key) {
        return Observable.defer(() -> Observable.just(key == null ? null : ENTRIES.get(key)));
    }
}
