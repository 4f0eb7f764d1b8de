/*
 * Drives CoDi enrollment for a SignUpInitialView in two network rounds. loadLogInData reads the
 * stored login, fills the shared codiData record and chains into sendEnrollmentRequest, whose
 * success keeps the encrypted expiration date and payee name returned by the service.
 * startVerification then derives a session key from the user's code, decrypts those two values and
 * uses the expiration date as the sender id for an FCM token, which sendVerificationCode signs and
 * sends in the second round. On its success the completed record is built and saved through the
 * presenter's Realm instance, which closeRealm releases. Each request runs on the io scheduler and
 * reports back on the main thread through lifecycle-managed subscriptions.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import ObmeVia.device.PushRegistrationRequest
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import org.apache.commons.lang3.text.WordUtils
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.service12.LoginService
import ObmeVia.request7.ReceiveMoneyResponse

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

import io.realm.Realm

import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiUserRecord
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.view.SignUpInitialView
import mx.com.dradatro.bancadigital.codi.util.CodiUserRecordFactory
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codi.util.FcmTokenProvider
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepository
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Both constructor arguments are kept: the view field is used directly for most updates, while the
 * TiPresenter's attached view (getView) is used only after a successful enrollment request.
 */
class VerificationCoDiPresenter(context: Context, signUpInitialView: SignUpInitialView) : TiPresenter<SignUpInitialView>() {
    private val tag = VerificationCoDiPresenter::class.java.canonicalName
    /**
     * Ties each request's subscription to this presenter's lifecycle.
     */
    private val subscriptions: SubscriptionManager
    private val logInRepository: LogInRepository
    private val view: SignUpInitialView
    private val codiService: CoDiService
    private val context: Context
    private var inProgress = false
    /**
     * Opened in init and used by the save after verification; it stays open until closeRealm is
     * called.
     */
    private val realm: Realm
    /**
     * Set only by startVerification; sendVerificationCode reads it, so reaching that path first
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var sessionKey: ByteArray
    private lateinit var mobileCode: String
    /**
     * A single record is mutated across both rounds; its fields feed every request and the final
     * save.
     */
    private val codiData = CoDiUserRecord()
    /**
     * Starts as the new record's default and is replaced by the value from a successful enrollment
     * response; startVerification always decrypts from here, so repeated calls decrypt the same
     * input rather than already decrypted text.
     */
    private var encryptedExpirationDate = codiData.expirationDate
    private var encryptedPayeeName = codiData.payeeName

    init {
        val sessionDataRepository = SessionDataRepositoryImpl()
        val loginService = LoginService.Builder(sessionDataRepository).build()
        subscriptions = SubscriptionManager(this)
        logInRepository = LogInRepositoryImpl(loginService)
        this.view = signUpInitialView
        codiService = CoDiServiceImpl()
        this.context = context
        realm = RealmProvider.getInstance()
    }

    fun closeRealm() {
        realm.close()
    }

    /**
     * Shows the loading view, then loads the login record with id 0 and starts the enrollment
     * request from its data.
     */
    fun loadLogInData() {
        view.setDisplay(SignUpInitialView.DisplayView.LOADING_VIEW)
        subscriptions.manageSubscription(logInRepository
                .getLogInById(0L)
                .compose(LifecycleTransformers.deliverLatestToView<LogIn>(this))
                .subscribe(object : Action1<LogIn> {
                    override fun call(logIn: LogIn) {

                        // Fields are filled from login attributes as they stand, e.g. amount from
                        // telefono and operationId from icu.
                        codiData.amount = logIn.telefono
                        codiData.operationId = logIn.icu
                        // The parts are joined with single spaces, e.g. "Juan", "Perez" and
                        // "Lopez" give "Juan Perez Lopez".
                        val destinationAccount = logIn.nombre + " " +
                                logIn.apePaterno + " " +
                                logIn.apeMaterno
                        codiData.destinationAccount = destinationAccount
                        // Built from the device's Android id plus a fixed suffix; it is later
                        // hashed into the session key and sent with both requests.
                        codiData.concept =
                                DeviceInfo.getAndroidId() + "-com.example.walletapp"
                        // capitalizeFully lowercases each space-separated word and uppercases its
                        // first letter, so "JUAN CARLOS" becomes "Juan Carlos"; the "%s" format
                        // leaves the result unchanged.
                        codiData.payerName = String.format(
                                "%s",
                                WordUtils.capitalizeFully(logIn.nombre, ' '))
                        sendEnrollmentRequest()
                    }
                }, object : Action1<Throwable> {
                    // A failed lookup returns the form and never reaches the enrollment request.
                    override fun call(throwable: Throwable) {
                        view.setDisplay(SignUpInitialView.DisplayView.FORM_VIEW)
                        view.showDefaultAlert()
                    }
                })
        )
    }

