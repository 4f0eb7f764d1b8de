/*
 * Declares the two visit-scheduling operations: an availability check taking token info, and a
 * booking request.
 */
package ObmeVia.scheduling2

import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.AvailabilityJVCResponse
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitRequest
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitResponse
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitTokenInfo
import rx.Observable

/**
 * Scheduling visit calls, both returning rx.Observable streams.
 */
interface ScheduleVisitApi {
    /**
     * Takes the token info and yields the availability response.
     */
    fun checkAvailability(basicRequest: ScheduleVisitTokenInfo):
            Observable<AvailabilityJVCResponse>

    fun scheduleVisit(scheduleVisitRequest: ScheduleVisitRequest): Observable<ScheduleVisitResponse>
}
