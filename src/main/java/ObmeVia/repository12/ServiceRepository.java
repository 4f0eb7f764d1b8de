/*
 * Loads an AdvisorResponse for an integer option as an rx Observable.
 */
package ObmeVia.repository12;

import ObmeVia.advisor2.AdvisorResponse;

import rx.Observable;

public interface ServiceRepository {
    Observable<AdvisorResponse> loadByIndex(int index);
}
