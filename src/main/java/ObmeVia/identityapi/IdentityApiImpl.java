package ObmeVia.identityapi;

import ObmeVia.face.request.ValidationResponse;
import ObmeVia.identitymodel.IdentityRequest;
import ObmeVia.identitymodel.IdentityResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.validation3.ValidationRequest;
import ObmeVia.validationapi.RemoteApiSpec;

import rx.Observable;

/**
 * IdentityApi over the identity and validation end points (RemoteApiSpec), built once from the
 * session.
 */
public class IdentityApiImpl implements IdentityApi {

    private final RemoteApiSpec api;

    public IdentityApiImpl(SessionDataRepository sessionDataRepository) {
        this.api = new RemoteApiSpec.RemoteApiBuilder(sessionDataRepository).build();
    }

    @Override
    public Observable<IdentityResponse> requestIdentity(IdentityRequest request) {
        return api.fetchList(request);
    }

    @Override
    public Observable<ValidationResponse> requestValidation(ValidationRequest request) {
        return api.fetchData(request);
    }
}
