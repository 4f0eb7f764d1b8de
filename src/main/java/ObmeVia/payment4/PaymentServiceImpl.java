/*
 * Fills request bodies with the caller's values plus the current user agent and session token.
 * Each body goes through one ScheduleVisitServiceImpl built on the same session repository, with
 * the three methods mapping to sendDeny, scheduleVisit and sendVisitAgenda in turn.
 */
package ObmeVia.payment4;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.rejection.ApplicationResult;
import ObmeVia.rejection.OperationResult;
import ObmeVia.rejection.RejectionRequest;
import ObmeVia.rejection.RejectionResponse;
import ObmeVia.rejection.RequestIdRequest;
import ObmeVia.schedulevisit6.ScheduleVisitService;
import ObmeVia.schedulevisit6.ScheduleVisitServiceImpl;

import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitTokenInfo;

import rx.Observable;

public class PaymentServiceImpl implements PaymentService {

    private final String className = PaymentServiceImpl.class.getCanonicalName();
    private final SessionDataRepository httpClient;
    private final UserAgentProvider appInfo;
    private final ScheduleVisitService repository;

    public PaymentServiceImpl() {
        httpClient = new SessionDataRepositoryImpl();
        appInfo = new DefaultUserAgentProvider();
        repository = new ScheduleVisitServiceImpl(httpClient);
    }

    @Override
    public Observable<OperationResult> createPayment(String rejectionReason, String creditNumber) {
        final RejectionRequest body = new RejectionRequest();
        // The credit number goes in as the request id, next to the reason.
        body.setRequestId(creditNumber);
        body.setRejectionReason(rejectionReason);
        body.setUserAgent(appInfo.getUserAgent());
        // The token is read when the call is made, not at construction.
        body.setToken(httpClient.getToken());
        return repository.sendDeny(body);
    }

    @Override
    public Observable<RejectionResponse> getVisitSchedule() {
        // Takes no arguments, so only the token and user agent identify the request.
        final ScheduleVisitTokenInfo body = new ScheduleVisitTokenInfo();
        body.setTokenCode(httpClient.getToken());
        body.setAplicacion(appInfo.getUserAgent());
        return repository.scheduleVisit(body);
    }

    @Override
    public Observable<ApplicationResult> getCreditDetail(String creditNumber) {
        // Same body shape as createPayment without the reason, sent through sendVisitAgenda.
        final RequestIdRequest body = new RequestIdRequest();
        body.setRequestId(creditNumber);
        body.setUserAgent(appInfo.getUserAgent());
        body.setToken(httpClient.getToken());
        return repository.sendVisitAgenda(body);
    }
}
