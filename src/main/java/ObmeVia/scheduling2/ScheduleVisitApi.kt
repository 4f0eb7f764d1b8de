package ObmeVia.scheduling2

import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.AvailabilityJVCResponse
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitRequest
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitResponse
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitTokenInfo
import rx.c

/**
 * Scheduling visit calls, both returning rx.c streams.
 */
interface ScheduleVisitApi {
    /**
     * Takes the token info and returns the availability response.
     */
    fun checkAvailability(basicRequest: ScheduleVisitTokenInfo):
            c<AvailabilityJVCResponse>

    fun scheduleVisit(scheduleVisitRequest: ScheduleVisitRequest): c<ScheduleVisitResponse>
}
