package ObmeVia.reactivation

import ObmeVia.clarification.RequestClarificationReactivation
import ObmeVia.clarification.ResponseClarificationReactivation
import ObmeVia.session.SessionDataRepository
import rx.Observable

/** Sends the reactivation through [ReactivationRepository], which adds the session's token. */
class ClarificationReactivationUseCaseImpl(sessionDataRepository: SessionDataRepository) :
    ClarificationReactivationUseCase {

    private val gateway: ReactivationGateway = ReactivationRepository(sessionDataRepository)

    override fun execute(request: RequestClarificationReactivation): Observable<ResponseClarificationReactivation> =
        gateway.reactivate(request)
}
