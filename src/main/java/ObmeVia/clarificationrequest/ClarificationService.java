/*
 * Contract for requesting a clarification by typification id and coordinates, delivering
 * appointment details through an rx Observable.
 */
package ObmeVia.clarificationrequest;

import ObmeVia.appointment2.AppointmentDetails;

import rx.Observable;

public interface ClarificationService {
    Observable<AppointmentDetails> requestClarifications(int tipificationId, String latitude, String longitude);
}
