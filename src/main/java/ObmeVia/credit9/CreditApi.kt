/*
 * Declares three credit-application POST endpoints, each sending a request body and returning an
 * RxJava Observable of the parsed response. A nested builder turns the session-aware base builder
 * into a working CreditApi.
 */
package ObmeVia.credit9

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.rejection.ApplicationResult
import ObmeVia.rejection.OperationResult
import ObmeVia.rejection.RejectionRequest
import ObmeVia.rejection.RejectionResponse
import ObmeVia.rejection.RequestIdRequest
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitTokenInfo
import rx.Observable

interface CreditApi {

    /**
     * The visit token info is the body here; as with the other two calls, the request only runs
     * once the Observable is subscribed.
     */
    @POST("api/bdm/credito/solicitudCliente/catalogoMotivoRechazo")
    fun fetchRejectReasons(@Body tokenInfo: ScheduleVisitTokenInfo): Observable<RejectionResponse>

    @POST("api/bdm/credito/solicitudCliente/agendarLlamada")
    fun scheduleCall(@Body request: RequestIdRequest): Observable<ApplicationResult>

    @POST("api/bdm/credito/solicitudCliente/rechazaCredito")
    fun rejectCredit(@Body request: RejectionRequest): Observable<OperationResult>

    /**
     * The session repository goes straight to the base builder. Each build() call builds mBuilder
     * anew and creates a fresh CreditApi from it.
     */
    class CreditApiBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<CreditApi>(sessionDataRepository) {

        override fun build() =
            mBuilder
                .build()
                .create(CreditApi::class.java)
    }
}
