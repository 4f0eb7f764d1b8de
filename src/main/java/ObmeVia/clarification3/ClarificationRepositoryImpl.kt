/*
 * Implements the clarification contract by stamping each outgoing request with the user-agent
 * string and the session's token code. It then hands the request to a ClarificationApi built from
 * the same session repository. Both methods follow one chain (request, withAplicacion,
 * withTokenCode, API call) and return the API's Observable as is.
 */
package ObmeVia.clarification3

import ObmeVia.clarification4.ClarificationApi
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationWithoutMoveRequest
import rx.Observable

class ClarificationRepositoryImpl(
    private val sessionDataRepository: SessionDataRepository
) : ClarificationRepository {
    private val clarificationApi: ClarificationApi

    init {
        // The API is built once, when the repository is created, and both calls share it.
        this.clarificationApi = ClarificationApi.ClarificationApiBuilder(sessionDataRepository).build()
    }

    private val appConfig: UserAgentProvider = DefaultUserAgentProvider()

    override fun requestClarification(requestTypification: RequestTypifications): Observable<ResponseClarification> {
        return requestTypification
            .withAplicacion(appConfig.getUserAgent())
            .withTokenCode(sessionDataRepository.tokenCode)
            .let { clarificationApi.sendDepositClarification(it) }
    }

    override fun getTypifications(): Observable<TypificationResponse> {
        // Typifications need no caller input: a new request object is created on each call, and
        // only the application and token code are set on it here.
        return TypificationWithoutMoveRequest()
            .withAplicacion(appConfig.getUserAgent())
            .withTokenCode(sessionDataRepository.tokenCode)
            .let { clarificationApi.requestDepositTypifications(it) }
    }


}
