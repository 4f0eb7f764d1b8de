/*
 * Declares Retrofit POST endpoints for a membership flow: client lookup, membership payment,
 * direct-debit enrollment, subsequent payment and session refresh. Each endpoint takes a request
 * body and returns an RxJava 1 Observable. The nested builder wraps the session repository in a
 * GenericInterceptor, hands it to BaseApiBuilder, and creates the interface proxy from the base
 * class's mBuilder.
 */
package ObmeVia.api3

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.sata.SataRequestBuilder
import ObmeVia.sata.SataUserInfoRequest
import ObmeVia.debitrequest.DebitRequest
import ObmeVia.debitrequest.DebitRequestPayload
import ObmeVia.request4.PaymentRequest
import ObmeVia.request4.TransferRequest
import ObmeVia.membership.EmptyMembershipResponse
import ObmeVia.membership.MembershipContractResponse
import ObmeVia.request11.BaseRequestList
import ObmeVia.response2.EmptyResponse
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.GenericInterceptor
import rx.Observable

interface MembershipApi {

    /**
     * The emitted type is nullable, so subscribers must handle a null client result.
     */
    @POST("saludAlcance/obtenerCliente")
    fun getClient(@Body request: SataRequestBuilder): Observable<SataUserInfoRequest?>

    @POST("saludAlcance/pagarMembresia")
    fun payMembership(@Body request: TransferRequest): Observable<MembershipContractResponse>

    @POST("saludAlcance/domiciliaciones/alta")
    fun enrollDirectDebit(@Body request: DebitRequest): Observable<DebitRequestPayload>

    @POST("saludAlcance/pagoSubsecuente")
    fun subsequentPayment(@Body request: PaymentRequest): Observable<EmptyMembershipResponse>

    /**
     * This is the only path here outside the saludAlcance prefix that the other four endpoints
     * share.
     */
    @POST("api/bdm/credito/divertour/refreshSesion")
    fun refreshSession(@Body request: BaseRequestList): Observable<EmptyResponse>

    class MembershipApiBuilder(
        sessionDataRepository: SessionDataRepository
    ) : BaseApiBuilder<MembershipApi>(
        GenericInterceptor(sessionDataRepository)
    ) {
        override fun build(): MembershipApi {
            return mBuilder.build()
                .create(MembershipApi::class.java)
        }
    }
}
