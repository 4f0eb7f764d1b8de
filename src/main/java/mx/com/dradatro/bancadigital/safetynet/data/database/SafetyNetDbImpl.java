/*
 * Realm-backed store for SafetyNet results. It ties the generic RealmRepository to SafetyNetData
 * and maps save and findById onto the inherited insert and loadById calls.
 */
package mx.com.dradatro.bancadigital.safetynet.data.database;

import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;

import mx.com.dradatro.bancadigital.safetynet.data.database.model.SafetyNetData;

import rx.Observable;

public class SafetyNetDbImpl extends RealmRepository<SafetyNetData> implements SafetyNetDb {

    /**
     * The Realm is handed straight to the base repository; in this code, callers get it from
     * RealmProvider for each call.
     */
    public SafetyNetDbImpl( Realm realm) {

        super( realm );

    }

    @Override
    public Class<SafetyNetData> getModelClass() {

        return SafetyNetData.class;

    }

    @Override
    public Observable<SafetyNetData> save( SafetyNetData data ) {

        return insert( data );

    }

    @Override
    public Observable<SafetyNetData> findById( long id ) {

        return loadById( id );

    }
}
