/*
 * Declares a Retrofit service for deposit clarifications, with one POST that submits a
 * clarification and one that queries deposit typifications, each returning an RxJava 1 Observable
 * of the parsed response. The nested builder takes the session repository and builds the service.
 */
package ObmeVia.clarification4

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationWithoutMoveRequest
import rx.Observable

interface ClarificationApi {

    @POST("aclaracion/deposito")
    fun sendDepositClarification(@Body params: RequestTypifications): Observable<ResponseClarification>

    @POST("aclaracion/consulta/tipificaciones/deposito")
    fun requestDepositTypifications(@Body params: TypificationWithoutMoveRequest): Observable<TypificationResponse>

    class ClarificationApiBuilder(sessionDataRepository: SessionDataRepository): BaseApiBuilder<ClarificationApi>(sessionDataRepository) {
        // Each call builds a new Retrofit instance from the inherited builder and creates a proxy
        // that implements this interface.
        override fun build(): ClarificationApi = mBuilder.build().create(ClarificationApi::class.java)
    }
}
