/*
 * Builds a BaseRequest from the index, the user agent and the session token code, then runs it
 * through a ServiceExecutorImpl that shares the same SessionDataRepository instance. Every
 * instance creates its own repository, user agent provider and executor.
 */
package ObmeVia.repository12;

import ObmeVia.advisor2.AdvisorResponse;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.executor.ServiceExecutor;
import ObmeVia.executor.ServiceExecutorImpl;

import rx.Observable;

public class ServiceRepositoryImpl implements ServiceRepository {

    private ServiceExecutor repository;
    private final SessionDataRepository cryptoProvider;
    private final UserAgentProvider serializer;

    public ServiceRepositoryImpl() {
        this.cryptoProvider = new SessionDataRepositoryImpl();
        this.serializer = new DefaultUserAgentProvider();
        this.repository = new ServiceExecutorImpl(cryptoProvider);
    }

    @Override
    public Observable<AdvisorResponse> loadByIndex(int index) {
        // The token code is read on every call, so each request carries the value the session
        // repository holds at that moment.
        BaseRequest request = new BaseRequest<>()
                .setOption(index)
                .setApplication(serializer.getUserAgent())
                .setTokenCode(cryptoProvider.getTokenCode());
        return repository.execute(request);
    }
}
