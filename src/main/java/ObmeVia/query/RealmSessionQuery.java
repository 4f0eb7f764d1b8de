package ObmeVia.query;

import ObmeVia.entity.SessionEntity;
import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;

import rx.Observable;

/**
 * SessionQuery over the given Realm, through the generic repository; the caller owns and closes
 * the Realm.
 */
public class RealmSessionQuery extends RealmRepository<SessionEntity> implements SessionQuery {

    public RealmSessionQuery(Realm realm) {
        super(realm);
    }

    @Override
    public Class<SessionEntity> getModelClass() {
        return SessionEntity.class;
    }

    /**
     * Writes the row whether or not it is stored already.
     */
    @Override
    public Observable<SessionEntity> save(SessionEntity session) {
        return upsert(session);
    }
}
