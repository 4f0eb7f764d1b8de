package ObmeVia.service9;

import ObmeVia.releaseapi.ReleaseDispersaService;
import ObmeVia.releasemodel.AuthRequestData;
import ObmeVia.releasemodel.CreditApplicationResult;
import ObmeVia.session.SessionDataRepository;

import rx.c;

public class RequestServiceImpl implements RequestService {

    private final ReleaseDispersaService client;

    /**
     * The client is bound to the session repository given at construction.
     */
    public RequestServiceImpl(SessionDataRepository sessionDataRepository) {
        this.client = new ReleaseDispersaService.ReleaseDispersaServiceBuilder(sessionDataRepository)
                .build();
    }

    @Override
    public c<CreditApplicationResult> execute(AuthRequestData request) {
        return client.releaseDispersa(request);
    }
}
