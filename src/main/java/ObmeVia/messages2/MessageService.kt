package ObmeVia.messages2

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.bonus.BonusResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.messages.MessageRecord
import ObmeVia.messages.MessageStatus
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.bonus.data.model.TimestampRegistryRequest
import rx.c

interface MessageService {
    /**
     * Each call is sent as a POST to this path, relative to the base URL that BaseApiBuilder
     * configures, with the annotated argument serialized as the request body.
     */
    @o("centro/mensajes/eliminar/mensaje/cliente")
    fun deleteMessage(@a_2 messageStatus: MessageStatus): c<BonusResponse>

    @o("centro/mensajes/cambiar/status/mensajev2")
    fun changeMessageStatus(@a_2 messageRecord: MessageRecord): c<BaseResponse>

    @o("marketing/bonnus/eliminarMensajeBonnus")
    fun deleteBonusMessage(@a_2 timestampRegistryRequest: TimestampRegistryRequest): c<BonusResponse>

    /**
     * Takes a non-null repository, unlike the other service builders, which accept null.
     */
    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<MessageService>(sessionDataRepository) {
        // Every call to build creates a new service proxy from mBuilder, so callers should keep
        // the result.
        override fun build(): MessageService = mBuilder.e().b(MessageService::class.java)
    }
}
