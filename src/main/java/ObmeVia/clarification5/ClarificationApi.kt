/*
 * Contract for sending a clarification request and fetching the typifications, each returned as an
 * RxJava Observable that emits the response model.
 */
package ObmeVia.clarification5

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse

import rx.Observable

interface ClarificationApi {

    fun sendClarification(requestTypification: RequestTypifications): Observable<ResponseClarification>

    fun getTypifications(): Observable<TypificationResponse>
}
