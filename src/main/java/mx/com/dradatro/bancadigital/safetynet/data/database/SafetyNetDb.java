/*
 * Persists SafetyNet check results and reads them back by numeric id, with each operation returned
 * as an Observable.
 */
package mx.com.dradatro.bancadigital.safetynet.data.database;

import mx.com.dradatro.bancadigital.safetynet.data.database.model.SafetyNetData;

import rx.Observable;

public interface SafetyNetDb {

    Observable<SafetyNetData> save( SafetyNetData data );

    Observable<SafetyNetData> findById( long id );

}
