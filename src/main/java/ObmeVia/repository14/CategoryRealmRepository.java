/*
 * Adapts the generic RealmRepository base to the CategoryRepository interface for RealmRecord
 * objects. Each interface method only forwards to a differently named base method, and
 * getModelClass names the stored type for the base.
 */
package ObmeVia.repository14;

import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;

import rx.Observable;

import java.util.List;

public class CategoryRealmRepository extends RealmRepository<ObmeVia.realmmodel.RealmRecord> implements CategoryRepository {
    public CategoryRealmRepository(Realm realm) {
        super(realm);
    }

    @Override
    public Class<ObmeVia.realmmodel.RealmRecord> getModelClass() {
        return ObmeVia.realmmodel.RealmRecord.class;
    }

    @Override
    public Observable<List<ObmeVia.realmmodel.RealmRecord>> findAll() {
        return findAll2();
    }

    @Override
    public void deleteAll3() {
        deleteAll();
    }

    @Override
    public Observable<ObmeVia.realmmodel.RealmRecord> saveCategory(ObmeVia.realmmodel.RealmRecord category) {
        return insert(category);
    }
}
