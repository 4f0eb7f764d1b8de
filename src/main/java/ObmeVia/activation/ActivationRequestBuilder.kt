package ObmeVia.activation

import ObmeVia.cardpayments.CreateCardRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CardActivationRequest

/**
 * Builds the card activation request step by step. Each call fills one field of the request and
 * returns the builder; body, the last step, hands the NIP query data over and returns the request
 * itself.
 */
class ActivationRequestBuilder {

    private val request = CreateCardRequest()

    fun cardNumber(cardNumber: String?): ActivationRequestBuilder = apply { request.card = cardNumber }

    fun latitude(latitude: String?): ActivationRequestBuilder = apply { request.latitude = latitude }

    fun longitude(longitude: String?): ActivationRequestBuilder = apply { request.longitude = longitude }

    fun token(token: String?): ActivationRequestBuilder = apply { request.token = token }

    fun channel(channel: String?): ActivationRequestBuilder = apply { request.channel = channel }

    /** The message the card carries, sent as the card's product. */
    fun message(message: String?): ActivationRequestBuilder = apply { request.cardType = message }

    fun messageId(messageId: String?): ActivationRequestBuilder = apply { request.messageId = messageId }

    fun body(body: CardActivationRequest): CreateCardRequest {
        request.nipData = body
        return request
    }
}
