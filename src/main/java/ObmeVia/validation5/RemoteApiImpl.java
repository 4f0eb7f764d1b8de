package ObmeVia.validation5;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.identitymodel.IdentityRequest;
import ObmeVia.identitymodel.IdentityResponse;
import ObmeVia.validation3.ValidationRequest;
import ObmeVia.face.request.ValidationResponse;
import ObmeVia.validationapi.RemoteApiSpec;

import rx.Observable;

/**
 * Provides a concrete implementation of the {@linkplain RemoteApi}.
 * This implementation delegates every request to a {@linkplain RemoteApiSpec}.
 */
public class RemoteApiImpl implements RemoteApi {

    private final RemoteApiSpec remoteApi;

    /**
     * The spec is built once from the token provider and shared by all calls on this instance.
     */
    public RemoteApiImpl(SessionDataRepository tokenProvider) {
        this.remoteApi = new RemoteApiSpec.RemoteApiBuilder(tokenProvider).build();
    }

    /**
     * Returns an observable with the response from the data API using the specified
     * request.
     *
     * @param request the request containing the required parameters
     * @return the observable
     */
    @Override
    public Observable<ValidationResponse> fetchData(ValidationRequest request) {
        // Passes the request through unchanged; no user agent or token code is added at this
        // layer.
        return remoteApi.fetchData(request);
    }

    /**
     * Returns an observable with the response from the identity API.
     *
     * @param request the request containing the required parameters
     * @return the observable
     */
    @Override
    public Observable<IdentityResponse> fetchList(IdentityRequest request) {
        return remoteApi.fetchList(request);
    }

}
