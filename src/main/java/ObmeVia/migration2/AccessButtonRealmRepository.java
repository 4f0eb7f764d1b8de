/*
 * Stores MenuSection objects in a Realm and exposes reads and writes as rx Observables on top of
 * the RealmRepository base class. The same Realm instance is given to the base class and kept here
 * for direct queries, so both sides work on one Realm and one thread. Inserts, lookups by id and
 * deletes go through the base class, while listing and clearing query the Realm directly.
 */
package ObmeVia.migration2;

import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection;

import rx.Observable;

public class AccessButtonRealmRepository extends RealmRepository<MenuSection> implements AccessButtonRepository {

    private final Realm realm;

    public AccessButtonRealmRepository(Realm realm) {
        super(realm);
        this.realm = realm;
    }

    @Override
    public Observable<List<MenuSection>> findAllButtons() {
        List<MenuSection> sections = realm.where(getModelClass()).findAll();

        if ( sections != null ) {
            // copyFromRealm detaches the results, so the emitted list stays usable after the Realm
            // closes and no longer changes when the stored data changes.
            sections = realm.copyFromRealm( sections );
        }

        return Observable.just( sections );
    }

    @Override
    public Observable<MenuSection> saveButton(MenuSection button) {
        return insert( button );
    }

    @Override
    public Class<MenuSection> getModelClass() {
        return MenuSection.class;
    }

    /**
     * Deletes every stored MenuSection in a transaction it opens itself, so it must not be called
     * while a transaction is already open on this Realm.
     */
    public void clearButtons() {
        RealmResults<MenuSection> buttons = realm.where(getModelClass()).findAll();
        if ( buttons != null ) {
            realm.beginTransaction();
            buttons.deleteAllFromRealm();
            realm.commitTransaction();
        }
    }

    @Override
    public Observable<MenuSection> findButtonById(long buttonId) {
        return findById2( buttonId );
    }

    @Override
    public Observable<MenuSection> deleteButton( MenuSection button ) {
        // Each value the base delete emits is replaced by the passed section, so callers get back
        // the object they asked to delete.
        return delete( button ).map( ignored -> button );
    }

    /**
     * Deletes the stored section with the given one's id.
     */
    @Override
    protected void deleteStored(MenuSection button) {
        realm.where(getModelClass()).equalTo("id", button.getId()).findAll().deleteAllFromRealm();
    }
}
