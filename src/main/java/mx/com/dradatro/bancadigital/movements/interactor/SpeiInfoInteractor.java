/*
 * Contract for fetching TransferDetails for a MovementsSpeiInfoRequest as an Observable the caller
 * subscribes to.
 */
package mx.com.dradatro.bancadigital.movements.interactor;

import mx.com.dradatro.bancadigital.movements.model.MovementsSpeiInfoRequest;
import mx.com.dradatro.bancadigital.movements.model.TransferDetails;

public interface SpeiInfoInteractor {
    rx.Observable<TransferDetails> fetchSpeiInfo(MovementsSpeiInfoRequest movementsSpeiInfoRequest);
}
