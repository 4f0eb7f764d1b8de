package ObmeVia.messagesservice

import ObmeVia.acknowledge.AcknowledgeResponse
import ObmeVia.messagesrequest.AcknowledgeRequest
import ObmeVia.messagesrequest.UpdateStatusRequest
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.bonus.data.model.BonusModel
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * The message center's calls: acknowledging a notice, updating a message's status and asking
 * for a notice's bonus.
 */
interface MessagesService {

    @POST("api/bdm/centroMensajes/acuseAviso")
    fun sendAcknowledge(@Body request: AcknowledgeRequest): Observable<AcknowledgeResponse>

    @POST("api/bdm/centroMensajes/actualizaEstatus")
    fun sendStatusUpdate(@Body request: UpdateStatusRequest): Observable<BaseResponse>

    @POST("api/bdm/centroMensajes/bono")
    fun getBonus(@Body request: BonusModel): Observable<BaseResponse>

    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<MessagesService>(sessionDataRepository) {
        override fun build(): MessagesService = mBuilder.build().create(MessagesService::class.java)
    }
}
