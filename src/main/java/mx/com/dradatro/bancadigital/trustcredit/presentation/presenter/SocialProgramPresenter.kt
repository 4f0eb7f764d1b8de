package mx.com.dradatro.bancadigital.trustcredit.presentation.presenter

import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.ActivationRequest
import ObmeVia.request.DataRequest
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.session2.SessionApiImpl
import ObmeVia.session2.SessionPushApiImpl
import android.content.Context
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.trustcredit.presentation.view.SocialProgramView
import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils
import org.joda.time.DateTime
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.request7.ActivationRequest as AccessActivationRequest

/**
 * Presenter of [mx.com.dradatro.bancadigital.trustcredit.SocialProgramActivity]. The CALP (credit
 * palabra) flow goes through [SessionPushApiImpl] (TrustCreditRepository, CreditPalabraService) and
 * the CONAVI flow through [SessionApiImpl] (TrustCreditServiceImpl, ConaviService); both wrappers
 * add the application, token and device id to each request. With a session the beneficiary is
 * checked on the session endpoints (validateBenef), without one on the open ones (validateBenefIn).
 *
 * Every answer with operation code 0 goes to the view's responseToFragment, except the checked SMS
 * code (onValidationFailed, with the account's user) and the created access (refreshView). Any
 * other code, or no answer, closes the loading view and shows the server's description.
 */
class SocialProgramPresenter(private val context: Context) : TiPresenter<SocialProgramView>() {

    private val calpApi: SessionPushApiImpl by lazy { SessionPushApiImpl(context) }
    private val conaviApi: SessionApiImpl by lazy { SessionApiImpl() }
    private val subscriptionHandler by lazy { RxTiPresenterSubscriptionHandler(this) }

    /** The flow of the last call that named it; the later steps (code, access) follow it. */
    private var isConavi = false

    /** The phone the code was sent to; the code check and the access are made for it. */
    private var phoneNumber = ""

    /** CALP beneficiary check on the session endpoint. */
    fun validateBeneficiaryWithSession(request: BenefValidateRequest) {
        isConavi = false
        send(calpApi.checkDevice(request))
    }

    /** CALP beneficiary check; [withSession] picks the session endpoint or the open one. */
    fun validateBeneficiary(request: BenefValidateRequest, withSession: Boolean) {
        if (withSession) {
            validateBeneficiaryWithSession(request)
        } else {
            isConavi = false
            send(calpApi.sendRequestWithHeaders(request))
        }
    }

    /** CONAVI beneficiary check of the letter's [barcode], the [curp] and the [phone], with a session. */
    fun validateConaviWithSession(barcode: String, curp: String, phone: String) {
        isConavi = true
        send(conaviApi.sendDeviceRequest(beneficiary(barcode, curp, phone)))
    }

    /** CONAVI beneficiary check without a session. */
    fun validateConavi(barcode: String, curp: String, phone: String) {
        isConavi = true
        send(conaviApi.sendDeviceUpdate(beneficiary(barcode, curp, phone)))
    }

    /**
     * Asks for the CALP credit of a client with a session (the dispersion); the view gets the
     * account. The server knows the [amount] from the beneficiary check, so it is not sent again.
     */
    fun requestCalpCredit(amount: String) {
        isConavi = false
        send(calpApi.pushUpdate(DataRequest()))
    }

    /** The CONAVI counterpart of [requestCalpCredit]. */
    fun requestConaviCredit(amount: String) {
        isConavi = true
        send(conaviApi.sendUpdate(DataRequest()))
    }

    /** Sends the verification code to [phone] (country code 52, added by the wrappers). */
    fun sendPhoneCode(phone: String, isConavi: Boolean) {
        this.isConavi = isConavi
        phoneNumber = phone
        val request = ActivationRequest()
            .setPhone(phone)
            .setWhatsappExists(Utils.isPackageInstalled("com.whatsapp"))
        send(if (isConavi) conaviApi.sendPayment(request) else calpApi.pushCode(request))
    }

    /**
     * Checks the [code] the client typed for the phone the code was sent to; the checked device
     * registration answers with the account, whose user the access is then created for.
     */
    fun validatePhoneCode(code: String) {
        val request = DataRequest().setPhone(phoneNumber).withCode(code)
        val call = if (isConavi) conaviApi.sendRegistration(request) else calpApi.pushRegistration(request)
        send(call) { response -> view?.onValidationFailed(response) }
    }

    /** Uploads both sides of the INE/IFE of a CALP client. */
    fun uploadIneCalp(request: DeviceTokenRequest) {
        isConavi = false
        send(calpApi.sendTokenRequest(request))
    }

