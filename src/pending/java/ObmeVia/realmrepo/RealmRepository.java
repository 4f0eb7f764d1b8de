package ObmeVia.realmrepo;

import rx.functions.Action1;

import io.realm.Realm;
import io.realm.s0;

import java.util.List;

import rx.Observable;

/**
 * A Realm repository that is bound to one Realm instance. Every method runs synchronously on the
 * caller's thread.
 */
public abstract class RealmRepository<T extends s0> extends RealmEntityBase<T> {

    private final Realm mRealm;

    protected RealmRepository(Realm realm) {
        mRealm = realm;
    }

    public abstract Class<T> getModelClass();

    public Observable<T> insert(final T model) {
        return executeTransaction(model, this.mRealm::E0);
    }

    public void deleteAll() {
        // Unlike executeTransaction, this method neither cancels the transaction on failure nor
        // reports errors through the stream.
        this.mRealm.beginTransaction();
        this.mRealm.F1(getModelClass()).h().a();
        this.mRealm.k();
    }

    public Observable<T> findById2(long id) {
        T t = this.mRealm.F1(getModelClass()).e("id", id).i();
        // A missing id emits null instead of an error.
        Observable<T> objectObservable = Observable.just(t != null ? this.mRealm.l0(t) : t);
        return objectObservable;
    }

    public void update(T model) {
        this.mRealm.beginTransaction();
        this.mRealm.u1(model);
        this.mRealm.k();
    }

    public Observable<List<T>> findAll2() {
        List<T> models = this.mRealm.q0(this.mRealm.F1(getModelClass()).h());
        return Observable.just(models);
    }

    public Observable<Void> delete(T model) {
        // The result is mapped to null so that callers receive completion without the model.
        return executeTransaction(model, RealmRepository.this::deleteFirst)
                .map(NoOpCallback.INSTANCE);
    }

    public Observable<T> upsert(final T model) {
        return executeTransaction(model, this.mRealm::E0);
    }

    /**
     * Commits on success. On any Throwable it cancels the transaction before returning an error
     * stream, so no transaction is left open.
     */
    private Observable<T> executeTransaction(T model, Action1<T> transaction) {
        mRealm.beginTransaction();
        try {
            transaction.call(model);
            mRealm.k();
            return Observable.just(model);
        } catch (RuntimeException e) {
            mRealm.a();
            e.getMessage();
            return Observable.error(e);
        } catch (Error e) {
            mRealm.a();
            e.getMessage();
            return Observable.error(e);
        } catch (Exception e) {
            mRealm.a();
            e.getMessage();
            return Observable.error(e);
        }
    }

    private void deleteFirst(s0 model) {
        mRealm.F1(getModelClass()).h().b().Qd();
    }

}
