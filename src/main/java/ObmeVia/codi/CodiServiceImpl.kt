/*
 * Implements the CoDi service by turning each call's arguments into a request object and handing
 * that object to a single CodiRequestFacade. Most methods build the request with chained setters,
 * then set the application user agent and the session token last. A cast then narrows the chain
 * back to the concrete request type that the facade method takes. validateAccount and
 * processNotice pass account numbers, phone numbers and amounts through
 * AesBase64Cipher.encryptClean before setting them. The queryQd methods and requestCoDiPay forward
 * the caller's request and add nothing to it. The service keeps no per-call state of its own, and
 * each call builds a fresh request.
 */
package ObmeVia.codi

import ObmeVia.account3.DepositAccountRequest
import ObmeVia.account3.TransferStatusResponse
import ObmeVia.banks.BanksResponse
import ObmeVia.banks.SystemRequest
import ObmeVia.charge2.ChargeMessageRequest
import ObmeVia.charge2.ChargeMessagesResponse
import ObmeVia.codi3.CodiNoticeResponse
import ObmeVia.codi3.CodiTransactionRequest
import ObmeVia.codipayment.CodiPaymentRequest
import ObmeVia.codipayment.CodiPaymentResponse
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.device.DeviceInfoRequest
import ObmeVia.device.PushRegistrationRequest
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.deactivation.DeactivateRequest
import ObmeVia.deactivation.DeactivateResponse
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
import ObmeVia.service2.CodiRequestFacade
import ObmeVia.transfer2.TransferRequest
import ObmeVia.transfer2.TransferTrackingResponse
import ObmeVia.statusvalidation.StatusValidationRequest
import ObmeVia.statusvalidation.StatusValidationResponse
import android.content.Context
import android.os.StrictMode
import io.reactivex.Observable as Rx2Observable
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import org.joda.time.DateTime
import rx.Observable

class CodiServiceImpl : CodiService {

    /**
     * Supplies the session token set on each built request; signUpSubsequent also reads the device
     * id from it. It is created here with no arguments rather than passed in.
     */
    private val tokenProvider : SessionDataRepositoryImpl = SessionDataRepositoryImpl()

    /**
     * Supplies the user agent string that becomes the application field of every request built
     * here.
     */
    private val appInfo : DefaultUserAgentProvider = DefaultUserAgentProvider()

    /**
     * The one facade that every method delegates to; each method returns that facade's observable
     * directly.
     */
    private val codiApi : CodiRequestFacade = CodiRequestFacade()

    /**
     * The !! throws NullPointerException for a null request before the facade is reached, even
     * though the parameter type allows null. Any other request goes to refundPay unchanged.
     */
    override fun queryQdStatus(request: TransferRequest?): Observable<TransferTrackingResponse> {
        return this.codiApi.refundPay(request!!)
    }

    override fun queryKeys(
        request: SaleMessageRequest
    ): Observable<MaskedKeyStatus> {
        // Builds a new request from the caller's fields instead of sending the caller's object, so
        // the application and token come from this service. The final cast throws
        // ClassCastException if the chain yields another type.
        val queryRequest = SaleMessageRequest()
            .withTipo(request.tipo)
            .withNumeroCelularVendedor(request.numeroCelularVendedor)
            .withDigitoVerificadorVendedor(request.digitoVerificadorVendedor)
            .withNumeroCelularVendedor(request.numeroCelularVendedor)
            .withNumeroCelularComprador(request.numeroCelularComprador)
            .withDigitoVerificadorComprador(request.digitoVerificadorComprador)
            .withIdMensaje(request.idMensaje)
            .withSerialMensaje(request.serialMensaje)
            .withInfoCobro(request.infoCobro)
            .withHmac(request.hmac)
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(this.tokenProvider.token) as SaleMessageRequest
        return this.codiApi.fetchDecryptionKey(queryRequest)
    }

    /**
     * As in queryQdStatus, a null request throws NullPointerException at the !!; any other request
     * goes to refundPayCancel unchanged.
     */
    override fun queryQdDetail(request: TransferRequest?): Observable<TransferTrackingResponse> {
        return this.codiApi.refundPayCancel(request!!)
    }

    override fun chargeMessages(idMessage: String, maxRecords: Int, pageToQuery: Int, hmac: String, mobileVendor : String, dvVendor: String, mobileBuyer: String, dvBuyer: String): Rx2Observable<ChargeMessagesResponse> {
        // Current time formatted with the Joda pattern shown; signUpBatch and signUpSubsequent use
        // the same pattern for their timestamps.
        val fecha = DateTime.now().toString("yyyyMMmmHHss")
        // The constructor takes the arguments in the interface's order with the timestamp last;
        // collectionMessages returns the RxJava 2 observable handed back to the caller.
        val request = ChargeMessageRequest(idMessage, maxRecords, pageToQuery, hmac, mobileVendor, dvVendor, mobileBuyer, dvBuyer,fecha)
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(this.tokenProvider.token) as ChargeMessageRequest
        return this.codiApi.collectionMessages(request)
    }

