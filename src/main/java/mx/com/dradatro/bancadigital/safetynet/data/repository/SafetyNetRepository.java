/*
 * Source of SafetyNet results: one method runs a fresh attestation for a given nonce, and the
 * other reads the stored result.
 */
package mx.com.dradatro.bancadigital.safetynet.data.repository;

import mx.com.dradatro.bancadigital.safetynet.data.database.model.SafetyNetData;

import rx.Observable;

public interface SafetyNetRepository {

    Observable<SafetyNetData> fetchAttestation( byte[] nonce );

    Observable<SafetyNetData> loadStoredData();

}
