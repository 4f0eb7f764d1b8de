/*
 * Turns each ScheduleVisitService call into a request object stamped with the user agent and the
 * session token, passes it to ScheduleVisitRepositoryImpl and returns that Observable unchanged.
 * The token is read when the method runs, so it reflects the session at call time.
 */
package ObmeVia.schedulevisit4;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.scheduling2.ScheduleVisitApi;
import ObmeVia.scheduling2.ScheduleVisitRepositoryImpl;

import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.AvailabilityJVCResponse;
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitRequest;
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitResponse;
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitTokenInfo;

import rx.Observable;

public class ScheduleVisitServiceImpl implements ScheduleVisitService {

    private final String className = ScheduleVisitServiceImpl.class.getCanonicalName();
    private final SessionDataRepository client;
    private final UserAgentProvider session;
    private final ScheduleVisitApi apiClient;

    /**
     * One SessionDataRepositoryImpl is shared between this service and the repository it builds,
     * so both read the same session.
     */
    public ScheduleVisitServiceImpl() {
        this.client = new SessionDataRepositoryImpl();
        this.session = new DefaultUserAgentProvider();
        this.apiClient = new ScheduleVisitRepositoryImpl(this.client);
    }

    @Override
    public Observable<AvailabilityJVCResponse> fetchAvailability() {
        // The availability request carries only the user agent and token.
        ScheduleVisitTokenInfo request = new ScheduleVisitTokenInfo();

        request.setAplicacion(this.session.getUserAgent());
        request.setTokenCode(this.client.getToken());

        return this.apiClient.checkAvailability(request);
    }

    @Override
    public Observable<ScheduleVisitResponse> scheduleVisit(String employeeCode, String employeeNumber,
                                                  String secondaryEmployeeNumber, String incomeVerificationCode,
                                                  int externalState, int hasCredit) {
        // Arguments are copied by position: the first goes to setEmpleado, the second to
        // setNumeroEmpleado, the third to setFechaVisita, the fourth to setHorarioCita, the fifth
        // to setPeriodo and the sixth to setTipo.
        ScheduleVisitRequest request = new ScheduleVisitRequest();

        request.setEmpleado(employeeCode);
        request.setNumeroEmpleado(employeeNumber);
        request.setFechaVisita(secondaryEmployeeNumber);
        request.setHorarioCita(incomeVerificationCode);
        request.setPeriodo(externalState);
        request.setTipo(hasCredit);

        request.setAplicacion(this.session.getUserAgent());
        request.setTokenCode(this.client.getToken());

        return this.apiClient.scheduleVisit(request);
    }
}
