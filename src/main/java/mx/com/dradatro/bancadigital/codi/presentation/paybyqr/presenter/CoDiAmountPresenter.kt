/*
 * Drives a CoDi pay-by-QR amount screen: it loads the stored CoDi record from Realm when built,
 * fetches accounts for an amount, checks a scanned QR's seller keys, registers a follow-up payment
 * with a push token and sends the final transfer notice. Stored fields stay encrypted in codiData
 * and are decrypted per call, with operationId and sourceAccount as the key pair. Calls to
 * paymentService run on the io scheduler and deliver on the main thread, where they switch the
 * view between loading and form states and clear requestInProgress. saveQrData should run before a
 * successful sendTransfer, which persists CoDiSessionState.json. closeRealm releases the Realm
 * opened at construction.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyqr.presenter

import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import ObmeVia.codi3.CodiNoticeResponse
import ObmeVia.request7.ReceiveMoneyResponse
import ObmeVia.sale.MaskedKeyStatus
import ObmeVia.sale.SaleMessageRequest
import rx.schedulers.Schedulers
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import io.realm.Realm
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiExtractedQrModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.view.CoDiAmountView
import mx.com.dradatro.bancadigital.codi.util.CoDiSessionState
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codi.util.CoDiUtilsDatabase
import mx.com.dradatro.bancadigital.codi.util.FcmTokenProvider
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The context must be a FragmentActivity, because sendTransfer casts it to finish the screen.
 */
