package ObmeVia.reactivation

import ObmeVia.clarification.RequestClarificationReactivation
import ObmeVia.clarification.ResponseClarificationReactivation
import rx.Observable

/** Asks the bank to reactivate a clarification. */
interface ClarificationReactivationUseCase {
    fun execute(request: RequestClarificationReactivation): Observable<ResponseClarificationReactivation>
}
