package ObmeVia.executor;

import ObmeVia.advisor2.AdvisorResponse;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.search.SearchApi;
import ObmeVia.session.SessionDataRepository;

import rx.Observable;

/**
 * ServiceExecutor over the digital-advisor search end point (SearchApi), built once from the
 * session.
 */
public class ServiceExecutorImpl implements ServiceExecutor {

    private final SearchApi api;

    public ServiceExecutorImpl(SessionDataRepository sessionDataRepository) {
        this.api = new SearchApi.SearchApiBuilder(sessionDataRepository).build();
    }

    @Override
    public Observable<AdvisorResponse> execute(BaseRequest request) {
        return api.search(request);
    }
}
