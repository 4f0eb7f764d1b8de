/*
 * Keeps shortcut models in Realm on top of a generic Realm repository. The shortcut operations map
 * onto its inherited delete, insert, findById and upsert calls. The same Realm instance is given
 * to the parent and kept here for the direct queries in getAllShortcuts and deleteStored.
 */
package ObmeVia.shortcuts;

import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;

import java.util.List;

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;

import rx.Observable;

public class RealmShortcutRepository extends RealmRepository<ShortcutModel> implements ShortcutRepository {
    private final Realm realm;

    public RealmShortcutRepository(Realm realm) {
        super(realm);
        this.realm = realm;
    }

    @Override
    public Observable<Void> saveShortcut(ShortcutModel item) {
        return delete(item);
    }

    @Override
    public Observable<ShortcutModel> updateShortcut(ShortcutModel item) {
        return insert(item);
    }

    @Override
    public Observable<List<ShortcutModel>> getAllShortcuts() {
        // The query runs when this method is called, not on subscription, because Observable.just
        // wraps a value that is already computed.
        List<ShortcutModel> items = realm.where(getModelClass()).findAll();
        // copyFromRealm returns unmanaged copies, which stay readable after the Realm is closed or
        // from another thread.
        items = items != null ? realm.copyFromRealm(items) : items;
        return Observable.just(items);
    }

    @Override
    public Class<ShortcutModel> getModelClass() {
        return ShortcutModel.class;
    }

    @Override
    public Observable<ShortcutModel> getShortcutById(long id) {
        return findById(id);
    }

    @Override
    public Observable<ShortcutModel> upsertShortcut(ShortcutModel item) {
        return upsert(item);
    }

    /**
     * Deletes the stored shortcut with the given one's id.
     */
    @Override
    protected void deleteStored(ShortcutModel item) {
        realm.where(getModelClass()).equalTo("id", item.getId()).findAll().deleteAllFromRealm();
    }
}
