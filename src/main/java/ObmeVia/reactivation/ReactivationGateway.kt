package ObmeVia.reactivation

import ObmeVia.clarification.RequestClarificationReactivation
import ObmeVia.clarification.ResponseClarificationReactivation

import rx.c

/**
 * A reactivation call returns an rx stream of the clarification reactivation response.
 */
interface ReactivationGateway {
    fun reactivate(
        requestClarificationReactivation: RequestClarificationReactivation
    ): c<ResponseClarificationReactivation>
}
