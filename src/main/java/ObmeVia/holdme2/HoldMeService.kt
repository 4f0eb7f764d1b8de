/*
 * Retrofit interface for three POST calls; each sends its argument as a JSON body and returns an
 * RxJava 1 Observable of the parsed reply. The nested Builder turns the inherited mBuilder into a
 * working implementation, so callers create it first and then call the methods.
 */
package ObmeVia.holdme2

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.ConfirmationBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.HoldMeInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest
import rx.Observable

interface HoldMeService {
    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL set on mBuilder.
     */
    @POST("api/bdm/credito/cotizador/obtenerCatEspecifico")
    fun getCatInfo(@Body pedidoBuilder: PedidoBuilder): Observable<CatInfoResponse>

    /**
     * Retrofit Observables are cold: the request is sent on each subscribe, not on this call.
     */
    @POST("api/bdm/renovacion/aguantame/resumen")
    fun getHoldMeSummary(@Body weekdayPlansRequest: WeekdayPlansRequest): Observable<HoldMeInfoResponse>

    /**
     * Replies with the shared BaseResponse type rather than a model of its own.
     */
    @POST("api/bdm/renovacion/aguantame/guardar")
    fun saveHoldMe(@Body confirmationBuilder: ConfirmationBuilder): Observable<BaseResponse>

    /**
     * The session repository may be null and is passed unchanged to BaseApiBuilder.
     */
    class Builder(sessionDataRepository: SessionDataRepository?): BaseApiBuilder<HoldMeService>(sessionDataRepository) {
        // Each call builds a new Retrofit instance and a new service proxy from mBuilder.
        override fun build(): HoldMeService = mBuilder.build().create(HoldMeService::class.java)
    }
}
