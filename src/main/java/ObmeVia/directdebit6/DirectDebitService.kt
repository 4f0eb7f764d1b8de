/*
 * Declares the Retrofit POST calls for automatic debits: enrollment, status and cancellation for
 * the service-payment provider, the credit card (TDC) and Credimax, plus eligible accounts and
 * pawn ticket detail and email. Retrofit turns each method into a request whose JSON body is the
 * @Body object. Each returns an RxJava 1 Observable, and no request goes out until it is
 * subscribed. ServiceBuilder is how an implementation is obtained.
 */
package ObmeVia.directdebit6

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.movements.model.DetailTicketResponse
import mx.com.dradatro.bancadigital.movements.model.VoucherEmailRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherRequest
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.CargoAutomaticoStatus
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.CuentasAptasCAResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitContractRequest
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitEmptyRequest
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitEmptyResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitRequest
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.LocationRequest2
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.TdcDirectDebitRequest
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.DirectDebitTotalplayResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.DirectDebitTotalplayStatus
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.SendDirectDebitTotalplayBuilder
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.SendDirectDebitTotalplayRequest
import rx.Observable

interface DirectDebitService {
    /**
     * Takes the session repository only to hand it to BaseApiBuilder; build() is its single
     * override.
     */
    class ServiceBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<DirectDebitService>(sessionDataRepository) {
        override fun build(): DirectDebitService {
            // Runs mBuilder.build() on every call, so each build() yields a new Retrofit instance
            // and a new proxy.
            return mBuilder.build().create(DirectDebitService::class.java)
        }
    }

    /**
     * Like every path here, this one has no leading slash, so Retrofit appends it to any path
     * already in the base URL instead of replacing it.
     */
    @POST("pagodeservicios/totalplay/domiciliaciones/alta")
    fun createTotalplayDebit(@Body request: SendDirectDebitTotalplayRequest): Observable<DirectDebitTotalplayStatus>

    /**
     * Returns the same CargoAutomaticoStatus type as createCredimaxDebit, so both enrollments
     * share one result type.
     */
    @POST("api/bdm/domiciliacion/altaDomiciliacionTDC")
    fun createCardDebit(@Body request: TdcDirectDebitRequest): Observable<CargoAutomaticoStatus>

    /**
     * Uses the v2 path and takes the same DirectDebitContractRequest body as cancelCardDebit, so
     * one contract object serves both status and cancellation.
     */
    @POST("api/bdm/domiciliacion/v2/consultaDomiciliacionTDC")
    fun getCardDebitStatus(@Body request: DirectDebitContractRequest): Observable<StatusTDCResponse>

    /**
     * Sits under prestaprenda rather than domiciliacion, as sendTicketEmail does.
     */
    @POST("api/bdm/prestaprenda/boleta/detalle")
    fun getTicketDetail(@Body request: VoucherRequest): Observable<DetailTicketResponse>

    /**
     * Takes LocationRequest2, the same body type as cancelCredimaxDebit.
     */
    @POST("api/bdm/domiciliacion/cuentasAptasDomiciliacion")
    fun getEligibleAccounts(@Body request: LocationRequest2): Observable<CuentasAptasCAResponse>

    /**
     * The body here is the builder type itself, serialized as it stands, not the request type that
     * the enrollment call sends.
     */
    @POST("pagodeservicios/totalplay/domiciliaciones/baja")
    fun cancelTotalplayDebit(@Body request: SendDirectDebitTotalplayBuilder): Observable<DirectDebitTotalplayResponse>

    /**
     * Returns DirectDebitNotificationResponse, the same type as getCredimaxDebitStatus.
     */
    @POST("api/bdm/domiciliacion/cancelacionDomiciliacionCredimax")
    fun cancelCredimaxDebit(@Body request: LocationRequest2): Observable<DirectDebitNotificationResponse>

    @POST("api/bdm/domiciliacion/altaDomiciliacionCredimax")
    fun createCredimaxDebit(@Body request: DirectDebitRequest): Observable<CargoAutomaticoStatus>

    /**
     * Answers with the plain BaseResponse, with no type of its own.
     */
    @POST("api/bdm/prestaprenda/envio/correo")
    fun sendTicketEmail(@Body request: VoucherEmailRequest): Observable<BaseResponse>

    @POST("api/bdm/domiciliacion/consultaDomiciliacionCredimax")
    fun getCredimaxDebitStatus(@Body request: DirectDebitEmptyRequest): Observable<DirectDebitNotificationResponse>

    /**
     * Returns DirectDebitEmptyResponse, while getCardDebitStatus returns StatusTDCResponse for the
     * same request type.
     */
    @POST("api/bdm/domiciliacion/cancelacionDomiciliacionTDC")
    fun cancelCardDebit(@Body request: DirectDebitContractRequest): Observable<DirectDebitEmptyResponse>
}
