package ObmeVia.realmrepo;

import ObmeVia.f90.ActionCallback;

import io.realm.Realm;
import io.realm.s0;

import java.util.List;

import rx.c;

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

    public c<T> insert(final T model) {
        return executeTransaction(model, this.mRealm::E0);
    }

    public void deleteAll() {
        // Unlike executeTransaction, this method neither cancels the transaction on failure nor
        // reports errors through the stream.
        this.mRealm.beginTransaction();
        this.mRealm.F1(getModelClass()).h().a();
        this.mRealm.k();
    }

    public c<T> findById2(long id) {
        T t = this.mRealm.F1(getModelClass()).e("id", id).i();
        // A missing id emits null instead of an error.
        c<T> objectObservable = c.H(t != null ? this.mRealm.l0(t) : t);
        return objectObservable;
    }

    public void update(T model) {
        this.mRealm.beginTransaction();
        this.mRealm.u1(model);
        this.mRealm.k();
    }

    public c<List<T>> findAll2() {
        List<T> models = this.mRealm.q0(this.mRealm.F1(getModelClass()).h());
        return c.H(models);
    }

    public c<Void> delete(T model) {
        // The result is mapped to null so that callers receive completion without the model.
        return executeTransaction(model, RealmRepository.this::deleteFirst)
                .K(NoOpCallback.INSTANCE);
    }

    public c<T> upsert(final T model) {
        return executeTransaction(model, this.mRealm::E0);
    }

    /**
     * Commits on success. On any Throwable it cancels the transaction before returning an error
     * stream, so no transaction is left open.
     */
    private c<T> executeTransaction(T model, ActionCallback<T> transaction) {
        mRealm.beginTransaction();
        try {
            transaction.call(model);
            mRealm.k();
            return c.H(model);
        } catch (RuntimeException e) {
            mRealm.a();
            e.getMessage();
            return c.u(e);
        } catch (Error e) {
            mRealm.a();
            e.getMessage();
            return c.u(e);
        } catch (Exception e) {
            mRealm.a();
            e.getMessage();
            return c.u(e);
        }
    }

    private void deleteFirst(s0 model) {
        mRealm.F1(getModelClass()).h().b().Qd();
    }

}
