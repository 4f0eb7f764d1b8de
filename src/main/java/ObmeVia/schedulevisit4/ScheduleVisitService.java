/*
 * Declares the two visit-scheduling calls: one fetches availability and one submits a visit built
 * from four strings and two ints, each returning an RxJava 1 Observable.
 */
package ObmeVia.schedulevisit4;

import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.AvailabilityJVCResponse;
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitResponse;

import rx.Observable;

public interface ScheduleVisitService {
    Observable<AvailabilityJVCResponse> fetchAvailability();

    Observable<ScheduleVisitResponse> scheduleVisit(String employeeCode, String employeePhone,
                                           String email, String notes, int janTime, int junCode);
}
