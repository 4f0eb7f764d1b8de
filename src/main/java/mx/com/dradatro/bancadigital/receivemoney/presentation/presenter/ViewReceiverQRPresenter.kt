/*
 * Builds and shows the receive-money QR for one screen. The constructor loads the user's full name
 * and, when the device is enrolled in CoDi, reads the stored CoDi record into sessionStore,
 * decrypts its fields and draws a reference id into bankCode. refreshQr drives the CoDi path:
 * buildQrIfReady, then buildQrPayload, then renderQrCode, which serializes a charge request into
 * qrPayload, saves it once and draws it. generateQrFromAccount and generateQrForText instead join
 * account fields with underscores and render that string encrypted. Bitmaps are built on the
 * computation scheduler and delivered on the main thread.
 */
package mx.com.dradatro.bancadigital.receivemoney.presentation.presenter

import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import ObmeVia.accounts2.AccountRepository
import ObmeVia.accounts2.AccountService
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.EncryptQR
import rx.functions.Action1
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.axisaccount.AxisAccountDataSource
import ObmeVia.service12.LoginService
import ObmeVia.request7.ReceiveMoneyResponse

import android.content.Context
import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.text.TextUtils

import com.google.gson.GsonBuilder

import io.realm.Realm as f0

import org.json.JSONException

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCollectionData
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.InfoPayment
import mx.com.dradatro.bancadigital.codi.codibase.logic.PaymentNoAmount
import mx.com.dradatro.bancadigital.codi.codibase.logic.VendorInfo
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiData
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codi.util.CoDiUtilsDatabase
import mx.com.dradatro.bancadigital.codi.util.FcmTokenProvider
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.BarcodeImageUtil
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepository
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.receivemoney.presentation.view.ViewReceiverQRView

class ViewReceiverQRPresenter(private val context: Context, private val view: ViewReceiverQRView) {

    /**
     * Last bitmap delivered by either render chain; it is assigned in the subscriber, so on the
     * main thread.
     */
    private var qrBitmap: Bitmap? = null

    /**
     * Raw text from view.getAccountName() that buildQrPayload parses and divides by 100 into
     * amount.
     */
    private var amountText: String? = null

    /**
     * Each buildQrPayload call fills only one of this and alternateCollectionParams, depending on
     * whether amount is zero; the other keeps whatever an earlier call left, and both go to
     * buildQrJson.
     */
    private var collectionParams: InfoPayment? = null

    private var alternateCollectionParams: PaymentNoAmount? = null

    /**
     * Built by createVendorInfo in buildQrPayload; renderQrCode dereferences it with !!, so it
     * must be set before a redraw.
     */
    private var signedEnvelope: VendorInfo? = null

    /**
     * buildQrPayload picks the with-amount request when this is non-zero, while showCollectionData
     * tests for greater than zero.
     */
    private var amount = 0.0

    /**
     * Filled from the decrypted status field in buildQrIfReady, and secondaryAccount from qrData;
     * the !! uses in buildQrPayload and showCollectionData need that step first.
     */
    private var primaryAccount: String? = null

    private var secondaryAccount: String? = null

    /**
     * Guards saveQrMessage so the QR message is stored at most once; it stays false after a
     * JSONException, so the next render tries again.
     */
    private var dataSaved = false

    /**
     * Set by renderQrCode; refreshQr reads it to choose between rebuilding the payload and
     * redrawing the existing one.
     */
    private var qrGenerated = false

    private var requestDone = false

    /**
     * True while signUpSubsequent is in flight and reset by either outcome; requestDone becomes
     * true after success or failure alike.
     */
    private var sending = false

    /**
     * Reference id drawn only when CoDi is enrolled; otherwise it stays null, so the bankCode!!
     * uses throw, while the generateQr methods treat it as empty.
     */
    private var bankCode: String? = null

    /**
     * Serial read from getCodiStatus in buildQrPayload; it is saved back and carried into the
     * cobro request and CoDiCollectionData.
     */
    private var databaseId: Int? = null

    /**
     * Parsed from view.getAccountNumber(); an empty string gives 0.
     */
    private var amountCents: Long? = null

    private var collectionPayload: String? = null

