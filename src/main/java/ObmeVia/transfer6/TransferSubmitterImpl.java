/*
 * Submits transfers by filling an AuthRequestData and passing it to RequestService.execute. The
 * no-arg constructor creates its own session repository and user-agent provider, plus a
 * RequestServiceImpl bound to that same repository. The service and the token lookup therefore
 * share one session source.
 */
package ObmeVia.transfer6;

import ObmeVia.creditrequest.AuthRequestData;
import ObmeVia.creditrequest.CreditApplicationResult;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.service9.RequestService;
import ObmeVia.service9.RequestServiceImpl;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import rx.Observable;

public class TransferSubmitterImpl implements TransferSubmitter {
    private final SessionDataRepository appConfig;
    private final UserAgentProvider sessionInfo;
    private final RequestService transferService;
    private final String className = TransferSubmitterImpl.class.getCanonicalName();

    public TransferSubmitterImpl() {
        appConfig = new SessionDataRepositoryImpl();
        sessionInfo = new DefaultUserAgentProvider();
        transferService = new RequestServiceImpl(appConfig);
    }

    @Override
    public Observable<CreditApplicationResult> submitTransfer(String digitalSignature, String email, String latitude, String longitude) {
        final AuthRequestData authData = new AuthRequestData();
        authData.setDigitalSignature(digitalSignature);
        authData.setEmail(email);
        authData.setLatitude(latitude);
        authData.setLongitude(longitude);
        authData.setApplication(sessionInfo.getUserAgent());
        // The token code is read on every submission rather than fixed in the constructor.
        authData.setTokenCode(appConfig.getTokenCode());
        // Returns whatever Observable the service yields; this method adds no retry or error
        // mapping.
        return transferService.execute(authData);
    }
}