    /**
     * Must follow a successful sendEnrollmentRequest; otherwise the encrypted fields still hold
     * the record's defaults.
     */
    fun startVerification(mobileCode: String) {
        try {
            view.setDisplay(SignUpInitialView.DisplayView.LOADING_VIEW)
            this.mobileCode = mobileCode
            // The key depends on the user's code, amount and concept; a null hash throws at the !!
            // and, like any decryption error, ends in the catch, which restores the form view.
            sessionKey = CoDiMessageBuilder()
                        .buildHashBytes(mobileCode, codiData.amount, codiData.concept)!!
            // These fields are overwritten in place, always decrypted from the values kept from
            // the enrollment response.
            codiData.expirationDate = CodiCrypto()
                        .decryptAesBase64(encryptedExpirationDate, sessionKey)
            codiData.payeeName = CodiCrypto()
                        .decryptAesBase64(encryptedPayeeName, sessionKey)
            // The decrypted expiration date is passed on as the FCM sender id.
            initializeAppBanxico(codiData.expirationDate)
        } catch (e: Exception) {
            e.message
            e.cause
            e.printStackTrace()
            showFormView()
        }
    }

    /**
     * Requests a push token for the given sender id; only a non-blank token continues to the
     * second round.
     */
    private fun initializeAppBanxico(senderId: String) {
        val fcmTokenProvider = FcmTokenProvider()
        fcmTokenProvider.fetchToken(senderId) { token ->
            if (!token.isBlank()) {
                sendVerificationCode(token)
            } else if (isViewAttached()) {
                // Posted to the main looper so the view changes run on the main thread whichever
                // thread delivers the callback; sendVerificationCode needs no such step because
                // its results are observed on the main thread.
                Handler(Looper.getMainLooper()).post { showFormView() }
            }
        }
    }

    /**
     * Shared error exit: returns to the form and shows message "1".
     */
    private fun showFormView() {
        view.setDisplay(SignUpInitialView.DisplayView.FORM_VIEW)
        view.showMessage("1")
    }