    /**
     * JSON of the outer cobro request that wraps collectionPayload; this text is what renderQrCode
     * encodes.
     */
    private var qrPayload: String? = null
    private val tag = ViewReceiverQRPresenter::class.java.canonicalName
    private var userInfo: String = ""
    /**
     * Starts as a fresh instance and is replaced and decrypted in init only when enrolled;
     * otherwise its fields are whatever the constructor sets.
     */
    private var sessionStore: CoDiData = CoDiData()
    private val loginRepository: LogInRepository
    private val receiveService: CoDiService
    private val accountProvider: AccountService
    private val accountListService: AxisAccountDataSource
    private val realm: f0
    /**
     * True when either the batch or the individual enrollment check passes; it gates the CoDi
     * setup in init and whether account CLABEs are decrypted.
     */
    private var codiEnabled: Boolean = false

    init {
        val sessionRepository1 = SessionDataRepositoryImpl()
        val loginService = LoginService.Builder(sessionRepository1).build()
        loginRepository = LogInRepositoryImpl(loginService)
        val sessionRepository2 = SessionDataRepositoryImpl()
        receiveService = CoDiServiceImpl()
        accountProvider = AccountRepository(sessionRepository2)
        accountListService = AxisAccountDataSource()
        // realm must be assigned before loadUserInfo, which reads the login record through it.
        realm = RealmProvider.getInstance()
        codiEnabled = CoDiUtils().isEnrolledBatch() || CoDiUtils().isEnrolled()
        loadUserInfo()
        if (codiEnabled) {
            bankCode = CoDiMessageBuilder().generateReferenceId()
            // The decryption below works on whatever sessionStore holds once this call returns.
            CoDiDataLocalModel(realm).getFirstCoDiData { sessionStore = it }
            // The stored CoDi data is kept encrypted; decrypt the fields used below
            sessionStore.operationId = CodiCrypto().base64Decode(sessionStore.operationId)
            // Decrypted with the base64-decoded operationId, and it has to happen before the next
            // three steps because they use the decrypted value as a key.
            sessionStore.sourceAccount =
                CodiCrypto().decryptMessage(sessionStore.operationId, sessionStore.sourceAccount)
            sessionStore.payeeName = CodiCrypto().decryptWithKeys(
                sessionStore.operationId,
                sessionStore.sourceAccount,
                sessionStore.payeeName
            )
            sessionStore.bankName = CodiCrypto().decryptWithKeys(
                sessionStore.operationId,
                sessionStore.sourceAccount,
                sessionStore.bankName
            )
            sessionStore.concept = CodiCrypto().decryptWithKeys(
                sessionStore.operationId,
                sessionStore.sourceAccount,
                sessionStore.concept
            )
        }
    }

    /**
     * Reads amounts from the view, builds the vendor envelope and the inner request, wraps it in a
     * cobro request, and leaves its JSON in qrPayload before drawing. Needs primaryAccount,
     * secondaryAccount and bankCode to be set.
     */
    private fun buildQrPayload() {
        val formattedBank = CoDiMessageBuilder().padWithZeros(sessionStore.bankName, 3)
        databaseId = CoDiUtilsDatabase().getCodiStatus()
        // Each build saves a serial, so repeated builds store it again.
        CoDiUtilsDatabase().saveSerial(databaseId!!)
        amountText = view.getAccountName()
        // Example: the text "2550" gives 25.5; text that does not parse throws
        // NumberFormatException.
        amount = amountText!!.toDouble() / 100
        val temp =
            if (view.getAccountNumber().isNotEmpty()) view.getAccountNumber().toLong() else 0L
        amountCents = temp
        // Only fields marked with @Expose are written to the JSON.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        signedEnvelope = CoDiMessageBuilder().createVendorInfo(
            sessionStore.payeeName,
            sessionStore.bankName.toInt(),
            primaryAccount!!,
            secondaryAccount!!,
            40127,
            40
        )

