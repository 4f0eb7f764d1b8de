/*
 * Implements ChangeNipService by forwarding each request to an AppointmentApi client. The client
 * is built once in the constructor, from the session repository through its Factory. The client's
 * fetchAppointmentNotice Observable is returned unchanged.
 */
package ObmeVia.changenipservice;

import ObmeVia.appointment.AppointmentApi;
import ObmeVia.appointment2.AppointmentDetails;
import ObmeVia.appointment2.AppointmentRequest;
import ObmeVia.session.SessionDataRepository;

import rx.Observable;

public class ChangeNipServiceImpl implements ChangeNipService {
    private AppointmentApi client;

    public ChangeNipServiceImpl(SessionDataRepository sessionDataRepository) {
        this.client = new AppointmentApi.Factory(sessionDataRepository).build();
    }

    @Override
    public Observable<AppointmentDetails> request(AppointmentRequest appointment) {
        return this.client.fetchAppointmentNotice(appointment);
    }
}
