/*
 * Builds payment, membership, transfer and id requests, encrypts their sensitive fields, and sends
 * them through SaludApiRepository or IdGenerationRepository as RxJava Observables. The three
 * payment methods share one shape. Each waits for a location, stamps the user agent, the session
 * tokenCode and the coordinates on the request, and encrypts fields. The membership and SATA
 * payments also wait for a LogIn so they can add the ICU before calling the API. The work runs
 * inside flatMap, so nothing is built or sent until the Observable is subscribed, and each emitted
 * location triggers its own call. Every request reads tokenCode from the one tokenRepository
 * instance.
 */
package ObmeVia.payment3

import ObmeVia.api2.IdGenerationRepository
import ObmeVia.api2.SaludApiRepository
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.EncryptWS
import ObmeVia.crypto.KeyedAesCipher as GenericEncryptionV2
import ObmeVia.debitrequest.DebitRequest
import ObmeVia.debitrequest.DebitRequestPayload
import ObmeVia.benefits2.formatAmountAlnova
import rx.functions.Func1
import ObmeVia.membership.EmptyMembershipResponse
import ObmeVia.membership.MembershipContractResponse
import ObmeVia.request4.PaymentRequest
import ObmeVia.request4.TransferRequest
import ObmeVia.request11.BaseRequestList
import ObmeVia.response2.EmptyResponse
import ObmeVia.sata.SataPaymentInfo
import ObmeVia.sata.SataRequestBuilder
import ObmeVia.sata.SataUserInfoRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import rx.Observable

class PaymentService {

    /**
     * Supplies the user agent that every request built here carries as its aplicacion value.
     */
    val application: UserAgentProvider = DefaultUserAgentProvider()
    val tokenRepository: SessionDataRepository = SessionDataRepositoryImpl()

    /**
     * This is the IdGenerationRepository used by registerSaludId and submitCharge; it shares
     * tokenRepository with the SaludApiRepository instances created in each method.
     */
    private var paymentService: IdGenerationRepository = IdGenerationRepository(tokenRepository)
    /**
     * BadApplication.getAppContext() is read when PaymentService is constructed, so the
     * application context must already exist at that point.
     */
    private var locationRepository: LocationProvider = CombinedLocationProvider(BadApplication.getAppContext())

    /**
     * Mutates and sends the caller's DebitRequest in place. The caller must fill membershipFolio,
     * accountOrigin, clabeAccount, cardNumber and fixedAmount before subscribing, because each one
     * is overwritten with its encrypted form.
     */
    fun chargeWithLocation(token: String, request: DebitRequest): rx.Observable<DebitRequestPayload> {
        val saludApiRepository = SaludApiRepository(tokenRepository)
         return locationRepository.observeLocation()
            .flatMap(object : Func1<SimpleLocation, Observable<DebitRequestPayload>> {
                override fun call(location: SimpleLocation?): Observable<DebitRequestPayload> {
                    request.withAplicacion(application.userAgent)
                            .withTokenCode(tokenRepository.tokenCode)
                    // location!! throws when the provider emits null; inside flatMap that surfaces
                    // as onError on the returned Observable.
                    request.latitude = location!!.latitude.toString()
                    request.longitude = location.longitude.toString()
                    // These two take the URL-safe encrypted form of the folio and account the
                    // presenter set.
                    request.encryptedMembershipFolio = EncryptWS.encryptSafeUrl(request.membershipFolio)
                    request.encryptedAccountOrigin = EncryptWS.encryptSafeUrl(request.accountOrigin)

                    // The keyed copies are built from the values already encrypted above
                    request.accountOrigin = GenericEncryptionV2.encryptClean(request.encryptedAccountOrigin, tokenRepository.tokenCode)
                    request.membershipFolio = GenericEncryptionV2.encryptClean(request.encryptedMembershipFolio, tokenRepository.tokenCode)
                    // clabeAccount and cardNumber get only the keyed encryption with tokenCode,
                    // while the folio and account were already URL-safe encrypted before being
                    // keyed.
                    request.clabeAccount = GenericEncryptionV2.encryptClean(request.clabeAccount, tokenRepository.tokenCode)
                    request.cardNumber = GenericEncryptionV2.encryptClean(request.cardNumber, tokenRepository.tokenCode)
                    // toString() turns the amount into text so it can be keyed with the same
                    // tokenCode; after this line the field holds ciphertext.
                    request.fixedAmount = GenericEncryptionV2.encryptClean(request.fixedAmount.toString(), tokenRepository.tokenCode)
                    return saludApiRepository.getStatus(request)
                }
            })
}

