/*
 * Stores pending entries in Realm by adapting the generic RealmRepository to the
 * CachedItemRepository interface. Insert, update and lookup by id delegate to the inherited
 * insert, upsert and getById. findAll queries the Realm directly, using getModelClass.
 */
package ObmeVia.pendingentries;

import ObmeVia.vl.PendingEntry;
import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;

import java.util.List;

import rx.Observable;

public class RealmCachedItemRepository extends RealmRepository<PendingEntry> implements CachedItemRepository {

    private final Realm realm;

    public RealmCachedItemRepository(Realm realm) {
        super(realm);
        this.realm = realm;
    }

    @Override
    public Observable<PendingEntry> insertItem(PendingEntry request) {
        return insert(request);
    }

    @Override
    public Observable<List<PendingEntry>> findAll() {
        // The query runs when findAll is called, not on subscription. copyFromRealm returns
        // unmanaged copies, so callers can keep the list after the Realm closes.
        List<PendingEntry> entries = realm.where(getModelClass()).findAll();
        return Observable.just(entries != null ? realm.copyFromRealm(entries) : null);
    }

    @Override
    public Observable<PendingEntry> updateItem(PendingEntry request) {
        return upsert(request);
    }

    @Override
    public Class<PendingEntry> getModelClass() {
        return PendingEntry.class;
    }

    @Override
    public Observable<PendingEntry> findById(long id) {
        return getById(id);
    }
}