        // A non-zero amount builds the request with amount; zero builds the request without one.
        collectionPayload = if (amount != 0.0) {
            collectionParams = CoDiMessageBuilder().createPaymentRequest(
                view.getQrText(),
                amount,
                amountCents!!,
                1,
                19,
                bankCode!!,
                signedEnvelope!!
            )
            gson.toJson(collectionParams)
        } else {
            alternateCollectionParams = CoDiMessageBuilder().createCollectionRequest(
                view.getQrText(),
                amountCents!!,
                1,
                19,
                bankCode!!,
                signedEnvelope!!
            )
            gson.toJson(alternateCollectionParams)
        }
        // The cobro request embeds the serialized inner request, the serial and the decrypted
        // session fields.
        val cobroRequest = CoDiMessageBuilder().buildCobroRequest(
            collectionPayload!!,
            databaseId!!,
            sessionStore.sourceAccount,
            bankCode!!,
            sessionStore.payeeName,
            sessionStore.bankName.toInt(),
            formattedBank,
            19
        )
        // Serialized with the same @Expose-only rule as the inner payload.
        qrPayload = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(cobroRequest)
        collectionPayload.toString()
        qrPayload.toString()
        renderQrCode()
    }

    /**
     * Marks the QR as generated, stores the QR message on the first successful pass, shows the
     * payload text and then renders its bitmap off the main thread.
     */
    private fun renderQrCode() {
        view.showLoading()
        qrGenerated = true
        // saveQrMessage receives both request objects, whichever one buildQrPayload filled.
        if (!dataSaved) {
            try {
                CoDiUtilsDatabase().saveQrMessage(
                    CoDiMessageBuilder().buildQrJson(
                        amount,
                        collectionParams,
                        alternateCollectionParams,
                        signedEnvelope!!,
                        qrPayload!!,
                        sessionStore.payeeName,
                        sessionStore.bankName
                    )
                )
                dataSaved = true
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        // Plain, unencrypted text; only the account-based paths encrypt.
        val plainData = String.format("%s", qrPayload)
        view.showQrText(plainData)
        // The bitmap is built on a computation thread and handed to the view on the main thread.
        rx.Observable.just(plainData)
            .flatMap { content ->
                rx.Observable.just(CoDiUtils().buildQrBitmap(content, 250, 250))
            }
            .subscribeOn(rx.schedulers.Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(Action1<Bitmap?> { bitmap ->
                qrBitmap = bitmap
                // Errors in this chain go to a handler that prints the stack trace; a failed render
                // leaves the previous bitmap on screen.
                view.showQrBitmap(bitmap)
            }, StackTraceErrorHandler.instance)
    }

    /**
     * Blocks on the first emission of the login record with id 0 and casts it to LogIn.
     */
    private fun loadUserInfo() {
        val user = LogInRealmDataSource(realm).findById(0L).toBlocking().first() as LogIn
        // Joins nombre, apePaterno and apeMaterno with single spaces.
        userInfo = String.format("%s %s %s", user.nombre, user.apePaterno, user.apeMaterno)
    }

    /**
     * Decrypts the two account values from the stored status and qrData fields with the session
     * keys. It builds the payload only when both are non-empty; otherwise it hides the content.
     */
    private fun buildQrIfReady() {
        val user = CodiCrypto().decryptWithKeys(sessionStore.operationId, sessionStore.sourceAccount, sessionStore.status)
        val identifier = CodiCrypto().decryptWithKeys(sessionStore.operationId, sessionStore.sourceAccount, sessionStore.qrData)
        String.format("%s - %s", user, identifier)

        if (user.isNotEmpty() && identifier.isNotEmpty()) {
            primaryAccount = user
            secondaryAccount = identifier
            buildQrPayload()
        } else {
            view.hideContent()
        }
    }

    /**
     * Shows the encrypted payload as text and draws it as a code with the view's logo.
     */
    private fun renderEncryptedQr(payload: String) {
        val encrypted = EncryptQR.encrypt(payload)
        view.showQrText(encrypted)
        // Size and logo are read from the view on the calling thread, before the chain moves to
        // the computation scheduler.
        val qrSize = view.getQrSize()
        val qrLogo = view.getQrBitmap()
        rx.Observable.just(payload)
            .flatMap { plain ->
                rx.Observable.just(
                    BarcodeImageUtil.generateCode(
                        EncryptQR.encrypt(plain),
                        qrSize,
                        qrLogo,
                        160,
                        500
                    )
                )
            }
            .subscribeOn(rx.schedulers.Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(Action1<Bitmap?> { bitmap ->
                qrBitmap = bitmap
                view.showQrBitmap(bitmap)
            }, StackTraceErrorHandler.instance)
    }

    /**
     * Signs and sends the subsequent sign-up for the stored CoDi data, flagging sending until a
     * response or error arrives.
     */
    private fun sendQrRequest(token: String) {
        sending = true
        // An empty token makes the HMAC use the decrypted currency field instead.
        val tokenForPayment = if (TextUtils.isEmpty(token)) {
            CodiCrypto().decryptWithKeys(sessionStore.operationId, sessionStore.sourceAccount, sessionStore.currency)
        } else token
        val formattedBank = CoDiMessageBuilder().padWithZeros(sessionStore.bankName, 3)
        val concat = sessionStore.payeeName + formattedBank + tokenForPayment
        // HMAC-SHA256 keyed with the UTF-8 bytes of the decrypted sourceAccount, over payeeName,
        // then the padded bank, then the token.
        val firstString = CodiCrypto().hmacSha256(sessionStore.sourceAccount.toByteArray(Charsets.UTF_8), concat)
        receiveService
            .signUpSubsequent(
                sessionStore.payeeName,
                sessionStore.bankName.toInt(),
                sessionStore.concept,
                token,
                firstString!!,
                ILocationObject.latitude,
                ILocationObject.longitude
            )
            .subscribeOn(rx.schedulers.Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                Action1<ReceiveMoneyResponse> {
                    // Both callbacks clear sending and set requestDone, so the flags look the same
                    // after success or failure.
                    sending = false
                    requestDone = true
                },
                Action1<Throwable> { error ->
                    sending = false
                    // values are read but not used
                    tag
                    error.message
                    error.cause
                    requestDone = true
                }
            )
    }

    /**
     * Builds the QR string from the default account, falling back to the axis account with id 0,
     * and renders it encrypted.
     */
    fun generateQrFromAccount() {
        val account = accountProvider.defaultAccount
        // Blocks for the first axis account; a null observable leaves axisAccount null.
        val axisAccount = accountListService.getAxisAccountById(0L)?.toBlocking()?.first()
        // The stored account number wins when present; otherwise the axis account name is used, or
        // empty.
        val accountNumber = when {
            !account.accountNumber.isNullOrEmpty() -> AesBase64Cipher.decryptTrimmed(account.accountNumber)
            axisAccount != null -> axisAccount.name.orEmpty()
            else -> ""
        }
        val accountClabe = when {
            // A stored CLABE with CoDi not enrolled gives an empty string; the axis token is not
            // consulted in that case.
            !account.accountClabe.isNullOrEmpty() -> if (codiEnabled) AesBase64Cipher.decryptTrimmed(account.accountClabe) else ""
            axisAccount != null -> axisAccount.token.orEmpty()
            else -> ""
        }
        val safeRefId = bankCode.orEmpty()
        val safePayee = sessionStore.payeeName
        val safeBank = sessionStore.bankName
        val isBatchEnabled = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getBoolean("androidConsultEnrollmentBatch", false)
        // All eight fields appear only when the CLABE, reference id, payee and bank are non-empty
        // and the batch preference is on; otherwise only four fields appear. Example:
        // 0_<number>_<name>_<userInfo>.
        val content = if (accountClabe.isNotEmpty() && safeRefId.isNotEmpty() && safePayee.isNotEmpty() && safeBank.isNotEmpty() && isBatchEnabled) {
                String.format("%s_%s_%s_%s_%s_%s_%s_%s", "0", accountNumber, view.getAccountName(), userInfo, accountClabe, safeRefId, safePayee, safeBank)
            } else {
                String.format("%s_%s_%s_%s", "0", accountNumber, view.getAccountName(), userInfo)
            }
        println("La cadena a imprimir en Qr es $content")
        renderEncryptedQr(content)
    }

    /**
     * Same layout as generateQrFromAccount, but the last short field is the given text, and there
     * is no axis fallback.
     */
    fun generateQrForText(planeText: String?) {
        // A null text falls back to the user's full name.
        val safePlaneText = planeText ?: userInfo
        val account = accountProvider.defaultAccount
        // Decrypted without the empty check that generateQrFromAccount makes.
        val accountNumber = AesBase64Cipher.decryptTrimmed(account.accountNumber)
        val accountClabe = if (codiEnabled) AesBase64Cipher.decryptTrimmed(account.accountClabe) else ""
        val safeRefId = bankCode.orEmpty()
        val safePayee = sessionStore.payeeName
        val safeBank = sessionStore.bankName
        val isBatchEnabled = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getBoolean("androidConsultEnrollmentBatch", false)
        val content = if (accountClabe.isNotEmpty() && safeRefId.isNotEmpty() && safePayee.isNotEmpty() && safeBank.isNotEmpty() && isBatchEnabled) {
                String.format(
                    "%s_%s_%s_%s_%s_%s_%s_%s",
                    "0",
                    accountNumber,
                    view.getAccountName(),
                    safePlaneText,
                    accountClabe,
                    safeRefId,
                    safePayee,
                    safeBank
                )
            } else {
                String.format(
                    "%s_%s_%s_%s",
                    "0",
                    accountNumber,
                    view.getAccountName(),
                    safePlaneText
                )
            }
        renderEncryptedQr(content)
    }

    /**
     * The first call builds the payload through buildQrIfReady; later calls only redraw it and
     * store nothing again.
     */
    fun refreshQr() {
        if (!qrGenerated) buildQrIfReady() else renderQrCode()
    }

    /** The continue button: sends the charge request with the device token (loadToken). */
    fun sendWithToken() = loadToken()

    /**
     * Decrypts the stored expirationDate field as the id for fetchToken; a blank token sends
     * nothing.
     */
    fun loadToken() {
        val operationId = CodiCrypto().decryptWithKeys(sessionStore.operationId, sessionStore.sourceAccount, sessionStore.expirationDate)
        FcmTokenProvider().fetchToken(operationId) { safeToken ->
            if (safeToken.isNotBlank()) sendQrRequest(safeToken)
        }
    }

    /**
     * Rebuilds the vendor envelope and a timed request from the state left by buildQrPayload, so
     * amountCents, bankCode and both accounts must already be set.
     */
    fun showCollectionData() {
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val vendorInfo = CoDiMessageBuilder().createVendorInfo(
            sessionStore.payeeName,
            sessionStore.bankName.toInt(),
            primaryAccount!!,
            secondaryAccount!!,
            40127,
            40
        )
        // A negative amount takes the timed request without amount here, while buildQrPayload
        // would use the request with amount.
        val serializedPayload = if (amount > 0.0) {
                gson.toJson(
                    CoDiMessageBuilder()
                        .createTimedPayment(
                            view.getQrText(),
                            amount,
                            amountCents!!,
                            1,
                            20,
                            bankCode!!,
                            10,
                            vendorInfo
                        )
                )
            } else {
                gson.toJson(
                    CoDiMessageBuilder()
                        .createTimedRequest(
                            view.getQrText(),
                            amountCents!!,
                            1,
                            20,
                            bankCode!!,
                            10,
                            vendorInfo
                        )
                )
            }
        // The first argument is passed as null; the payload, reference id and serial come from the
        // current state.
        val collectionData =
            CoDiCollectionData(null, serializedPayload, bankCode, databaseId)
        view.showCollection(collectionData)
    }

    private class NoOpErrorHandler<T> : Action1<Throwable> {
        override fun call(error: Throwable) {}
        companion object {
            val instance = NoOpErrorHandler<Any?>()
        }
    }

    /**
     * Error callback that prints the stack trace and otherwise ignores the error.
     */
    private class StackTraceErrorHandler<T> : Action1<Throwable> {
        override fun call(error: Throwable) {
            error.printStackTrace()
        }
        companion object {
            /**
             * One shared instance, typed as a plain throwable handler, so both render chains can
             * use it.
             */
            val instance: Action1<Throwable> = StackTraceErrorHandler<Any?>()
        }
    }
}
