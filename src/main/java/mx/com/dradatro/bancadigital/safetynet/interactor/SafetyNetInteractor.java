package mx.com.dradatro.bancadigital.safetynet.interactor;

import mx.com.dradatro.bancadigital.safetynet.data.database.model.SafetyNetData;

import rx.Observable;

public interface SafetyNetInteractor {

    Observable<SafetyNetData> fetchSafetyData();

}
