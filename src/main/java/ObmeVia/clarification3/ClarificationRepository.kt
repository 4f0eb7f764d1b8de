/*
 * Contract for submitting a clarification request and for fetching the typification list, each
 * returned as an RxJava Observable for the caller to subscribe to.
 */
package ObmeVia.clarification3

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse
import rx.Observable

interface ClarificationRepository {
    fun requestClarification(
        requestTypification: RequestTypifications
    ): Observable<ResponseClarification>

    fun getTypifications(): Observable<TypificationResponse>
}
