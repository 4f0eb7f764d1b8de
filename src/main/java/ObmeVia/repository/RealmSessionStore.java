/*
 * Reads and writes the single session row through RealmSessionQuery, opening a new Realm from
 * RealmProvider on every call and closing it before returning. Getters look up row 0 and return
 * one field, or null when the row is absent. Setters load row 0, create it with id 0 if it is
 * missing, set one field and save it. clear deletes the row only if it exists. Every method
 * follows the same open, work, close pattern, so no Realm is held between calls and no call
 * depends on an earlier one.
 */
package ObmeVia.repository;

import ObmeVia.entity.SessionEntity;
import ObmeVia.query.SessionQuery;
import ObmeVia.query.RealmSessionQuery;

import io.realm.Realm;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;

import rx.Observable;

// The session is kept as a single row with id 0.
public class RealmSessionStore implements SessionStore {
    @Override
    public String getUserId() {
        // A new Realm is opened for each call and closed on both the success path and the error
        // path below.
        Realm realm = RealmProvider.open();
        String value;
        try {
            // findById may emit null, which becomes a null id instead of being dereferenced;
            // toBlocking().first() waits for the first item and throws NoSuchElementException if
            // the query emits none, which the catch passes on after closing.
            value = new RealmSessionQuery(realm).findById(0L).flatMap(sessionEntity -> Observable.just(sessionEntity == null ? null : sessionEntity.getUserId())).toBlocking().first();
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    // A failure while closing is attached to the original error as suppressed
                    // rather than replacing it, so the caller still sees the query failure.
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            // value holds a plain String, so it stays usable after the realm closes.
            realm.close();
        }
        return value;
    }

