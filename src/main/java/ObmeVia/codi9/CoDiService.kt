package ObmeVia.codi9

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.banks.BanksResponse
import ObmeVia.banks.SystemRequest
import ObmeVia.codi3.CodiNoticeResponse
import ObmeVia.codi3.CodiTransactionRequest
import ObmeVia.codipayment.CodiPaymentRequest
import ObmeVia.codipayment.CodiPaymentResponse
import ObmeVia.account3.DepositAccountRequest
import ObmeVia.account3.TransferStatusResponse
import ObmeVia.charge2.ChargeMessageRequest
import ObmeVia.charge2.ChargeMessagesResponse
import ObmeVia.device.DeviceInfoRequest
import ObmeVia.device.PushRegistrationRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.request5.PetStatusResponse
import ObmeVia.request5.ValidationRequest
import ObmeVia.request6.RequestDeviceRegistration
import ObmeVia.request6.RequestMobileTimestamp
import ObmeVia.request7.ActivationRequest
import ObmeVia.request7.ActivationResponse
import ObmeVia.sale.MaskedKeyStatus
import ObmeVia.sale.SaleMessageRequest
import ObmeVia.chargemessage.PaymentRequest
import ObmeVia.chargemessage.PetitionStateResponse
import ObmeVia.transfer2.TransferRequest
import ObmeVia.transfer2.TransferTrackingResponse
import ObmeVia.unregister.DeviceUnregisterRequest
import ObmeVia.unregister.DeviceUnregisterResponse
import ObmeVia.beneficiary.BeneficiaryValidationRequest
import ObmeVia.beneficiary.BeneficiaryValidationResponse
import io.reactivex.k
import rx.c

/**
 * POST endpoints for the CoDi flows, with each request sent as the call body.
 */
interface CoDiService {

    /**
     * Most calls return the older observable type, while the charge-message query uses the
     * io.reactivex type, so callers need the matching scheduling operators.
     */
    @o("api/bdm/codi/registro/inicial")
    fun registerInitial(@a_2 request: DeviceInfoRequest?): c<PushRegistrationRequest?>?

    @o("api/bdm/codi/registro/omision")
    fun registerOmission(@a_2 request: ValidationRequest?): c<PetStatusResponse?>?

    @o("api/bdm/codi/registro/subsecuente")
    fun registerFollowUp(@a_2 request: ActivationRequest?): c<ActivationResponse?>?

    @o("api/bdm/codi/catalogo/instituciones-participantes")
    fun getParticipatingInstitutions(@a_2 request: SystemRequest?): c<BanksResponse?>?

    @o("api/bdm/codi/validacionCuenta-registroOmision")
    fun validateAccountOmissionRegistration(@a_2 request: DepositAccountRequest?): c<TransferStatusResponse?>?

    @o("api/bdm/codi/lote/usuario")
    fun getUserBatch(@a_2 request: RequestMobileTimestamp?): c<RequestDeviceRegistration?>?

    @o("api/bdm/codi/estadoValidacion/cuenta-beneficiaria")
    fun getBeneficiaryValidationStatus(@a_2 request: BeneficiaryValidationRequest?): c<BeneficiaryValidationResponse?>?

    @o("api/bdm/codi/mensaje/envioMensajeCobro")
    fun sendChargeMessage(@a_2 request: PaymentRequest?): c<PetitionStateResponse?>?

    @o("api/bdm/codi/mensaje/consultaCobro")
    fun queryChargeMessage(@a_2 request: ChargeMessageRequest?): k<ChargeMessagesResponse?>

    /**
     * Two methods below share the SPEI payment path but use different request and response types.
     */
    @o("api/bdm/codi/operacion/generar/avisoProcesamiento")
    fun generateProcessingNotice(@a_2 request: CodiTransactionRequest?): c<CodiNoticeResponse?>?

    @o("api/bdm/codi/operacion/pago/spei")
    fun sendSpeiPayment(@a_2 request: TransferRequest?): c<TransferTrackingResponse?>?

    @o("api/bdm/codi/operacion/pago/spei")
    fun submitSpeiPayment(@a_2 request: CodiPaymentRequest?): c<CodiPaymentResponse?>?

    @o("api/bdm/codi/operacion/enviar/retornoTransferencia")
    fun sendTransferReturn(@a_2 request: TransferRequest?): c<TransferTrackingResponse?>?

    @o("api/bdm/codi/mensaje/consulta/claveDescifrado")
    fun fetchDecryptionKey(@a_2 request: SaleMessageRequest?): c<MaskedKeyStatus?>?

    @o("api/bdm/codi/registro/bajaDispositivo")
    fun unregisterDevice(@a_2 request: DeviceUnregisterRequest?): c<DeviceUnregisterResponse?>?

    class CoDiServiceBuilder(sessionRepository: SessionDataRepository?) : BaseApiBuilder<CoDiService?>(sessionRepository) {
        // Builds the service from the configured base builder, which holds the session repository
        // given to the constructor.
        override fun build(): CoDiService {
            return mBuilder.e().b(CoDiService::class.java)
        }
    }
}
