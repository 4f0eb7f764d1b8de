package ObmeVia.service2

import ObmeVia.account.DepositAccountRequest
import ObmeVia.account.TransferStatusResponse
import ObmeVia.activation.ActivationRequest
import ObmeVia.activation.ReceiveMoneyResponse
import ObmeVia.banks.BanksResponse
import ObmeVia.banks.SystemRequest
import ObmeVia.beneficiary.BeneficiaryValidationRequest
import ObmeVia.beneficiary.BeneficiaryValidationResponse
import ObmeVia.charge.ChargeMessageRequest
import ObmeVia.charge.ChargeMessagesResponse
import ObmeVia.codipayment.CodiPaymentRequest
import ObmeVia.codipayment.CodiPaymentResponse
import ObmeVia.codiservice.CoDiService
import ObmeVia.collection.PaymentRequest
import ObmeVia.collection.PetitionStateResponse
import ObmeVia.deactivation.DeactivateRequest
import ObmeVia.deactivation.DeactivateResponse
import ObmeVia.device.DeviceInfoRequest
import ObmeVia.device.PushRegistrationRequest
import ObmeVia.notice.CodiNoticeResponse
import ObmeVia.notice.CodiTransactionRequest
import ObmeVia.omission.PetStatusResponse
import ObmeVia.omission.ValidationRequest
import ObmeVia.sale.MaskedKeyStatus
import ObmeVia.sale.SaleMessageRequest
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.signup.RequestDeviceRegistration
import ObmeVia.signup.RequestMobileTimestamp
import ObmeVia.transfer.TransferRequest
import ObmeVia.transfer.TransferTrackingResponse

import io.reactivex.k

import rx.c

/**
 * Each facade builds its own session data and client, so separate instances do not share session
 * state.
 */
class CodiRequestFacade {

    private val sessionData = SessionDataRepositoryImpl()
    private val client = CoDiService.Builder(
        sessionData
    ).build()

    /**
     * Unlike the other calls, this one returns an io.reactivex type rather than the rx one.
     */
    fun collectionMessages(collectionMessagesRequest: ChargeMessageRequest): k<ChargeMessagesResponse> {
        return client.queryChargeMessage(collectionMessagesRequest)
    }

    fun deactivate(deactivateRequest: DeactivateRequest): c<DeactivateResponse> {
        return client.unregisterDevice(deactivateRequest)
    }

    fun signUpBatch(signUpBatchRequest: RequestMobileTimestamp): c<RequestDeviceRegistration> {
        return client.getUserBatch(signUpBatchRequest)
    }

    fun payWithCoDi(requestCoDiPay: CodiPaymentRequest): c<CodiPaymentResponse> {
        return client.submitSpeiPayment(requestCoDiPay)
    }

    fun listBanks(listBanksRequest: SystemRequest): c<BanksResponse> {
        return client.getParticipatingInstitutions(listBanksRequest)
    }

    fun processingNotice(processingNoticeRequest: CodiTransactionRequest): c<CodiNoticeResponse> {
        return client.generateProcessingNotice(processingNoticeRequest)
    }

    fun fetchDecryptionKey(request: SaleMessageRequest): c<MaskedKeyStatus> {
        return client.fetchDecryptionKey(request)
    }

    fun registerOmission(request: ValidationRequest): c<PetStatusResponse> {
        return client.registerOmission(request)
    }

    /**
     * A refund is sent through the transfer-return call.
     */
    fun refundPay(refundPayRequest: TransferRequest): c<TransferTrackingResponse> {
        return client.sendTransferReturn(refundPayRequest)
    }

    /**
     * Despite the cancel name, this sends the request through the plain SPEI payment call, not the
     * transfer-return call.
     */
    fun refundPayCancel(refundPayRequest: TransferRequest): c<TransferTrackingResponse> {
        return client.sendSpeiPayment(refundPayRequest)
    }

    /**
     * A collection is sent as a charge message.
     */
    fun sendCollection(sendCollectionRequest: PaymentRequest): c<PetitionStateResponse> {
        return client.sendChargeMessage(sendCollectionRequest)
    }

    fun registerInitial(request: DeviceInfoRequest): c<PushRegistrationRequest> {
        return client.registerInitial(request)
    }

    fun registerFollowUp(request: ActivationRequest): c<ReceiveMoneyResponse> {
        return client.registerFollowUp(request)
    }

    fun getBeneficiaryValidationStatus(request: BeneficiaryValidationRequest): c<BeneficiaryValidationResponse> {
        return client.getBeneficiaryValidationStatus(request)
    }

    fun validateAccountOmissionRegistration(request: DepositAccountRequest): c<TransferStatusResponse> {
        return client.validateAccountOmissionRegistration(request)
    }

}
