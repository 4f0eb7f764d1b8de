/*
 * Implements ScheduleVisitApi by passing each call straight to a ScheduleVisitService built once
 * from the session repository.
 */
package ObmeVia.scheduling2

import ObmeVia.session.SessionDataRepository
import ObmeVia.schedulevisit3.ScheduleVisitService
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitRequest
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitTokenInfo

class ScheduleVisitRepositoryImpl(connectionDataRepository: SessionDataRepository) : ScheduleVisitApi {

    private var api: ScheduleVisitService? = ScheduleVisitService.ScheduleVisitServiceBuilder(connectionDataRepository).build()

    /**
     * The return type comes from checkAvailabilityJvc, the name the service uses for this call.
     */
    override fun checkAvailability(basicRequest: ScheduleVisitTokenInfo) = api!!.checkAvailabilityJvc(basicRequest)

    override fun scheduleVisit(scheduleVisitRequest: ScheduleVisitRequest) =
            api!!.scheduleVisit(scheduleVisitRequest)
}