    @Override
    public String getUserName() {
        Realm realm = RealmProvider.open();
        String value;
        try {
            // Same lookup as getUserId with a different field; with no row saved yet, the result
            // is null.
            value = new RealmSessionQuery(realm).findById(0L).flatMap(sessionEntity -> Observable.just(sessionEntity == null ? null : sessionEntity.getUserName())).toBlocking().first();
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
        return value;
    }

    @Override
    public void clear() {
        Realm realm = RealmProvider.open();
        try {
            SessionQuery realmSessionQuery = new RealmSessionQuery(realm);
            // filter drops a missing row so delete runs only on an existing one;
            // firstOrDefault(null) then yields null instead of throwing when nothing passes, so
            // clearing an already empty store does nothing.
            realmSessionQuery.findById(0L).filter(sessionEntity -> sessionEntity != null).flatMap(realmSessionQuery::delete).toBlocking().firstOrDefault(null);
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public String getAccessToken() {
        Realm realm = RealmProvider.open();
        String value;
        try {
            // With no session row saved, the token comes back null, so callers must check for null
            // rather than for an empty string.
            value = new RealmSessionQuery(realm).findById(0L).flatMap(sessionEntity -> Observable.just(sessionEntity == null ? null : sessionEntity.getAccessToken())).toBlocking().first();
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
        return value;
    }

    @Override
    public String getRefreshToken() {
        Realm realm = RealmProvider.open();
        String value;
        try {
            // Same row 0 lookup; the refresh token is read independently of the access token, so
            // either can be null while the other is set.
            value = new RealmSessionQuery(realm).findById(0L).flatMap(sessionEntity -> Observable.just(sessionEntity == null ? null : sessionEntity.getRefreshToken())).toBlocking().first();
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
        return value;
    }

    @Override
    public String getDeviceId() {
        Realm realm = RealmProvider.open();
        String value;
        try {
            // Same blocking read of row 0 as the other getters, closing the realm before the
            // device id is returned.
            value = new RealmSessionQuery(realm).findById(0L).flatMap(sessionEntity -> Observable.just(sessionEntity == null ? null : sessionEntity.getDeviceId())).toBlocking().first();
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
        return value;
    }

    @Override
    public String getPhoneNumber() {
        Realm realm = RealmProvider.open();
        String value;
        try {
            // Same pattern; a NoSuchElementException from an empty query reaches the caller after
            // the realm is closed.
            value = new RealmSessionQuery(realm).findById(0L).flatMap(sessionEntity -> Observable.just(sessionEntity == null ? null : sessionEntity.getPhoneNumber())).toBlocking().first();
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
        return value;
    }

    @Override
    public void setAccessToken(final String value) {
        Realm realm = RealmProvider.open();
        try {
            SessionQuery realmSessionQuery = new RealmSessionQuery(realm);
            // map turns a missing row into a new entity with id 0, so the first setter call
            // creates the single session row and later calls find it; only the access token is set
            // here.
            realmSessionQuery.findById(0L).map(sessionEntity -> {
                if (sessionEntity == null) {
                    sessionEntity = new SessionEntity().setId(0L);
                }
                sessionEntity.setAccessToken(value);
                return sessionEntity;
            }).subscribe(realmSessionQuery::save);
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void setRefreshToken(final String value) {
        Realm realm = RealmProvider.open();
        try {
            SessionQuery realmSessionQuery = new RealmSessionQuery(realm);
            realmSessionQuery.findById(0L).map(sessionEntity -> {
                if (sessionEntity == null) {
                    // If no row exists yet, a refresh token written before any access token
                    // creates row 0 with only this field set.
                    sessionEntity = new SessionEntity().setId(0L);
                }
                sessionEntity.setRefreshToken(value);
                return sessionEntity;
            }).subscribe(realmSessionQuery::save);
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Not declared in SessionStore, so only code holding a RealmSessionStore can call this setter
     * and the ones below it.
     */
    public void setUserName(final String value) {
        Realm realm = RealmProvider.open();
        try {
            SessionQuery realmSessionQuery = new RealmSessionQuery(realm);
            realmSessionQuery.findById(0L).map(sessionEntity -> {
                if (sessionEntity == null) {
                    sessionEntity = new SessionEntity().setId(0L);
                }
                sessionEntity.setUserName(value);
                return sessionEntity;
            }).subscribe(realmSessionQuery::save);
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
    }

    public void setDeviceId(final String value) {
        Realm realm = RealmProvider.open();
        try {
            SessionQuery realmSessionQuery = new RealmSessionQuery(realm);
            // Same create-or-update of row 0, changing only the device id.
            realmSessionQuery.findById(0L).map(sessionEntity -> {
                if (sessionEntity == null) {
                    sessionEntity = new SessionEntity().setId(0L);
                }
                sessionEntity.setDeviceId(value);
                return sessionEntity;
            }).subscribe(realmSessionQuery::save);
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
    }

    public void setPhoneNumber(final String value) {
        Realm realm = RealmProvider.open();
        try {
            SessionQuery realmSessionQuery = new RealmSessionQuery(realm);
            // Same create-or-update of row 0, changing only the phone number.
            realmSessionQuery.findById(0L).map(sessionEntity -> {
                if (sessionEntity == null) {
                    sessionEntity = new SessionEntity().setId(0L);
                }
                sessionEntity.setPhoneNumber(value);
                return sessionEntity;
            }).subscribe(realmSessionQuery::save);
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
    }

    public void setEmail(final String value) {
        Realm realm = RealmProvider.open();
        try {
            SessionQuery realmSessionQuery = new RealmSessionQuery(realm);
            // Same create-or-update of row 0, changing only the email; no getter in SessionStore
            // reads this field.
            realmSessionQuery.findById(0L).map(sessionEntity -> {
                if (sessionEntity == null) {
                    sessionEntity = new SessionEntity().setId(0L);
                }
                sessionEntity.setEmail(value);
                return sessionEntity;
            }).subscribe(realmSessionQuery::save);
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
    }

    public void setAddress(final String value) {
        Realm realm = RealmProvider.open();
        try {
            SessionQuery realmSessionQuery = new RealmSessionQuery(realm);
            // Same create-or-update of row 0, changing only the address; the error path closes the
            // realm exactly as in the other setters.
            realmSessionQuery.findById(0L).map(sessionEntity -> {
                if (sessionEntity == null) {
                    sessionEntity = new SessionEntity().setId(0L);
                }
                sessionEntity.setAddress(value);
                return sessionEntity;
            }).subscribe(realmSessionQuery::save);
        } catch (Throwable error) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (realm != null) {
            realm.close();
        }
    }
}