    /** Uploads both sides of the INE/IFE of a CONAVI client. */
    fun uploadIneConavi(request: DeviceTokenRequest) {
        isConavi = true
        send(conaviApi.sendTokenRequest(request))
    }

    /**
     * Sends the liveness capture. The view reads the answer by tag: "liveness" when it passed,
     * "livenessError" when the capture may be taken again (-1195), "livenessTimeOut" when the
     * session ran out (-1190) or no answer came, and "livenessCancel" for any other refusal.
     */
    fun validateLiveness(request: BlockUpdateRequest, isConavi: Boolean) {
        this.isConavi = isConavi
        val call = if (isConavi) conaviApi.sendCardRequest(request) else calpApi.sendCardRequest(request)
        subscriptionHandler.manageSubscription(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe({ response ->
                    view?.setDisplayView(SocialProgramView.DisplayView.FORM_VIEW)
                    val tag = when (response.codigoOperacion) {
                        0 -> "liveness"
                        -1195 -> "livenessError"
                        -1190 -> "livenessTimeOut"
                        else -> "livenessCancel"
                    }
                    view?.responseToFragment(response, tag)
                }, { error ->
                    view?.setDisplayView(SocialProgramView.DisplayView.FORM_VIEW)
                    val response = BaseResponse()
                    response.codigoOperacion = -1
                    response.descripcion = error.message ?: GENERIC_ERROR
                    view?.responseToFragment(response, "livenessTimeOut")
                })
        )
    }

    /** Drops a session left from before, since the flow without a session starts a new one. */
    fun releaseService() {
        calpApi.clearSessionData()
    }

    /**
     * Activates the access of [userId] on this device with the password [hotword]: the request
     * carries the phone, the device data and the device id as the activation hash, and an HMAC
     * that proves the password, keyed as the app's other signatures are (SHA-512 of the user and
     * the password through CodiCrypto). The view then shows the success screen.
     */
    fun createAccount(userId: String, hotword: String) {
        val timeStamp = DateTime.now().toString("yyyyMMmmHHss")
        val deviceId = SessionDataRepositoryImpl().deviceId ?: ""
        val request = AccessActivationRequest()
            .setInfoHashActivation(deviceId)
            .setCellphoneNumber(phoneNumber)
            .setAppId(BadApplication.getAppPackageName() ?: "")
            .setOperatingSystem("Android")
            .setOsVersion(DeviceInfo.getOsVersion() ?: "")
            .setManufacturer(DeviceInfo.getManufacturer() ?: "")
            .setDeviceModel(DeviceInfo.getModel() ?: "")
            .setGoogleToken(DeviceInfo.getFirebaseToken() ?: "")
            .setHmac(accessSignature(userId, hotword, timeStamp))
            .setTimeStamp(timeStamp)
        val call = if (isConavi) conaviApi.fetchUser(request) else calpApi.fetchUser(request)
        send(call) { view?.refreshView() }
    }

    /** HMAC-SHA256 of phone, user and time, keyed with the SHA-512 of the user and the password. */
    private fun accessSignature(userId: String, hotword: String, timeStamp: String): String {
        val crypto = CodiCrypto()
        val key = crypto.sha512Hex((userId + hotword).toByteArray())?.toByteArray() ?: return ""
        return crypto.hmacSha256(key, "$phoneNumber$userId$timeStamp") ?: ""
    }

    private fun beneficiary(barcode: String, curp: String, phone: String): BenefValidateRequest =
        BenefValidateRequest().withBarcode(barcode).withCurp(curp).withPhone(phone)

    /** Sends [call]; code 0 goes to [onSuccess] (by default the view's responseToFragment). */
    private fun <T : BaseResponse> send(
        call: Observable<T>,
        onSuccess: (T) -> Unit = { response -> view?.responseToFragment(response, "") }
    ) {
        subscriptionHandler.manageSubscription(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe({ response ->
                    view?.setDisplayView(SocialProgramView.DisplayView.FORM_VIEW)
                    if (response.codigoOperacion == 0) {
                        onSuccess(response)
                    } else {
                        showError(response.descripcion)
                    }
                }, { error ->
                    view?.setDisplayView(SocialProgramView.DisplayView.FORM_VIEW)
                    showError(null)
                })
        )
    }

    private fun showError(message: String?) {
        Utils.showAlertDialog(context, "Algo salió mal...",
            if (message.isNullOrBlank()) GENERIC_ERROR else message, "Aceptar", null)
    }

    private companion object {
        const val GENERIC_ERROR = "Por el momento no es posible atender tu solicitud, inténtalo más tarde."
    }
}
