package ObmeVia.validation5;

import ObmeVia.identitymodel.IdentityRequest;
import ObmeVia.identitymodel.IdentityResponse;
import ObmeVia.validation3.ValidationRequest;
import ObmeVia.face.request.ValidationResponse;

import rx.Observable;

/**
 * Represents the remote API layer that is responsible for hitting
 * each API end-point.
 */
public interface RemoteApi {

    /**
     * Both calls take the request as given and return a c of the response type.
     */
    Observable<ValidationResponse> fetchData(ValidationRequest request);

    Observable<IdentityResponse> fetchList(IdentityRequest request);

}
