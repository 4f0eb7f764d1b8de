package ObmeVia.repository;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import mx.com.dradatro.bancadigital.payrolladvance.data.model.PayrollRequestHeader;
import mx.com.dradatro.bancadigital.payrolladvance.data.model.SolicitudAdvanceResponse;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * The payroll advance request through the service, sent with the application id, the session
 * token and the time stamp (in the format the payroll credit requests use).
 */
public class PayrollRepositoryImpl implements PayrollRepository {

    private final SessionDataRepository sessionRepository;
    private final UserAgentProvider userAgentProvider;
    private final PayrollAdvanceApi api;

    public PayrollRepositoryImpl() {
        this(new SessionDataRepositoryImpl(), new DefaultUserAgentProvider());
    }

    public PayrollRepositoryImpl(SessionDataRepository sessionRepository, UserAgentProvider userAgentProvider) {
        this.sessionRepository = sessionRepository;
        this.userAgentProvider = userAgentProvider;
        this.api = new PayrollAdvanceApi.Builder(sessionRepository).build();
    }

    @Override
    public Observable<SolicitudAdvanceResponse> authenticate(String requestType, String advancePorta) {
        return api.requestAdvance(new PayrollRequestHeader()
                .withTipoSolicitud(requestType)
                .withAdelantoPorta(advancePorta)
                .withTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionRepository.getTokenCode()));
    }
}
