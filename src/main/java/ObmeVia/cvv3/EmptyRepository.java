/*
 * Builds a session data repository, a default user agent provider and a ContractApiImpl over that
 * same session repository, and keeps them in private fields. It declares no methods beyond the
 * empty Marker interface it implements.
 */
package ObmeVia.cvv3;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.cvv.ContractApi;
import ObmeVia.cvv.ContractApiImpl;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

public class EmptyRepository implements Marker {

    private final SessionDataRepository executor;
    private final UserAgentProvider tokenProvider;
    private final ContractApi service;

    public EmptyRepository() {
        executor = new SessionDataRepositoryImpl();
        tokenProvider = new DefaultUserAgentProvider();
        service = new ContractApiImpl(executor);
    }

}
