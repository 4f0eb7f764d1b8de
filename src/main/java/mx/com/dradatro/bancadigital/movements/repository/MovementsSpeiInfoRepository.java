/*
 * Declares one call that fetches a transfer's SPEI details for a request and returns them as an
 * Observable.
 */
package mx.com.dradatro.bancadigital.movements.repository;

import mx.com.dradatro.bancadigital.movements.model.MovementsSpeiInfoRequest;
import mx.com.dradatro.bancadigital.movements.model.TransferDetails;

import rx.Observable;

public interface MovementsSpeiInfoRepository {
    Observable<TransferDetails> getSpeiInfo(MovementsSpeiInfoRequest request);
}
