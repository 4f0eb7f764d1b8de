package ObmeVia.schedulevisit4;

import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.AvailabilityJVCResponse;
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitResponse;

import rx.c;

/**
 * Both calls attach the session token and user agent on the implementation side.
 */
public interface ScheduleVisitService {
    c<AvailabilityJVCResponse> fetchAvailability();

    c<ScheduleVisitResponse> scheduleVisit(String employeeCode, String employeePhone,
                                           String email, String notes, int janTime, int junCode);
}
