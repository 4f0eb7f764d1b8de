/*
 * Contract for a call that turns an AppointmentRequest into an Observable of AppointmentDetails.
 */
package ObmeVia.changenipservice;

import ObmeVia.appointment2.AppointmentDetails;
import ObmeVia.appointment2.AppointmentRequest;

import rx.Observable;

public interface ChangeNipService {
    Observable<AppointmentDetails> request(AppointmentRequest appointment);
}
