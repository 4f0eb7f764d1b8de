package ObmeVia.identityapi;

import ObmeVia.face.request.ValidationResponse;
import ObmeVia.identitymodel.IdentityRequest;
import ObmeVia.identitymodel.IdentityResponse;
import ObmeVia.validation3.ValidationRequest;

import rx.Observable;

/**
 * Sends the identity and validation requests of IdentityServiceImpl.
 */
public interface IdentityApi {

    Observable<IdentityResponse> requestIdentity(IdentityRequest request);

    Observable<ValidationResponse> requestValidation(ValidationRequest request);
}
