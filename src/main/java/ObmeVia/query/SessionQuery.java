package ObmeVia.query;

import ObmeVia.entity.SessionEntity;

import rx.Observable;

/**
 * Reads and writes the stored session rows. findById emits null when no row has that id.
 */
public interface SessionQuery {
    Observable<SessionEntity> findById(long id);

    Observable<SessionEntity> save(SessionEntity session);

    Observable<Void> delete(SessionEntity session);
}
