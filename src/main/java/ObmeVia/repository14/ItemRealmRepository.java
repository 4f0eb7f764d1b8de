package ObmeVia.repository14;

import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;

import rx.Observable;

/**
 * Realm-backed ItemRepository; inserts go through the RealmRepository base class.
 */
public class ItemRealmRepository extends RealmRepository<ObmeVia.account4.AccountResponse>
        implements ItemRepository {

    /**
     * Kept separately because findFirst runs its own query on this Realm.
     */
    private final Realm realm;

    public ItemRealmRepository(Realm realm) {
        super(realm);
        this.realm = realm;
    }

    @Override
    public Class<ObmeVia.account4.AccountResponse> getModelClass() {
        return ObmeVia.account4.AccountResponse.class;
    }

    @Override
    public Observable<ObmeVia.account4.AccountResponse> saveItem(ObmeVia.account4.AccountResponse item) {
        return insert(item);
    }

    /** The account data stored on the device (the first stored AccountResponse, or null). */
    public Observable<ObmeVia.account4.AccountResponse> loadAccount() {
        return findFirst();
    }

    @Override
    public Observable<ObmeVia.account4.AccountResponse> findFirst() {
        ObmeVia.account4.AccountResponse item = realm.where(getModelClass())
                .findFirst();
        // When the query finds nothing, null is passed straight to Observable.just without calling realm.copyFromRealm.
        return Observable.just(item != null ? realm.copyFromRealm(item) : item);
    }
}