    /**
     * The hmacOmision argument fills the request's hmac field; the phone number and verifier digit
     * are set as given.
     */
    override fun registerOmisionApp(mobileNumber: String, verifierDigit: Int, hmacOmision: String): Observable<PetStatusResponse> {
        val request = ValidationRequest()
            .withPhoneNumber(mobileNumber)
            .withVerifierDigit(verifierDigit)
            .withHmac(hmacOmision)
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(this.tokenProvider.token) as ValidationRequest
        return this.codiApi.registerOmission(request)
    }

    /**
     * claveRastreo becomes the request's tracking key; the other arguments are set as given.
     */
    override fun validateAccountStatus(claveRastreo: String, mobileNumber: String, verifierDigit: Int, hmac: String): Observable<StatusValidationResponse> {
        val request = StatusValidationRequest()
            .withTrackingKey(claveRastreo)
            .withMobileNumber(mobileNumber)
            .withVerifierDigit(verifierDigit)
            .withHmac(hmac)
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(this.tokenProvider.token) as StatusValidationRequest
        return this.codiApi.getBeneficiaryValidationStatus(request)
    }

    override fun getBankCatalog(icu: String): Observable<BanksResponse> {
        // The platform is fixed to "Android", and icu is passed as given.
        val request = SystemRequest("Android",icu)
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(this.tokenProvider.token) as SystemRequest
        return this.codiApi.listBanks(request)
    }

    override fun signUpBatch(mobileNumber: String) : Observable<RequestDeviceRegistration> {
        // The request carries only the number and the current timestamp before the user agent and
        // token are added.
        val request= RequestMobileTimestamp()
            .setMobileNumber(mobileNumber)
            .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(this.tokenProvider.token) as RequestMobileTimestamp
        return this.codiApi.signUpBatch(request)
    }

    override fun validateAccount(numClabe: String, mobileNumber: String, verifierDigit: Int, hmacAccount: String, hmacOmision: String, defaultCodi : Boolean) : Observable<TransferStatusResponse>{
        // The plain CLABE goes into the flat deposit account field here, and its encrypted form
        // goes into the deposit account field below. The SPEI key literal and account type 40 are
        // the same on every call.
        var request = DepositAccountRequest()
            .setOmissionRecordHmac(hmacOmision)
            .setSpeiKey("40127")
            .setAccountHmac(hmacAccount)
            .setFlatDepositAccount(numClabe)
        // request is reassigned to the result of this second chain, so the object returned by the
        // final cast is the one sent. That cast throws ClassCastException if the chain returns
        // another type.
        request = request.setDepositAccount(AesBase64Cipher.encryptClean(numClabe))
            .setPhoneNumber(mobileNumber)
            .setDefaultCodiAzteca(defaultCodi)
            .setAccountType(40)
            .setVerifierDigit(verifierDigit)
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(this.tokenProvider.token) as DepositAccountRequest
        return this.codiApi.validateAccountOmissionRegistration(request)
    }

    override fun deactivateAccount(clave: String, dv: String, mobileNumber: String, mobileClaro: String): Observable<DeactivateResponse> {
        // Every argument is set as given, with no encryption and no conversion of the string check
        // digit.
        val request = DeactivateRequest()
            .setClave(clave)
            .setDv(dv)
            .setMobileNumber(mobileNumber)
            .setMobileClaro(mobileClaro)
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(this.tokenProvider.token) as DeactivateRequest
        return this.codiApi.deactivate(request)
    }

    override fun signUpSubsequent(mobileNumber: String, verifierDigit: Int, idHw: String, tokenGoogle: String, hmac: String, latitude: String, longitude: String): Observable<ReceiveMoneyResponse> {
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        // Device details are read at call time, so each request describes the device as it is when
        // the call is made.
        val osVersion = DeviceInfo.getOsVersion()
        val manufacturer = DeviceInfo.getManufacturer()
        val model = DeviceInfo.getModel()
        // The info hash field takes the stored device id, while idHw fills the app id. The Google
        // token, HMAC, coordinates and a current timestamp complete the request.
        val request= ActivationRequest()
            .setInfoHashActivation(this.tokenProvider.getDeviceId())
            .setCellphoneNumber(mobileNumber)
            .setVerificationDigit(verifierDigit)
            .setAppId(idHw)
            .setOperatingSystem("Android")
            .setOsVersion(osVersion)
            .setManufacturer(manufacturer)
            .setDeviceModel(model)
            .setGoogleToken(tokenGoogle)
            .setHmac(hmac)
            .setLatitude(latitude)
            .setLongitude(longitude)
            .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(this.tokenProvider.token) as ActivationRequest
        return this.codiApi.registerFollowUp(request)
    }

