/*
 * Forwards CoDi operations to a CoDiService client, one client call per method, and returns the
 * client's Observable unchanged, with no mapping, retry or threading added here. Each facade
 * instance builds its own SessionDataRepositoryImpl and a client from it, so separate instances do
 * not share a client object. All methods return RxJava 1 Observables except collectionMessages,
 * which returns an RxJava 2 Observable, so callers must use the matching Rx library for each call.
 */
package ObmeVia.service2

import ObmeVia.account3.DepositAccountRequest
import ObmeVia.account3.TransferStatusResponse
import ObmeVia.request7.ActivationRequest
import ObmeVia.request7.ReceiveMoneyResponse
import ObmeVia.banks.BanksResponse
import ObmeVia.banks.SystemRequest
import ObmeVia.beneficiary.BeneficiaryValidationRequest
import ObmeVia.beneficiary.BeneficiaryValidationResponse
import ObmeVia.charge2.ChargeMessageRequest
import ObmeVia.charge2.ChargeMessagesResponse
import ObmeVia.codipayment.CodiPaymentRequest
import ObmeVia.codipayment.CodiPaymentResponse
import ObmeVia.codi9.CoDiService
import ObmeVia.payment5.PaymentRequest
import ObmeVia.payment5.PetitionStateResponse
import ObmeVia.deactivation.DeactivateRequest
import ObmeVia.deactivation.DeactivateResponse
import ObmeVia.device.DeviceInfoRequest
import ObmeVia.device.PushRegistrationRequest
import ObmeVia.codi3.CodiNoticeResponse
import ObmeVia.codi3.CodiTransactionRequest
import ObmeVia.request5.PetStatusResponse
import ObmeVia.request5.ValidationRequest
import ObmeVia.sale.MaskedKeyStatus
import ObmeVia.sale.SaleMessageRequest
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.request6.RequestDeviceRegistration
import ObmeVia.request6.RequestMobileTimestamp
import ObmeVia.transfer2.TransferRequest
import ObmeVia.transfer2.TransferTrackingResponse

import io.reactivex.Observable as Rx2Observable

import rx.Observable

class CodiRequestFacade {

    /**
     * Created per facade and used only to build the client below.
     */
    private val sessionData = SessionDataRepositoryImpl()
    private val client = CoDiService.CoDiServiceBuilder(
        sessionData
    ).build()

    /**
     * The only RxJava 2 result here; it comes from queryChargeMessage.
     */
    fun collectionMessages(collectionMessagesRequest: ChargeMessageRequest): Rx2Observable<ChargeMessagesResponse> {
        return client.queryChargeMessage(collectionMessagesRequest)
    }

    /**
     * Maps deactivation to the client's unregisterDevice call.
     */
    fun deactivate(deactivateRequest: DeactivateRequest): Observable<DeactivateResponse> {
        return client.unregisterDevice(deactivateRequest)
    }

    /**
     * Goes through getUserBatch with a timestamp request and yields a device registration object.
     */
    fun signUpBatch(signUpBatchRequest: RequestMobileTimestamp): Observable<RequestDeviceRegistration> {
        return client.getUserBatch(signUpBatchRequest)
    }

    /**
     * A CoDi payment is sent through submitSpeiPayment.
     */
    fun payWithCoDi(requestCoDiPay: CodiPaymentRequest): Observable<CodiPaymentResponse> {
        return client.submitSpeiPayment(requestCoDiPay)
    }

    /**
     * The bank list comes from getParticipatingInstitutions.
     */
    fun listBanks(listBanksRequest: SystemRequest): Observable<BanksResponse> {
        return client.getParticipatingInstitutions(listBanksRequest)
    }

    fun processingNotice(processingNoticeRequest: CodiTransactionRequest): Observable<CodiNoticeResponse> {
        return client.generateProcessingNotice(processingNoticeRequest)
    }

    fun fetchDecryptionKey(request: SaleMessageRequest): Observable<MaskedKeyStatus> {
        return client.fetchDecryptionKey(request)
    }

    fun registerOmission(request: ValidationRequest): Observable<PetStatusResponse> {
        return client.registerOmission(request)
    }

    /**
     * Refunds go through sendTransferReturn.
     */
    fun refundPay(refundPayRequest: TransferRequest): Observable<TransferTrackingResponse> {
        return client.sendTransferReturn(refundPayRequest)
    }

    /**
     * Takes the same TransferRequest type as refundPay but calls sendSpeiPayment instead of
     * sendTransferReturn.
     */
    fun refundPayCancel(refundPayRequest: TransferRequest): Observable<TransferTrackingResponse> {
        return client.sendSpeiPayment(refundPayRequest)
    }

    /**
     * A collection request is sent through sendChargeMessage and yields a petition state.
     */
    fun sendCollection(sendCollectionRequest: PaymentRequest): Observable<PetitionStateResponse> {
        return client.sendChargeMessage(sendCollectionRequest)
    }

    /**
     * Initial registration takes device info and yields a push registration object.
     */
    fun registerInitial(request: DeviceInfoRequest): Observable<PushRegistrationRequest> {
        return client.registerInitial(request)
    }

    fun registerFollowUp(request: ActivationRequest): Observable<ReceiveMoneyResponse> {
        return client.registerFollowUp(request)
    }

    fun getBeneficiaryValidationStatus(request: BeneficiaryValidationRequest): Observable<BeneficiaryValidationResponse> {
        return client.getBeneficiaryValidationStatus(request)
    }

    fun validateAccountOmissionRegistration(request: DepositAccountRequest): Observable<TransferStatusResponse> {
        return client.validateAccountOmissionRegistration(request)
    }

}