class CoDiAmountPresenter(
    private val context: Context,
    private val view: CoDiAmountView
) {

    private val accountService: FrequentPaymentsService = FrequentPaymentsRepository(context)

    private val paymentService: CoDiService = CoDiServiceImpl()

    /**
     * Stays a default-constructed model when the user is not enrolled, so later decryptions then
     * work on its default field values.
     */
    private var codiData: CoDiDataLocalModel2 = CoDiDataLocalModel2()

    /**
     * Set to true before queryKeys and processNotice, and reset to false in every success and
     * error callback of paymentService.
     */
    private var requestInProgress = false

    /**
     * Obtained in init and held until closeRealm.
     */
    private var realm: Realm

    init {
        realm = RealmProvider.getInstance()
        val coDiUtils = CoDiUtils()
        if (coDiUtils.isEnrolled()) {
            val dbData = CoDiDataLocalModel(realm)
            // The two decoding steps below read codiData right after this call, so they only see
            // the stored record if the callback has already run by then.
            dbData.getFirstCoDiData{ codiData = it }
            // operationId must be decoded first, because the next line uses it as the key for
            // sourceAccount.
            codiData.operationId = CodiCrypto().base64Decode(codiData.operationId)
            // After this, the decoded operationId and decrypted sourceAccount are the keys for
            // every decryptWithKeys call, and sourceAccount's UTF-8 bytes are the HMAC key in
            // sendPayment.
            codiData.sourceAccount = CodiCrypto().decryptMessage(codiData.operationId, codiData.sourceAccount)
        }
    }

    /**
     * The amount goes to fetchAccountsAbove as its filter; the view shows loading and returns to
     * the form on both success and error, while onCompleted does nothing.
     */
    fun loadAvailableAccounts(amount: Double) {
        view.showView(CoDiAmountView.DisplayView.LOADING_VIEW)
        accountService.fetchAccountsAbove(object : rx.Subscriber<AccountListResponse>() {
            override fun onCompleted() {
            }

            // Any failure shows the generic service error in a dialog titled "CoDi" with the
            // registered sign.
            override fun onError(e: Throwable) {
                val errorMessage = "${e.message} ${e.cause}"
                view.showView(CoDiAmountView.DisplayView.FORM_VIEW)
                val msg = context.getString(R.string.general_error_service)
                view.showConfirmation("CoDi\u00AE", msg)
            }

            override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                amount.toString()
                view.showView(CoDiAmountView.DisplayView.FORM_VIEW)
                accountsAvaliableMapper.cards
                view.showAccounts(accountsAvaliableMapper.cards)
            }
        }, amount)
    }

    /**
     * Hands callers the in-memory model: operationId and sourceAccount are already in plain form,
     * the other fields are still encrypted.
     */
    fun withCodiData(callback: (CoDiDataLocalModel2) -> Unit) {
        callback.invoke(codiData)
    }

    fun requestToken() {
        // The decrypted expiration date is what the token provider receives.
        val decryptedExp = CodiCrypto().decryptWithKeys(codiData.operationId, codiData.sourceAccount, codiData.expirationDate)
        FcmTokenProvider().fetchToken(decryptedExp) { token ->
            if (!token.isBlank()) {
                // A payment is sent only for a non-blank token; a blank one ends the flow
                // silently.
                sendPayment(token)
            }
        }
    }

    private fun sendPayment(token: String) {
        var hmacToken: String? = token
        // An empty token is replaced by the decrypted currency field for the HMAC message only;
        // the service call still gets the original token.
        if (TextUtils.isEmpty(token)) {
            hmacToken = CodiCrypto().decryptWithKeys(codiData.operationId, codiData.sourceAccount, codiData.currency)
        }

        val decryptedPayeeName = CodiCrypto().decryptWithKeys(codiData.operationId, codiData.sourceAccount, codiData.payeeName)
        val concept = CodiCrypto().decryptWithKeys(codiData.operationId, codiData.sourceAccount, codiData.concept)
        val decryptedBankName = CodiCrypto().decryptWithKeys(codiData.operationId, codiData.sourceAccount, codiData.bankName)

        // The padded value is later parsed with toInt, so it must be numeric or a
        // NumberFormatException is thrown.
        val cardBeneficiary = CoDiMessageBuilder().padWithZeros(decryptedBankName, 3)
        // The message is payee name, padded code and token joined in that order with no separator.
        val hmacValue = decryptedPayeeName + cardBeneficiary + hmacToken
        val secretKey = codiData.sourceAccount.toByteArray(Charsets.UTF_8)

        val hmac = CodiCrypto().hmacSha256(secretKey, hmacValue)

        // cardBeneficiary.toInt drops leading zeros, so a padded "012" is sent as 12; latitude and
        // longitude come from ILocationObject at call time.
        paymentService.signUpSubsequent(
            decryptedPayeeName,
            cardBeneficiary.toInt(),
            concept,
            token,
            hmac!!,
            ILocationObject.latitude,
            ILocationObject.longitude
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<ReceiveMoneyResponse?> {
                // Success only clears the flag and leaves the view as it is.
                override fun call(t1: ReceiveMoneyResponse?) {
                    requestInProgress = false
                }
            }, object : Action1<Throwable?> {
                override fun call(t1: Throwable?) {
                    requestInProgress = false
                    val errorMessage = t1?.message + " " + t1?.cause
                }
            })
    }

    /**
     * Builds the QR JSON and parks it in CoDiSessionState, raising its flag, for sendTransfer to
     * save later.
     */
    fun saveQrData(extractedQrModel: CoDiExtractedQrModel, alias: String, dv: String, userName: String) {
        val jsonQr = CoDiMessageBuilder().buildExtractedQrJson(extractedQrModel, alias, dv, userName)
        CoDiSessionState.flag = true
        CoDiSessionState.json = jsonQr
    }

    /**
     * The request is built before the loading view is shown.
     */
    fun sendQrRequest(extractedQrModel: CoDiExtractedQrModel, alias: String) {
        val request = buildRequest(extractedQrModel, alias)
        view.showView(CoDiAmountView.DisplayView.LOADING_VIEW)
        requestInProgress = true
        paymentService.queryKeys(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<MaskedKeyStatus?> {
                override fun call(response: MaskedKeyStatus?) {
                    requestInProgress = false
                    view.showView(CoDiAmountView.DisplayView.FORM_VIEW)
                    // When both getCodigoOperacion and edoPet are 0 the masked key claveEnmascCr
                    // goes to view.showError; any other combination reaches the confirmation
                    // branches.
                    if (response!!.getCodigoOperacion() == 0 && response.edoPet == 0) {
                        view.showError(response.claveEnmascCr)
                    } else {
                        val decryptedPayeeName = CodiCrypto().decryptWithKeys(codiData.operationId, codiData.sourceAccount ,codiData.payeeName)
                        val decryptedBankName = CodiCrypto().decryptWithKeys(codiData.operationId, codiData.sourceAccount, codiData.bankName)
                        val paddedBankCode = CoDiMessageBuilder().padWithZeros(decryptedBankName, 3)
                        // Compares the QR seller's phone and check digit with the stored payee
                        // name and padded bank code; a match shows the same_qr_codi text,
                        // otherwise the server description.
                        if (decryptedPayeeName == extractedQrModel.sellerPhoneNumber && paddedBankCode == extractedQrModel.sellerCheckDigit) {
                            val message = context.getString(R.string.same_qr_codi)
                            view.showConfirmation("CoDi\u00AE", message)
                        } else {
                            val description = response.getDescripcion()
                            view.showConfirmation("CoDi\u00AE", description)
                        }
                    }
                }
            }, object : Action1<Throwable?> {
                // Network errors restore the form and show the generic service error.
                override fun call(t1: Throwable?) {
                    requestInProgress = false
                    view.showView(CoDiAmountView.DisplayView.FORM_VIEW)
                    val errorMessage = t1?.message + " " + t1?.cause
                    val message = context.getString(R.string.general_error_service)
                    view.showConfirmation("CoDi\u00AE", message)
                }
            })
    }

    /**
     * Maps QR fields onto the request: tipo is always 1, the buyer phone is the alias while the
     * buyer check digit comes from companyCheckDigit, and the serial number is sent as a string.
     */
    private fun buildRequest(entity: CoDiExtractedQrModel, alias: String): SaleMessageRequest {
        val request = SaleMessageRequest()
        request.tipo = 1
        request.numeroCelularVendedor = entity.sellerPhoneNumber
        request.digitoVerificadorVendedor = entity.sellerCheckDigit
        request.numeroCelularComprador = alias
        request.digitoVerificadorComprador = entity.companyCheckDigit
        request.idMensaje = entity.messageId
        request.serialMensaje = entity.serialNumber.toString()
        request.infoCobro = entity.encryption
        request.hmac = entity.hmac
        return request
    }

    /**
     * Sends the transfer notice, mixing caller-supplied values with payee name, account and bank
     * decrypted from codiData; the screen finishes on every outcome.
     */
    fun sendTransfer(
        mFolioPlatform: String,
        mBank: String,
        mConcept: String,
        mAmount: String,
        mAccountOrdenante: String,
        mMobileBeneficiary: String,
        mDvBeneficiary: String,
        mAccountBeneficiary: String,
        mAccountTypeBeneficiary: String,
        mNameBeneficiary: String,
        mOperationType: Int
    ) {
        view.showView(CoDiAmountView.DisplayView.LOADING_VIEW)

        // Today's date is passed as the last argument, after the fixed "RC".
        val todayDate = CodiFormatUtils().getTodayDate()

        // Decrypt stored payment data
        val mNamePayeeDecrypted = CodiCrypto().decryptWithKeys(codiData.operationId, codiData.sourceAccount, codiData.payeeName)
        val mAccountPayeeDecrypted = CodiCrypto().decryptWithKeys(codiData.operationId, codiData.sourceAccount, codiData.destinationAccount)
        val mbankPayeeDecrypted = CodiCrypto().decryptWithKeys(codiData.operationId, codiData.sourceAccount, codiData.bankName)

        requestInProgress = true

        paymentService.processNotice(
            mFolioPlatform, mBank, mConcept, mAmount,
            mNamePayeeDecrypted, mbankPayeeDecrypted,
            mAccountOrdenante, mAccountPayeeDecrypted,
            mMobileBeneficiary, mDvBeneficiary,
            mAccountBeneficiary, mAccountTypeBeneficiary,
            mNameBeneficiary, mOperationType,
            "RC", todayDate
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<CodiNoticeResponse?> {
                override fun call(t1: CodiNoticeResponse?) {
                    requestInProgress = false
                    view.showView(CoDiAmountView.DisplayView.FORM_VIEW)

                    // Success needs getCodigoOperacion 0 and returnCode "00"; only then is the
                    // session JSON saved with "NA" and the amount parsed as a Double, e.g.
                    // "150.50" becomes 150.5.
                    if (t1!!.getCodigoOperacion() == 0 && t1.returnCode == "00") {
                        CoDiUtilsDatabase().saveQrPayment(CoDiSessionState.json, "NA", mAmount.toDouble())
                        (context as FragmentActivity).finish()
                    } else {
                        (context as FragmentActivity).finish()
                    }
                }
            }, object : Action1<Throwable?> {
                // A failed call also restores the form and finishes the activity.
                override fun call(t1: Throwable?) {
                    requestInProgress = false
                    view.showView(CoDiAmountView.DisplayView.FORM_VIEW)
                    val errorMessage = t1?.message + " " + t1?.cause
                    (context as FragmentActivity).finish()
                }
            })
    }

    /**
     * Closes the Realm obtained in init; init is the only place it is assigned.
     */
    fun closeRealm() {
        realm.close()
    }
}
