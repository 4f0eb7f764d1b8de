/*
 * Declares the Retrofit endpoints of the CoDi backend. Each method POSTs its request object as the
 * body to a path relative to the builder's base URL and returns the reply as an observable.
 * queryChargeMessage returns an RxJava 2 Observable, while every other method returns an RxJava 1
 * Observable. The nested builder turns the Retrofit builder inherited from BaseApiBuilder into an
 * implementation of this interface.
 */
package ObmeVia.codi9

import retrofit2.http.Body
import retrofit2.http.POST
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
import ObmeVia.request7.ReceiveMoneyResponse
import ObmeVia.sale.MaskedKeyStatus
import ObmeVia.sale.SaleMessageRequest
import ObmeVia.payment5.PaymentRequest
import ObmeVia.payment5.PetitionStateResponse
import ObmeVia.transfer2.TransferRequest
import ObmeVia.transfer2.TransferTrackingResponse
import ObmeVia.unregister.DeviceUnregisterRequest
import ObmeVia.unregister.DeviceUnregisterResponse
import ObmeVia.beneficiary.BeneficiaryValidationRequest
import ObmeVia.beneficiary.BeneficiaryValidationResponse
import io.reactivex.Observable as Rx2Observable
import rx.Observable

interface CoDiService {

    @POST("api/bdm/codi/registro/inicial")
    fun registerInitial(@Body request: DeviceInfoRequest?): Observable<PushRegistrationRequest>

    @POST("api/bdm/codi/registro/omision")
    fun registerOmission(@Body request: ValidationRequest?): Observable<PetStatusResponse>

    @POST("api/bdm/codi/registro/subsecuente")
    fun registerFollowUp(@Body request: ActivationRequest?): Observable<ReceiveMoneyResponse>

    @POST("api/bdm/codi/catalogo/instituciones-participantes")
    fun getParticipatingInstitutions(@Body request: SystemRequest?): Observable<BanksResponse>

    @POST("api/bdm/codi/validacionCuenta-registroOmision")
    fun validateAccountOmissionRegistration(@Body request: DepositAccountRequest?): Observable<TransferStatusResponse>

    @POST("api/bdm/codi/lote/usuario")
    fun getUserBatch(@Body request: RequestMobileTimestamp?): Observable<RequestDeviceRegistration>

    @POST("api/bdm/codi/estadoValidacion/cuenta-beneficiaria")
    fun getBeneficiaryValidationStatus(@Body request: BeneficiaryValidationRequest?): Observable<BeneficiaryValidationResponse>

    @POST("api/bdm/codi/mensaje/envioMensajeCobro")
    fun sendChargeMessage(@Body request: PaymentRequest?): Observable<PetitionStateResponse>

    /**
     * This is the only endpoint typed with RxJava 2, so it relies on the RxJava2CallAdapterFactory
     * added in build().
     */
    @POST("api/bdm/codi/mensaje/consultaCobro")
    fun queryChargeMessage(@Body request: ChargeMessageRequest?): Rx2Observable<ChargeMessagesResponse>

    @POST("api/bdm/codi/operacion/generar/avisoProcesamiento")
    fun generateProcessingNotice(@Body request: CodiTransactionRequest?): Observable<CodiNoticeResponse>

    /**
     * This posts to the same path as submitSpeiPayment but sends a TransferRequest and decodes the
     * reply as TransferTrackingResponse. The server gets whichever body type the chosen method
     * sends.
     */
    @POST("api/bdm/codi/operacion/pago/spei")
    fun sendSpeiPayment(@Body request: TransferRequest?): Observable<TransferTrackingResponse>

    /**
     * This uses the same path as sendSpeiPayment but sends a CodiPaymentRequest and decodes the
     * reply as CodiPaymentResponse.
     */
    @POST("api/bdm/codi/operacion/pago/spei")
    fun submitSpeiPayment(@Body request: CodiPaymentRequest?): Observable<CodiPaymentResponse>

    /**
     * This has the same request and response types as sendSpeiPayment but targets the
     * transfer-return path.
     */
    @POST("api/bdm/codi/operacion/enviar/retornoTransferencia")
    fun sendTransferReturn(@Body request: TransferRequest?): Observable<TransferTrackingResponse>

    @POST("api/bdm/codi/mensaje/consulta/claveDescifrado")
    fun fetchDecryptionKey(@Body request: SaleMessageRequest?): Observable<MaskedKeyStatus>

    @POST("api/bdm/codi/registro/bajaDispositivo")
    fun unregisterDevice(@Body request: DeviceUnregisterRequest?): Observable<DeviceUnregisterResponse>

    /**
     * The nullable session repository is handed to BaseApiBuilder, which provides the mBuilder
     * used below.
     */
    class CoDiServiceBuilder(sessionRepository: SessionDataRepository?) : BaseApiBuilder<CoDiService?>(sessionRepository) {
        override fun build(): CoDiService {
            // Adds the RxJava 2 call adapter to mBuilder, builds the Retrofit instance and creates
            // the proxy that issues the requests declared above.
            return mBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build().create(CoDiService::class.java)
        }
    }
}
