/*
 * Generic Realm-backed store for one model class, the one given by getModelClass, over a Realm
 * passed in. Writes run inside a transaction on that Realm at call time, and their results are
 * wrapped in Observables that are already built, so no work waits for subscription. Reads copy
 * managed objects out with copyFromRealm before returning them.
 */
package ObmeVia.realmrepo;

import rx.functions.Action1;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

import rx.Observable;

public abstract class RealmRepository<T extends RealmObject> extends RealmEntityBase<T> {

    /**
     * Realm instances are tied to the thread that opened them, so every method here must be called
     * on that thread.
     */
    private final Realm mRealm;

    protected RealmRepository(Realm realm) {
        mRealm = realm;
    }

    public abstract Class<T> getModelClass();

    public Observable<T> insert(final T model) {
        return executeTransaction(model, this.mRealm::copyToRealmOrUpdate);
    }

    public void deleteAll() {
        this.mRealm.beginTransaction();
        this.mRealm.where(getModelClass()).findAll().deleteAllFromRealm();
        this.mRealm.commitTransaction();
    }

    public Observable<T> findById2(long id) {
        // Looks objects up by a field literally named "id". A missing object gives an Observable
        // that emits null. A found one is emitted as a detached copy, so later edits to it need
        // update or upsert to be stored.
        T t = this.mRealm.where(getModelClass()).equalTo("id", id).findFirst();
        Observable<T> objectObservable = Observable.just(t != null ? this.mRealm.copyFromRealm(t) : t);
        return objectObservable;
    }

    /**
     * The names the repositories look a model up by; each is findById2.
     */
    public Observable<T> getById(long id) {
        return findById2(id);
    }

    public Observable<T> loadById(long id) {
        return findById2(id);
    }

    public Observable<T> findById(long id) {
        return findById2(id);
    }

    /**
     * Same as insert.
     */
    public Observable<T> create(final T model) {
        return insert(model);
    }

    public Observable<T> update(T model) {
        this.mRealm.beginTransaction();
        try {
            // Failures cancel the transaction and are rethrown to the caller, whereas
            // executeTransaction returns them as Observable.error.
            this.mRealm.insertOrUpdate(model);
            this.mRealm.commitTransaction();
        } catch (RuntimeException | Error e) {
            this.mRealm.cancelTransaction();
            throw e;
        }
        return Observable.just(model);
    }

    public Observable<List<T>> findAll2() {
        // Copies every stored object into an unmanaged list; an empty store gives an empty list.
        List<T> models = this.mRealm.copyFromRealm(this.mRealm.where(getModelClass()).findAll());
        return Observable.just(models);
    }

    public Observable<Void> delete(T model) {
        // Deletion goes through the overridable deleteStored, and the model is then mapped to null
        // to give an Observable<Void>.
        return executeTransaction(model, RealmRepository.this::deleteStored)
                .map(NoOpCallback.INSTANCE);
    }

    public Observable<T> upsert(final T model) {
        return executeTransaction(model, this.mRealm::copyToRealmOrUpdate);
    }

    /**
     * Runs transaction on model between begin and commit. A failure cancels the transaction and
     * comes back as Observable.error. On success the Observable emits the model that was passed
     * in, not the managed copy the transaction may have made.
     */
    private Observable<T> executeTransaction(T model, Action1<T> transaction) {
        mRealm.beginTransaction();
        try {
            transaction.call(model);
            mRealm.commitTransaction();
            return Observable.just(model);
        } catch (RuntimeException e) {
            mRealm.cancelTransaction();
            e.getMessage();
            return Observable.error(e);
        } catch (Error e) {
            mRealm.cancelTransaction();
            e.getMessage();
            return Observable.error(e);
        } catch (Exception e) {
            mRealm.cancelTransaction();
            e.getMessage();
            return Observable.error(e);
        }
    }

    /**
     * Deletes the stored copy of model inside delete's transaction. This default deletes the first
     * stored object, not the given one; a repository whose model has a key overrides it.
     */
    protected void deleteStored(T model) {
        mRealm.where(getModelClass()).findAll().deleteFromRealm(0);
    }

}