    /**
     * The parameters arrive unencrypted. Token, folio, account and amount are URL-safe encrypted,
     * while referencia is sent as given.
     */
    fun payMembership(token: String, originAccount: String, referencia: String, folioMembresia: String, amount: String): Observable<EmptyMembershipResponse> {
        val saludApiRepository = SaludApiRepository(tokenRepository)
        return locationRepository.observeLocation()
                .flatMap(object : Func1<SimpleLocation, Observable<EmptyMembershipResponse>> {
                    override fun call(location: SimpleLocation?): Observable<EmptyMembershipResponse> {
                        // The result of the builder chain is cast back to PaymentRequest so its
                        // own fields can be set.
                        val request = PaymentRequest().withAplicacion(application.userAgent).withTokenCode(tokenRepository.tokenCode) as PaymentRequest
                        request.token = EncryptWS.encryptSafeUrl(token)
                        request.latitude = location!!.latitude
                        request.longitude = location.longitude
                        val originaccountclara = "cuenta en claro " + originAccount
                        val montoclaro = "monto en claro " + amount
                        request.operationReference = referencia
                        request.membershipFolio = EncryptWS.encryptSafeUrl(folioMembresia)
                        request.originAccount = EncryptWS.encryptSafeUrl(originAccount)
                        // The amount goes through formatAmountAlnova before encryption, so the
                        // server receives the formatted amount, not the raw string.
                        request.paymentAmount = EncryptWS.encryptSafeUrl(amount.formatAmountAlnova())
                        // The login lookup is nested inside the location step, so the request is
                        // sent only after both a location and a LogIn have been emitted; the ICU
                        // is the last field set.
                        return LogInGatewayImpl().observeLogIn()
                                .flatMap(object : Func1<LogIn, Observable<EmptyMembershipResponse>> {
                                    override fun call(login: LogIn?): Observable<EmptyMembershipResponse> {
                                        // login!! turns a null LogIn emission into onError, the
                                        // same way location!! does.
                                        request.icu = EncryptWS.encryptSafeUrl(login!!.icu)
                                        return saludApiRepository.getPaymentDetails(request)
                                    }
                                })
                    }
                })
    }

    /**
     * Sends a SATA transfer. The amounts come from sataPaymentInfo.monto and total, the email
     * comes from sataPaymentInfo, and the account, CLABE and card come from the parameters.
     */
    fun paySata(token: String, sataPaymentInfo: SataPaymentInfo, referencia: String, userSATAId: String, originAccount:String,cuentaClabe:String,numTarjeta:String): rx.Observable<MembershipContractResponse> {
        val saludApiRepository = SaludApiRepository(tokenRepository)
        return locationRepository.observeLocation()
                .flatMap(object : Func1<SimpleLocation, Observable<MembershipContractResponse>> {
                    override fun call(location: SimpleLocation?)
                            : Observable<MembershipContractResponse> {
                        val request = TransferRequest().withAplicacion(application.userAgent).withTokenCode(tokenRepository.tokenCode) as TransferRequest
                        request.token = EncryptWS.encryptSafeUrl(token)
                        request.latitude = location!!.latitude
                        request.longitude = location.longitude
                        // clientAccount and originAccount both carry originAccount: this one is
                        // URL-safe encrypted, and the one below is keyed with tokenCode.
                        request.clientAccount = EncryptWS.encryptSafeUrl(originAccount)
                        request.amount = EncryptWS.encryptSafeUrl(sataPaymentInfo.monto.formatAmountAlnova())
                        request.totalAmount = EncryptWS.encryptSafeUrl(sataPaymentInfo.total.formatAmountAlnova())
                        request.paymentReference = referencia
                        request.email = sataPaymentInfo.email
                        request.userId = userSATAId

                        request.originAccount = GenericEncryptionV2.encryptClean(originAccount, tokenRepository.tokenCode)
                        // fixedAmount keys the raw monto, not the formatAmountAlnova form used for
                        // amount above.
                        request.fixedAmount = GenericEncryptionV2.encryptClean(sataPaymentInfo.monto, tokenRepository.tokenCode)
                        request.clabeAccount = GenericEncryptionV2.encryptClean(cuentaClabe, tokenRepository.tokenCode)
                        request.cardNumber = GenericEncryptionV2.encryptClean(numTarjeta, tokenRepository.tokenCode)

                        // As in payMembership, getChipStatus is called only once a LogIn supplies
                        // the ICU.
                        return LogInGatewayImpl().observeLogIn()
                                .flatMap(object : Func1<LogIn, Observable<MembershipContractResponse>> {
                                    override fun call(login: LogIn?): Observable<MembershipContractResponse> {
                                        request.icu = EncryptWS.encryptSafeUrl(login!!.icu)
                                        return saludApiRepository.getChipStatus(request)
                                    }
                                })
                    }
                })
    }

    /**
     * Stamps the user agent and tokenCode onto the caller's builder in place, then asks
     * IdGenerationRepository for an id; unlike the payment methods, it needs no location.
     */
    fun registerSaludId(saludIdRequest: SataRequestBuilder) : rx.Observable<SataUserInfoRequest> {
        with(saludIdRequest) {
            aplicacion = application.userAgent
            tokenCode = tokenRepository.tokenCode
            // it!! turns a null emission into a NullPointerException error instead of passing null
            // downstream.
            return paymentService.generateId(this).map { it!! }
        }
    }

    /**
     * request!! throws at call time, before any Observable exists, when request is null; the
     * request is then stamped and passed straight to getIdStatus with no location step.
     */
    fun submitCharge(request: BaseRequestList?): Observable<EmptyResponse> {
        request!!.aplicacion = application.userAgent
        request.tokenCode = tokenRepository.tokenCode
        return paymentService.getIdStatus(request)
    }

}
