package ObmeVia.local;

import ObmeVia.account.AccountCache;

import rx.Observable;

/**
 * Keeps account answers on the device under a request key, so a later request with the same key
 * can be answered without a network call.
 */
public interface LocalAccountStore {

    /** Stores the answer under the key, replacing an earlier one. */
    void put(String key, AccountCache accountCache);

    /** Emits the answer stored under the key, or null when there is none. */
    Observable<AccountCache> get(String key);
}
