/*
 * Credit-flow contract returning RxJava 1 Observables: one call takes token info and yields a
 * RejectionResponse, one sends a request-id request and yields an ApplicationResult, and one
 * submits a rejection and yields an OperationResult.
 */
package ObmeVia.schedulevisit6

import ObmeVia.rejection.ApplicationResult
import ObmeVia.rejection.OperationResult
import ObmeVia.rejection.RejectionRequest
import ObmeVia.rejection.RejectionResponse
import ObmeVia.rejection.RequestIdRequest
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitTokenInfo

import rx.Observable

interface ScheduleVisitService {
    fun scheduleVisit(basicRequest : ScheduleVisitTokenInfo): Observable<RejectionResponse>

    fun sendVisitAgenda(visitAgendRequest: RequestIdRequest) : Observable<ApplicationResult>

    fun sendDeny(denyRequest: RejectionRequest) : Observable<OperationResult>
}
