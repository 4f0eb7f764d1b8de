package mx.com.dradatro.bancadigital.safetynet.interactor;

import mx.com.dradatro.bancadigital.safetynet.data.database.model.SafetyNetData;

import rx.Observable;

public interface SafetyNetInteractor {

    Observable<SafetyNetData> fetchSafetyData();

    /**
     * The stored result under the name the accounts screen reads it by.
     */
    default Observable<SafetyNetData> getSafetyNetData() {
        return fetchSafetyData();
    }

}
