/*
 * Forwards three request types to a MembershipApi client built from the session data and returns
 * each call's Observable without subscribing. getStatus returns enrollDirectDebit directly.
 * getPaymentDetails and getChipStatus pass subsequentPayment and payMembership through identity
 * mappings that leave every emitted item unchanged.
 */
package ObmeVia.api2

import ObmeVia.api3.MembershipApi
import ObmeVia.debitrequest.DebitRequest
import ObmeVia.debitrequest.DebitRequestPayload
import rx.functions.Func1
import ObmeVia.membership.EmptyMembershipResponse
import ObmeVia.membership.MembershipContractResponse
import ObmeVia.request4.PaymentRequest
import ObmeVia.request4.TransferRequest
import ObmeVia.session.SessionDataRepository
import rx.Observable

class SaludApiRepository(private val sessionDataRepository: SessionDataRepository) {

    private val saludAPIService: MembershipApi

    /**
     * The client is created once per repository instance and reused for all three calls.
     */
    init {
        this.saludAPIService = MembershipApi.MembershipApiBuilder(sessionDataRepository).build()
    }

    fun getStatus(request: DebitRequest): Observable<DebitRequestPayload> {
        return this.saludAPIService.enrollDirectDebit(request)
    }

    fun getPaymentDetails(request: PaymentRequest): Observable<EmptyMembershipResponse> {
        return this.saludAPIService.subsequentPayment(request).map(ServiceResponseIdentity)
    }

    fun getChipStatus(request: TransferRequest): Observable<MembershipContractResponse> {
        return this.saludAPIService.payMembership(request).map(ChipResponseIdentity)
    }

    /**
     * Identity mapping: errors and completion from subsequentPayment pass through map untouched,
     * and only items reach this function.
     */
    private object ServiceResponseIdentity : Func1<EmptyMembershipResponse, EmptyMembershipResponse> {

        override fun call(response: EmptyMembershipResponse): EmptyMembershipResponse {
            return response
        }
    }

    private object ChipResponseIdentity : Func1<MembershipContractResponse, MembershipContractResponse> {

        override fun call(response: MembershipContractResponse): MembershipContractResponse {
            return response
        }
    }

}
