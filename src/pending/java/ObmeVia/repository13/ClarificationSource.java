package ObmeVia.repository13;

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.AddressRequest;
import ObmeVia.address.AddressResult;

import rx.Observable;

/**
 * Source of address results for a request, returned as an rx stream.
 */
public interface ClarificationSource {
    Observable<AddressResult> fetch(AddressRequest request);
}
