/*
 * Retrofit interface for three message POST calls returning RxJava 1 Observables. The two delete
 * calls parse BonusResponse and the status change parses BaseResponse. Builder creates the
 * implementation.
 */
package ObmeVia.messages2

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.bonus2.BonusResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.messages.MessageRecord
import ObmeVia.messages.MessageStatus
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.bonus.data.model.TimestampRegistryRequest
import rx.Observable

interface MessageService {
    /**
     * Sends MessageStatus as the JSON body; the request runs only when the Observable is
     * subscribed.
     */
    @POST("centro/mensajes/eliminar/mensaje/cliente")
    fun deleteMessage(@Body messageStatus: MessageStatus): Observable<BonusResponse>

    @POST("centro/mensajes/cambiar/status/mensajev2")
    fun changeMessageStatus(@Body messageRecord: MessageRecord): Observable<BaseResponse>

    /**
     * Takes a TimestampRegistryRequest rather than MessageStatus, unlike deleteMessage.
     */
    @POST("marketing/bonnus/eliminarMensajeBonnus")
    fun deleteBonusMessage(@Body timestampRegistryRequest: TimestampRegistryRequest): Observable<BonusResponse>

    /**
     * Unlike the other service builders, this one requires a non-null session repository.
     */
    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<MessageService>(sessionDataRepository) {
        override fun build(): MessageService = mBuilder.build().create(MessageService::class.java)
    }
}
