/*
 * Implements ScheduleVisitService over a CreditApi built at construction from the session
 * repository; each method forwards its request to one CreditApi call and returns that Observable
 * untouched.
 */
package ObmeVia.schedulevisit6

import ObmeVia.credit9.CreditApi
import ObmeVia.session.SessionDataRepository
import ObmeVia.rejection.ApplicationResult
import ObmeVia.rejection.OperationResult
import ObmeVia.rejection.RejectionRequest
import ObmeVia.rejection.RejectionResponse
import ObmeVia.rejection.RequestIdRequest
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitTokenInfo

import rx.Observable

class ScheduleVisitServiceImpl constructor(connectionDataRepository: SessionDataRepository) : ScheduleVisitService {

    private val delegate: CreditApi

    /**
     * The client is built once in init, so every call on this instance shares the same CreditApi.
     */
    init {
        delegate = CreditApi.CreditApiBuilder(connectionDataRepository).build()
    }

    /**
     * Forwards to fetchRejectReasons, while sendVisitAgenda maps to scheduleCall and sendDeny maps
     * to rejectCredit.
     */
    override fun scheduleVisit(basicRequest: ScheduleVisitTokenInfo): Observable<RejectionResponse> {
        return delegate.fetchRejectReasons(basicRequest)
    }

    override fun sendVisitAgenda(visitAgendRequest: RequestIdRequest): Observable<ApplicationResult> {
        return delegate.scheduleCall(visitAgendRequest)
    }

    override fun sendDeny(denyRequest: RejectionRequest): Observable<OperationResult> {
        return delegate.rejectCredit(denyRequest)
    }
}
