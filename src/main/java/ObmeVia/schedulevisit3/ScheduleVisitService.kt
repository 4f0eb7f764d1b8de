/*
 * Declares two credit visit endpoints as Rx Observables. A caller normally checks availability
 * with a token info body, then schedules a visit with a separate request. The nested builder needs
 * a non-null session repository and produces the live service.
 */
package ObmeVia.schedulevisit3

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.AvailabilityJVCResponse
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitRequest
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitResponse
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitTokenInfo
import rx.Observable

interface ScheduleVisitService {
    /**
     * Posts the token info and returns the availability answer for the visit.
     */
    @POST("api/bdm/credito/visitaJVC/consultaDisponibilidadJVCNOC")
    fun checkAvailabilityJvc(@Body infoTokenModel: ScheduleVisitTokenInfo): Observable<AvailabilityJVCResponse>

    /**
     * Posts the chosen visit details and returns the scheduling result.
     */
    @POST("api/bdm/credito/visitaJVC/agendarVisita")
    fun scheduleVisit(@Body request: ScheduleVisitRequest): Observable<ScheduleVisitResponse>

    class ScheduleVisitServiceBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<ScheduleVisitService>(sessionDataRepository) {
        // Builds the inherited mBuilder and creates an implementation of this interface from it.
        override fun build(): ScheduleVisitService {
            return mBuilder.build().create<ScheduleVisitService>(ScheduleVisitService::class.java)
        }
    }
}
