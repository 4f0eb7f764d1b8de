/*
 * Declares the CoDi operations the app calls: the device sign-up steps, account validation and
 * deactivation, key and bank catalog queries, collection sending, charge message paging, notice
 * processing and payment. Each method returns an observable of its response type. All of them use
 * RxJava 1 except chargeMessages, which returns an RxJava 2 observable, so callers must handle
 * both types.
 */
package ObmeVia.codi

import ObmeVia.account3.TransferStatusResponse
import ObmeVia.banks.BanksResponse
import ObmeVia.charge2.ChargeMessagesResponse
import ObmeVia.codi3.CodiNoticeResponse
import ObmeVia.codipayment.CodiPaymentRequest
import ObmeVia.codipayment.CodiPaymentResponse
import ObmeVia.device.PushRegistrationRequest
import ObmeVia.deactivation.DeactivateResponse
import ObmeVia.request5.PetStatusResponse
import ObmeVia.request6.RequestDeviceRegistration
import ObmeVia.request7.ReceiveMoneyResponse
import ObmeVia.sale.MaskedKeyStatus
import ObmeVia.sale.SaleMessageRequest
import ObmeVia.payment5.PetitionStateResponse
import ObmeVia.transfer2.TransferRequest
import ObmeVia.transfer2.TransferTrackingResponse
import ObmeVia.statusvalidation.StatusValidationResponse
import android.content.Context
import io.reactivex.Observable as Rx2Observable
import rx.Observable

interface CodiService {

    /**
     * The caller supplies only the number; the implementation adds a generated timestamp, the user
     * agent and the session token.
     */
    fun signUpBatch(mobileNumber: String) : Observable<RequestDeviceRegistration>

    /**
     * Subsecuente de CoDi
     *
     */
    fun signUpSubsequent(mobileNumber: String, verifierDigit: Int, idHw: String, tokenGoogle: String, hmac: String, latitude: String, longitude: String) : Observable<ReceiveMoneyResponse>

    /**
     * Device model, manufacturer and OS version are not parameters; the implementation reads them
     * itself.
     */
    fun signUpInitial(mobileNumber: String, idHw: String, latitude: String, longitude: String, context: Context) : Observable<PushRegistrationRequest>

    /**
     * The implementation sends the given hmac as the request's hmac field, alongside the number
     * and verifier digit.
     */
    fun registerOmisionApp(mobileNumber: String, verifierDigit: Int, hmac: String) : Observable<PetStatusResponse>

    /**
     * Takes the plain CLABE; the implementation sends it both plain and encrypted, together with
     * both HMACs and the default flag.
     */
    fun validateAccount(
        numClabe: String,
        mobileNumber: String,
        verifierDigit: Int,
        hmacAccount: String,
        hmacOmision: String,
        defaultCodi : Boolean
    ) : Observable<TransferStatusResponse>

    /**
     * Petición de validación del estado de la cuenta
     *
     */
    fun validateAccountStatus(
        claveRastreo: String,
        mobileNumber: String,
        verifierDigit: Int,
        hmac: String
    ) : Observable<StatusValidationResponse>

    /**
     * The implementation copies the given request instead of sending it, and replaces its
     * application and token fields with the service's own.
     */
    fun queryKeys(request : SaleMessageRequest) : Observable<MaskedKeyStatus>

    /**
     * Petición del catalogo de bancos
     *
     */
    fun getBankCatalog(icu: String) : Observable<BanksResponse>

    /**
     * Petición para obtencion del estado del pago con QD
     *
     */
    fun queryQdStatus(request : TransferRequest?) : Observable<TransferTrackingResponse>

    /**
     * Petición para obtención de detalle Qd
     *
     */
    fun queryQdDetail(request : TransferRequest?) : Observable<TransferTrackingResponse>

    /**
     * Servicio para envio de cobros
     *
     */
    fun sendCollection(
        mobileBuyer: String,
        mobileVendor: String,
        sellerCheckDigit: Int,
        hmac: String,
        idMessage: String,
        serialMessage: String,
        chargeInfo: String
    ) : Observable<PetitionStateResponse>

    /**
     * Returns an RxJava 2 observable, unlike the rest of the interface; maxRecords and pageToQuery
     * go into the request unchanged.
     */
    fun chargeMessages(idMessage: String, maxRecords: Int, pageToQuery: Int, hmac: String, mobileVendor : String, dvVendor: String, mobileBuyer: String, dvBuyer: String) : Rx2Observable<ChargeMessagesResponse>

    /**
     * The check digit is a String here, whereas the other methods take it as an Int.
     */
    fun deactivateAccount(
        clave: String,
        dv: String,
        mobileNumber: String,
        mobileClaro: String
    ): Observable<DeactivateResponse>

    /**
     * Servicio Recepcion de la notificación
     *
     */
    fun processNotice(
            folioPlatform: String,
            bank: String,
            concept: String,
            amount: String,
            mobileOrdenante: String,
            dvOdenante: String,
            accountOrdenante: String,
            nameOrdenante: String,
            mobileBeneficiary: String,
            dvBeneficiary: String,
            accountBeneficiary: String,
            accountTypeBeneficiary: String,
            nameBeneficiary: String,
            statusCode : Int,
            statusOperation : String,
            dateOperation: String
               ) : Observable<CodiNoticeResponse>

    /**
     * The implementation forwards this request as given, so any application or token data must
     * already be in it.
     */
    fun requestCoDiPay(request : CodiPaymentRequest) : Observable<CodiPaymentResponse>
}
