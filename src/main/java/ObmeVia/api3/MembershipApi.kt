package ObmeVia.api3

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.session.SessionDataRepository
import ObmeVia.client.SataRequestBuilder
import ObmeVia.client.SataUserInfoRequest
import ObmeVia.directdebit.DebitRequest
import ObmeVia.directdebit.DebitRequestPayload
import ObmeVia.payment.PaymentRequest
import ObmeVia.payment.TransferRequest
import ObmeVia.paymentresponse.EmptyMembershipResponse
import ObmeVia.paymentresponse.MembershipContractResponse
import ObmeVia.sessionrequest.BaseRequestList
import ObmeVia.sessionresponse.EmptyResponse
import ObmeVia.core.BaseApiBuilder
import ObmeVia.core.GenericInterceptor
import rx.c

/**
 * Retrofit-style endpoint declarations; each call returns an rx observable typed c, so nothing is
 * sent until it is subscribed.
 */
interface MembershipApi {

    @Post("saludAlcance/obtenerCliente")
    fun getClient(@Body request: SataRequestBuilder): c<SataUserInfoRequest?>

    @Post("saludAlcance/pagarMembresia")
    fun payMembership(@Body request: TransferRequest): c<MembershipContractResponse>

    @Post("saludAlcance/domiciliaciones/alta")
    fun enrollDirectDebit(@Body request: DebitRequest): c<DebitRequestPayload>

    @Post("saludAlcance/pagoSubsecuente")
    fun subsequentPayment(@Body request: PaymentRequest): c<EmptyMembershipResponse>

    /**
     * Unlike the other paths this one is not under saludAlcance, so it resolves against the base
     * URL from a different route.
     */
    @Post("api/bdm/credito/divertour/refreshSesion")
    fun refreshSession(@Body request: BaseRequestList): c<EmptyResponse?>

    /**
     * Every request built here goes through a GenericInterceptor bound to the given session
     * repository.
     */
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
