package ObmeVia.validation5;

import ObmeVia.identitymodel.IdentityRequest;
import ObmeVia.identitymodel.IdentityResponse;
import ObmeVia.validationmodel.ValidationRequest;
import ObmeVia.validationmodel.ValidationResponse;

import rx.c;

/**
 * Represents the remote API layer that is responsible for hitting
 * each API end-point.
 */
public interface RemoteApi {

    /**
     * Both calls take the request as given and return a c of the response type.
     */
    c<ValidationResponse> fetchData(ValidationRequest request);

    c<IdentityResponse> fetchList(IdentityRequest request);

}
