/*
 * Stores and looks up LogIn records through the Realm-backed base repository, mapping its generic
 * insert, upsert, delete and getById calls onto the LogInDataSource contract; getModelClass tells
 * the base class which model type it handles.
 */
package ObmeVia.login;

import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;

import mx.com.dradatro.bancadigital.login.data.LogIn;

import rx.Observable;

public class LogInRealmDataSource extends RealmRepository<LogIn> implements LogInDataSource {

    public LogInRealmDataSource(Realm realm){
        super(realm);
    }

    @Override
    public Observable<LogIn> insert(LogIn data) {
        return super.insert(data);
    }

    @Override
    public Class<LogIn> getModelClass() {
        return LogIn.class;
    }

    @Override
    public Observable<LogIn> update(LogIn newData) {
        return upsert(newData);
    }

    /**
     * Stores the login, replacing a stored record with the same id (same as update).
     */
    public Observable<LogIn> save(LogIn logIn) {
        return upsert(logIn);
    }

    /**
     * Removal emits Void, so subscribers learn only of completion or error, not the removed
     * record.
     */
    public Observable<Void> remove(LogIn logIn){
        return delete(logIn);
    }

    @Override
    public Observable<LogIn> findById(long id) {
        return getById(id);
    }
}
