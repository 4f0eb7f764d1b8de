/*
 * Turns a clarification request into an AppointmentRequest and hands it to a ChangeNipService that
 * returns the appointment details. The request carries the typification id as the appointment
 * type, the coordinates, the user agent and the session token code.
 */
package ObmeVia.clarificationrequest;

import ObmeVia.appointment2.AppointmentDetails;
import ObmeVia.appointment2.AppointmentRequest;
import ObmeVia.changenipservice.ChangeNipService;
import ObmeVia.changenipservice.ChangeNipServiceImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.personalcredit.PersonalCreditServiceImpl;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import rx.Observable;

public class ClarificationServiceImpl implements ClarificationService {

    private final String tag = PersonalCreditServiceImpl.class.getCanonicalName();
    private final SessionDataRepository schedulers = new SessionDataRepositoryImpl();
    private final UserAgentProvider tokenStore = new DefaultUserAgentProvider();
    /**
     * Built with the same schedulers instance that requestClarifications reads the token code
     * from, so both use one session repository. This relies on schedulers being declared, and so
     * initialized, above this line.
     */
    private final ChangeNipService clarificationApi = new ChangeNipServiceImpl(this.schedulers);

    @Override
    public Observable<AppointmentDetails> requestClarifications(int tipificationId, String latitude, String longitude) {
        AppointmentRequest body = new AppointmentRequest();
        body.setAppointmentType(tipificationId);
        body.setLatitude(latitude);
        body.setLongitude(longitude);
        body.setApplication(this.tokenStore.getUserAgent());
        body.setTokenCode(this.schedulers.getTokenCode());
        return this.clarificationApi.request(body);
    }
}
