package ObmeVia.repository14;

import rx.c;

import java.util.List;

/**
 * Storage for category records.
 */
public interface CategoryRepository {

    c<List<ObmeVia.category.RealmRecord>> findAll();

    /**
     * Void, so callers get no result or completion signal.
     */
    void deleteAll3();

    c<ObmeVia.category.RealmRecord> saveCategory(ObmeVia.category.RealmRecord category);
}
