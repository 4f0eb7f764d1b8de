/*
 * Implements RequestService by passing each request to releaseDispersa on a ReleaseDispersaService
 * built once, in the constructor, from the session repository. The returned Observable is handed
 * back unchanged, with no scheduling applied here.
 */
package ObmeVia.service9;

import ObmeVia.service11.ReleaseDispersaService;
import ObmeVia.creditrequest.AuthRequestData;
import ObmeVia.creditrequest.CreditApplicationResult;
import ObmeVia.session.SessionDataRepository;

import rx.Observable;

public class RequestServiceImpl implements RequestService {

    private final ReleaseDispersaService client;

    public RequestServiceImpl(SessionDataRepository sessionDataRepository) {
        this.client = new ReleaseDispersaService.ReleaseDispersaServiceBuilder(sessionDataRepository)
                .build();
    }

    @Override
    public Observable<CreditApplicationResult> execute(AuthRequestData request) {
        return client.releaseDispersa(request);
    }
}
