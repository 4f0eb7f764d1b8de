/*
 * Implements clarification reactivation by forwarding each request to a ReactivationRepository
 * built in init from the given session data repository. The call returns that gateway's Observable
 * without transforming it, so subscribers see its emissions and errors directly.
 */
package ObmeVia.clarification12

import ObmeVia.clarification.RequestClarificationReactivation
import ObmeVia.clarification.ResponseClarificationReactivation
import ObmeVia.reactivation.ReactivationGateway
import ObmeVia.reactivation.ReactivationRepository
import ObmeVia.session.SessionDataRepository
import rx.Observable

class ClarificationServiceImpl(
    sessionDataRepository: SessionDataRepository,
    private var delegate: ReactivationGateway? = null,
) : ClarificationService {

    init {
        delegate = ReactivationRepository(sessionDataRepository)
    }

    override fun reactivateClarification(request: RequestClarificationReactivation): Observable<ResponseClarificationReactivation> {
        return delegate!!.reactivate(request)
    }
}
