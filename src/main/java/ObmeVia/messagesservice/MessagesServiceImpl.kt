package ObmeVia.messagesservice

import ObmeVia.acknowledge.AcknowledgeResponse
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.messagesrequest.AcknowledgeRequest
import ObmeVia.messagesrequest.UpdateStatusRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.bonus.data.model.BonusModel
import rx.Observable

/**
 * Sends the message center's requests with the user agent and the session token read at call
 * time, like the other services.
 */
class MessagesServiceImpl : MessagesService {
    private val sessionDataRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private val userAgentProvider = DefaultUserAgentProvider()
    private val service: MessagesService = MessagesService.Builder(sessionDataRepository).build()

    override fun sendAcknowledge(request: AcknowledgeRequest): Observable<AcknowledgeResponse> =
        service.sendAcknowledge(request.withAplicacion(userAgentProvider.getUserAgent()).withTokenCode(sessionDataRepository.tokenCode))

    override fun sendStatusUpdate(request: UpdateStatusRequest): Observable<BaseResponse> =
        service.sendStatusUpdate(request.withAplicacion(userAgentProvider.getUserAgent()).withTokenCode(sessionDataRepository.tokenCode))

    override fun getBonus(request: BonusModel): Observable<BaseResponse> =
        service.getBonus(request.withAplicacion(userAgentProvider.getUserAgent()).withTokenCode(sessionDataRepository.tokenCode))
}
