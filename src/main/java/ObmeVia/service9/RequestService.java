/*
 * Single-call contract that turns an AuthRequestData into an observable CreditApplicationResult.
 */
package ObmeVia.service9;

import ObmeVia.creditrequest.AuthRequestData;
import ObmeVia.creditrequest.CreditApplicationResult;

import rx.Observable;

public interface RequestService {
    Observable<CreditApplicationResult> execute(AuthRequestData request);
}
