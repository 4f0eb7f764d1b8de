/*
 * Contract for fetching an AddressResult Observable for an AddressRequest.
 */
package ObmeVia.repository13;

import ObmeVia.branches.AddressRequest;
import ObmeVia.address.AddressResult;

import rx.Observable;

public interface ClarificationSource {
    Observable<AddressResult> fetch(AddressRequest request);
}
