package ObmeVia.repository14;

import rx.Observable;

import java.util.List;

/**
 * Storage for category records.
 */
public interface CategoryRepository {

    Observable<List<ObmeVia.category.RealmRecord>> findAll();

    /**
     * Void, so callers get no result or completion signal.
     */
    void deleteAll3();

    Observable<ObmeVia.category.RealmRecord> saveCategory(ObmeVia.category.RealmRecord category);
}
