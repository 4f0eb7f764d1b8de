package ObmeVia.repository13;

import ObmeVia.address.AddressRequest;
import ObmeVia.address.AddressResult;

import rx.c;

/**
 * Source of address results for a request, returned as an rx stream.
 */
public interface ClarificationSource {
    c<AddressResult> fetch(AddressRequest request);
}
