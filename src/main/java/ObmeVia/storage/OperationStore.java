package ObmeVia.storage;

import ObmeVia.model3.OperationModel;
import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;

import rx.Observable;

/**
 * Keeps the one OperationModel ReceiptRepository stores (the last code it generated) in the given
 * Realm; the caller owns and closes the Realm. OperationModel has no id column, so the stored row
 * is simply the only one.
 */
public class OperationStore extends RealmRepository<OperationModel> {

    public OperationStore(Realm realm) {
        super(realm);
    }

    @Override
    public Class<OperationModel> getModelClass() {
        return OperationModel.class;
    }

    /**
     * The stored model, detached from Realm, or null when none is stored. The model has no id, so
     * the id is not compared: there is at most one row.
     */
    @Override
    public Observable<OperationModel> findById(long id) {
        return findAll2().map(models -> models.isEmpty() ? null : models.get(0));
    }

    /**
     * Replaces the stored model with this one.
     */
    public Observable<OperationModel> save(OperationModel model) {
        deleteAll();
        return update(model);
    }
}
