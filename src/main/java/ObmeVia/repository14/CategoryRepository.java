/*
 * Contract for listing, saving and clearing RealmRecord categories; listing and saving return
 * Observables.
 */
package ObmeVia.repository14;

import rx.Observable;

import java.util.List;

public interface CategoryRepository {

    Observable<List<ObmeVia.realmmodel.RealmRecord>> findAll();

    void deleteAll3();

    Observable<ObmeVia.realmmodel.RealmRecord> saveCategory(ObmeVia.realmmodel.RealmRecord category);
}
