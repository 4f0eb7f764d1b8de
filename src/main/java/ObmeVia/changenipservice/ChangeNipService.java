package ObmeVia.changenipservice;

import ObmeVia.appointment2.AppointmentDetails;
import ObmeVia.appointment2.AppointmentRequest;

import rx.c;

public interface ChangeNipService {
    /**
     * Returns a lazy stream of appointment details for the given request.
     */
    c<AppointmentDetails> request(AppointmentRequest appointment);
}
