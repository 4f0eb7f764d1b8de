/*
 * Implements ReactivationGateway by filling the caller's request with the user agent and the
 * session token code, then handing it to a ReactivationService. The service is built once per
 * repository from the same session repository that supplies the token code.
 */
package ObmeVia.reactivation

import ObmeVia.clarification.RequestClarificationReactivation
import ObmeVia.clarification.ResponseClarificationReactivation
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.reactivation2.ReactivationService
import ObmeVia.session.SessionDataRepository

import rx.Observable

class ReactivationRepository(
    private val sessionDataRepository: SessionDataRepository
) : ReactivationGateway {

    /**
     * Nullable, so getUserAgent is skipped and null is passed to withAplicacion when this is null.
     */
    private var applicationProvider: UserAgentProvider? = DefaultUserAgentProvider()

    private var reactivationService: ReactivationService? = ReactivationService.ReactivationServiceBuilder(
        sessionDataRepository
    ).build()

    override fun reactivate(
        requestClarificationReactivation: RequestClarificationReactivation
    ): Observable<ResponseClarificationReactivation> {
        // The two with* calls run in order and yield the body that is sent.
        val reactivationBody = requestClarificationReactivation.withAplicacion(
            applicationProvider?.getUserAgent()
        ).withTokenCode(
            sessionDataRepository.getTokenCode()
        )
        // Both fields are set at construction, and the !! throws a NullPointerException if the
        // service field is null.
        return reactivationService!!.requestReactivation(reactivationBody)
    }
}
