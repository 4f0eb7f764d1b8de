package ObmeVia.clarification5

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse

import rx.c

/**
 * Clarification operations; both return rx observables that emit the server response.
 */
interface ClarificationApi {

    fun sendClarification(requestTypification: RequestTypifications): c<ResponseClarification>

    fun getTypifications(): c<TypificationResponse>
}