    /**
     * Second enrollment round, sending the token with an HMAC-SHA256 signature keyed by the
     * session key.
     */
    private fun sendVerificationCode(token: String) {
        inProgress = true
        // bankName holds the verifier digit from the enrollment response; it is padded here for
        // the signature but sent to the service as a parsed integer.
        val bank = CoDiMessageBuilder().padWithZeros(codiData.bankName, 3)
        // Payee, zero-padded bank code and token, signed with the session key
        val tokenData = codiData.payeeName + bank + token
        // A null signature throws at the !! below before any request is made.
        val signedToken = CodiCrypto().hmacSha256(sessionKey, tokenData)
        subscriptions.manageSubscription(
                codiService.signUpSubsequent(
                        codiData.payeeName,
                        Integer.parseInt(codiData.bankName),
                        codiData.concept,
                        token, signedToken!!,
                        ILocationObject.latitude,
                    ILocationObject.longitude
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LifecycleTransformers.deliverLatestToView<ReceiveMoneyResponse>(this))
                        .subscribe(object : Action1<ReceiveMoneyResponse> {
                            override fun call(response: ReceiveMoneyResponse) {
                                inProgress = false
                                view.setDisplay(SignUpInitialView.DisplayView.FORM_VIEW)
                                // Success requires both codes to be 0; anything else shows message
                                // "2".
                                if (response.codigoOperacion == 0
                                        && response.statusCode == 0
                                ) {
                                    // operationId, taken from the login's icu, is decrypted with
                                    // the session key and stored alongside the other fields in the
                                    // new record.
                                    val accountHash = CoDiMessageBuilder()
                                            .decryptWithKey(codiData.operationId, sessionKey)
                                    val factory = CodiUserRecordFactory()
                                    val account = factory.buildUserRecord(
                                            codiData.operationId,
                                            sessionKey,
                                            codiData.payeeName,
                                            codiData.amount,
                                            codiData.concept,
                                            codiData.destinationAccount,
                                            codiData.payerName,
                                            codiData.bankName,
                                            codiData.expirationDate,
                                            accountHash
                                    )
                                    // Saved through the presenter's Realm, so closeRealm must not
                                    // run before this callback.
                                    CoDiDataLocalModel(realm)
                                            .saveCoDiData(account)
                                    // After saving, enrollment is marked and the view is given the
                                    // user's code.
                                    CoDiUtils().markEnrolled()
                                    view.showMessage(mobileCode)
                                } else {
                                    view.showMessage("2")
                                }
                            }
                        }, object : Action1<Throwable> {
                            // A failed call offers a retry dialog instead of message "2".
                            override fun call(throwable: Throwable) {
                                inProgress = false
                                view.setDisplay(SignUpInitialView.DisplayView.FORM_VIEW)
                                throwable.message
                                throwable.cause
                                val title = context.getString(R.string.codi_str_activate)
                                val generalMessage = context.getString(R.string.general_error_service)
                                // "REINTENTAR" shows loading and reruns from the token fetch with
                                // the already decrypted expiration date and the same session key;
                                // "CANCELAR" only dismisses and leaves the form view.
                                Utils.showAlertDialog(context, title, generalMessage,
                                        "REINTENTAR",
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                dialog.dismiss()
                                                view.setDisplay(SignUpInitialView.DisplayView.LOADING_VIEW)
                                                initializeAppBanxico(codiData.expirationDate)
                                            }
                                        }, "CANCELAR",
                                        DismissClickListener.instance, null
                                )
                            }
                        })
        )
    }

    /**
     * First enrollment round, sending amount, concept and the current location; loadLogInData
     * calls it once codiData is filled.
     */
    fun sendEnrollmentRequest() {
        inProgress = true
        subscriptions.manageSubscription(
                codiService.signUpInitial(
                        codiData.amount, codiData.concept,
                        ILocationObject.latitude, ILocationObject.longitude,
                        context
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LifecycleTransformers.deliverLatestToView<PushRegistrationRequest>(this))
                        .subscribe(object : Action1<PushRegistrationRequest> {
                            override fun call(response: PushRegistrationRequest) {
                                inProgress = false
                                view.setDisplay(SignUpInitialView.DisplayView.FORM_VIEW)
                                // On success the three returned values are stored still encrypted,
                                // and copies are kept in the encrypted fields for
                                // startVerification.
                                if (response.codigoOperacion == 0
                                        && response.petStatus == 0
                                ) {
                                    // Stored as text so it can be padded and parsed in
                                    // sendVerificationCode.
                                    codiData.bankName = response.verifierDigit.toString()
                                    codiData.expirationDate = response.googleToken
                                    codiData.payeeName = response.alias
                                    encryptedExpirationDate = codiData.expirationDate
                                    encryptedPayeeName = codiData.payeeName
                                    // Uses the attached view, so nothing is shown if none is
                                    // attached.
                                    val displayView = getView()
                                    displayView?.showSuccess()
                                } else {
                                    // A rejected request shows the service's own description.
                                    view.showError(response.descripcion)
                                }
                            }
                        }, object : Action1<Throwable> {
                            // A failed call restores the form with the default alert.
                            override fun call(throwable: Throwable) {
                                inProgress = false
                                view.setDisplay(SignUpInitialView.DisplayView.FORM_VIEW)
                                view.showDefaultAlert()
                            }
                        })
        )
    }
}