    override fun processNotice(folioPlatform: String, bank: String, concept: String, amount: String, mobileOrdenante: String, dvOdenante: String, accountOrdenante: String, nameOrdenante: String, mobileBeneficiary: String, dvBeneficiary: String, accountBeneficiary: String, accountTypeBeneficiary: String, nameBeneficiary: String, statusCode: Int, statusOperation : String, dateOperation: String) : Observable<CodiNoticeResponse>{
        // The two branches differ only in the return code. For example, statusCode 2 gives notice
        // type "2" with return code "01", and statusCode 3 gives notice type "3" with "00".
        return if (statusCode == 2) {
            // bank goes through padWithZeros with width 6, and folioPlatform fills both the
            // tracking key and the platform folio. The amount is formatted by TextFormatter and
            // then encrypted. Phones and accounts are encrypted, while check digits, names and the
            // concept are sent plain. The sender account type is always the literal "10".
            this.codiApi.processingNotice(
                CodiTransactionRequest()
                .withInstitution(CoDiMessageBuilder().padWithZeros(bank, 6))
                .withOperationDate(dateOperation)
                .withTrackingKey(folioPlatform)
                .withPlatformFolio(folioPlatform)
                .withPaymentConcept(concept)
                .withOperationAmount(AesBase64Cipher.encryptClean(TextFormatter.formatAmount(amount)))
                .withSenderPhone(AesBase64Cipher.encryptClean(mobileOrdenante))
                .withSenderCheckDigit(dvOdenante)
                .withSenderAccount(AesBase64Cipher.encryptClean(accountOrdenante))
                .withSenderAccountType("10")
                .withSenderName(nameOrdenante)
                .withReceiverPhone(AesBase64Cipher.encryptClean(mobileBeneficiary))
                .withReceiverCheckDigit(dvBeneficiary)
                .withReceiverAccount(AesBase64Cipher.encryptClean(accountBeneficiary))
                .withReceiverAccountType(accountTypeBeneficiary)
                .withReceiverName(nameBeneficiary)
                .withNoticeTypeId(statusCode.toString())
                .withReturnCode("01")
                .withCodiOperationStatus(statusOperation)
                .withAplicacion(appInfo.userAgent)
                .withTokenCode(this.tokenProvider.token) as CodiTransactionRequest)
        } else {
            // Same request as the branch above, except that the return code is "00".
            this.codiApi.processingNotice(
                CodiTransactionRequest()
                .withInstitution(CoDiMessageBuilder().padWithZeros(bank, 6))
                .withOperationDate(dateOperation)
                .withTrackingKey(folioPlatform)
                .withPlatformFolio(folioPlatform)
                .withPaymentConcept(concept)
                .withOperationAmount(AesBase64Cipher.encryptClean(TextFormatter.formatAmount(amount)))
                .withSenderPhone(AesBase64Cipher.encryptClean(mobileOrdenante))
                .withSenderCheckDigit(dvOdenante)
                .withSenderAccount(AesBase64Cipher.encryptClean(accountOrdenante))
                .withSenderAccountType("10")
                .withSenderName(nameOrdenante)
                .withReceiverPhone(AesBase64Cipher.encryptClean(mobileBeneficiary))
                .withReceiverCheckDigit(dvBeneficiary)
                .withReceiverAccount(AesBase64Cipher.encryptClean(accountBeneficiary))
                .withReceiverAccountType(accountTypeBeneficiary)
                .withReceiverName(nameBeneficiary)
                .withNoticeTypeId(statusCode.toString())
                .withReturnCode("00")
                .withCodiOperationStatus(statusOperation)
                .withAplicacion(appInfo.userAgent)
                .withTokenCode(this.tokenProvider.token) as CodiTransactionRequest)
        }
    }
    
    /**
     * Unlike signUpSubsequent, this request has no timestamp, Google token, HMAC or device id.
     */
    override fun signUpInitial(mobileNumber: String, idHw: String, latitude: String, longitude: String, context: Context): Observable<PushRegistrationRequest> {
        val osVersion = DeviceInfo.getOsVersion()
        val manufacturer = DeviceInfo.getManufacturer()
        val model = DeviceInfo.getModel()
        val request= DeviceInfoRequest()
            .withCellphoneNumber(mobileNumber)
            .withAppId(idHw)
            .withOperatingSystem("Android")
            .withOsVersion(osVersion)
            .withManufacturer(manufacturer)
            .withDeviceModel(model)
            .withLatitude(latitude)
            .withLongitude(longitude)
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(this.tokenProvider.token) as DeviceInfoRequest
        return this.codiApi.registerInitial(request)
    }

    override fun sendCollection(mobileBuyer: String, mobileVendor: String, sellerCheckDigit: Int, hmac: String, idMessage: String, serialMessage: String, chargeInfo: String): Observable<PetitionStateResponse> {
        // Every argument is set as given, and the seller check digit stays an Int.
        val request= PaymentRequest()
            .withBuyerPhoneNumber(mobileBuyer)
            .withSellerPhoneNumber(mobileVendor)
            .withSellerCheckDigit(sellerCheckDigit)
            .withHmac(hmac)
            .withMessageId(idMessage)
            .withMessageSerial(serialMessage)
            .withChargeInfo(chargeInfo)
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(this.tokenProvider.token) as PaymentRequest
        return this.codiApi.sendCollection(request)
    }

    /**
     * No user agent or token is added here; the request reaches payWithCoDi exactly as the caller
     * built it.
     */
    override fun requestCoDiPay(request: CodiPaymentRequest): Observable<CodiPaymentResponse> {
        return this.codiApi.payWithCoDi(request)
    }
}
