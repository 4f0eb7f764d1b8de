/*
 * Drives the pay-by-notification screen from one stored CoDi record. When the user is enrolled,
 * the constructor loads the first record from Realm and decrypts its fields in place, and later
 * methods read those decrypted values. loadAccounts fetches payable accounts for an amount and
 * hands them to the view. sendPayment submits the notice and then, by payment type and result,
 * saves the amount, shows loading or finishes the activity. requestToken fetches an FCM token for
 * submitWithToken, which signs payee, bank and token with hmacSha256 and calls signUpSubsequent.
 * Network calls run on the io scheduler with results on the main thread, and close() releases the
 * Realm instance.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybynotification.presenter

import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import ObmeVia.codi3.CodiNoticeResponse
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import ObmeVia.request7.ReceiveMoneyResponse

import android.content.Context

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder as CodiMessageBuilder
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.presentation.paybynotification.view.CoDiNotificationDataView
import mx.com.dradatro.bancadigital.codi.util.CoDiSessionState
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codi.util.CoDiUtilsDatabase
import mx.com.dradatro.bancadigital.codi.util.FcmTokenProvider
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The context is used for strings and alert dialogs, and sendPayment casts it to FragmentActivity
 * to finish the screen, so it must be an activity.
 */
class CoDiNotificationDataPresenter constructor(
    private val context: Context,
    private val view: CoDiNotificationDataView
) {

    /**
     * True from the start of a processNotice or signUpSubsequent call until its success or error
     * callback runs.
     */
    private var loading = false
    /**
     * Stays an empty model when the user is not enrolled; otherwise it is replaced by the first
     * stored record and then holds that record's decrypted fields.
     */
    private var localData = CoDiDataLocalModel2()
    private val service: CoDiService = CoDiServiceImpl()
    private val accountRepository: FrequentPaymentsService = FrequentPaymentsRepository(context)
    /**
     * Obtained once per presenter and released only by close().
     */
    private val realm = RealmProvider.getInstance()

    init {
        if (CoDiUtils().isEnrolled()) {
            CoDiDataLocalModel(realm).getFirstCoDiData { localData = it }
            // Decrypt the stored fields in place
            localData.apply {
                // Order matters here: operationId is base64-decoded first and sourceAccount is
                // decrypted next, because both are key inputs for every field decrypted after
                // them, both here and in the other methods.
                operationId = CodiCrypto().base64Decode(operationId)
                sourceAccount = CodiCrypto().decryptMessage(operationId, sourceAccount)
                payeeName = CodiCrypto().decryptWithKeys(operationId, sourceAccount, payeeName)
                concept = CodiCrypto().decryptWithKeys(operationId, sourceAccount, concept)
                destinationAccount = CodiCrypto().decryptWithKeys(
                    operationId,
                    sourceAccount,
                    destinationAccount
                )
            }
        }
    }

    /**
     * Records the current CoDi session JSON as a QR payment with the given amount; it is called
     * only after a successful type-2 notice.
     */
    private fun saveAmount(amount: Double) {
        val selectedJson = CoDiSessionState.json
        CoDiUtilsDatabase().saveQrPayment(selectedJson, "NA", amount)
    }

    fun close() {
        realm.close()
    }

    /**
     * Switches to loading, then shows the response's cards in form view; on failure it returns to
     * form view and shows the generic service-error alert. The amount is passed through to
     * fetchAccountsAbove.
     */
    fun loadAccounts(amount: Double) {
        view.showView(CoDiNotificationDataView.DisplayView.LOADING_VIEW)
        accountRepository.fetchAccountsAbove(object : rx.Subscriber<AccountListResponse>() {
            override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                view.showView(CoDiNotificationDataView.DisplayView.FORM_VIEW)
                accountsAvaliableMapper.cards
                view.showAccounts(accountsAvaliableMapper.cards)
            }

            override fun onError(e: Throwable) {
                view.showView(CoDiNotificationDataView.DisplayView.FORM_VIEW)
                Utils.showAlertDialog(
                    context,
                    context.getString(R.string.codi_str_alert_name),
                    context.getString(R.string.general_error_service),
                    context.getString(R.string.btn_accept),
                    null,
                    "",
                    null,
                    null
                )
            }

            override fun onCompleted() {}
        }, amount)
    }

    /**
     * Runs the callback at once with the current model, which is decrypted only if the user was
     * enrolled at construction.
     */
    fun withLocalData(callback: (CoDiDataLocalModel2) -> Unit) {
        callback(localData)
    }

    fun requestToken() {
        // The decrypted expirationDate field is the argument given to fetchToken, and a blank
        // token ends the flow without calling submitWithToken.
        val decrypt = CodiCrypto().decryptWithKeys(
            localData.operationId,
            localData.sourceAccount,
            localData.expirationDate
        )
        FcmTokenProvider().fetchToken(decrypt) { token ->
            if (token.isNotBlank()) {
                submitWithToken(token)
            }
        }
    }

    fun sendPayment(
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
        paymentType: Int
    ) {

        view.showView(CoDiNotificationDataView.DisplayView.LOADING_VIEW)
        // The bank identifier sent with the notice is decrypted from the stored bankName field;
        // the payer name and destination account also come from localData.
        val bankId = CodiCrypto().decryptWithKeys(
            localData.operationId,
            localData.sourceAccount,
            localData.bankName
        )
        val todayDate = CodiFormatUtils().getTodayDate()
        // The voucher code follows paymentType: 2 gives "RC", 4 gives "PO", and any other type
        // sends an empty string.
        val mVoucher = when (paymentType) {
            2 -> "RC"
            4 -> "PO"
            else -> ""
        }
        loading = true
        service.processNotice(
            mFolioPlatform, mBank, mConcept, mAmount, localData.payeeName, bankId, mAccountOrdenante,
            localData.destinationAccount, mMobileBeneficiary, mDvBeneficiary, mAccountBeneficiary,
            mAccountTypeBeneficiary, mNameBeneficiary, paymentType, mVoucher, todayDate
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<CodiNoticeResponse> {
                override fun call(response: CodiNoticeResponse) {
                    loading = false
                    view.showView(CoDiNotificationDataView.DisplayView.FORM_VIEW)
                    // Success needs both codigoOperacion 0 and returnCode "00". On success, type 2
                    // parses mAmount as a Double, saves it and shows loading; type 4 finishes the
                    // activity; other types stay on the form. Any non-success result finishes the
                    // activity.
                    if (response.codigoOperacion == 0 && response.returnCode == "00") {
                        when (paymentType) {
                            2 -> {
                                saveAmount(mAmount.toDouble())
                                view.showLoading()
                            }
                            4 -> {
                                (context as FragmentActivity).finish()
                            }
                        }
                    } else {
                        (context as FragmentActivity).finish()
                    }
                }
            }, object : Action1<Throwable> {
                // Any transport or service error also returns to form view and finishes the
                // activity.
                override fun call(error: Throwable) {
                    loading = false
                    view.showView(CoDiNotificationDataView.DisplayView.FORM_VIEW)
                    (context as FragmentActivity).finish()
                }
            })
    }

    fun submitWithToken(tokenBanxico: String) {
        loading = true

        // An empty tokenBanxico falls back to the decrypted currency field for the signed message,
        // but signUpSubsequent still receives the original, possibly empty, tokenBanxico.
        val token = if (tokenBanxico.isEmpty()) {
            CodiCrypto().decryptWithKeys(
                localData.operationId,
                localData.sourceAccount,
                localData.currency
            )
        } else tokenBanxico

        // The decrypted bank identifier is padded to width 3 for the message, and its toInt value
        // is what gets sent, so it must be numeric.
        val bankId = CodiMessageBuilder().padWithZeros(
            CodiCrypto().decryptWithKeys(
                localData.operationId,
                localData.sourceAccount,
                localData.bankName
            ), 3
        )
        // The signed message is payee name, padded bank id and token concatenated in that order;
        // the hmac is computed over it with the sourceAccount bytes.
        val message = localData.payeeName + bankId + token
        val hmac = CodiCrypto().hmacSha256(localData.sourceAccount.toByteArray(), message)

        service.signUpSubsequent(
            localData.payeeName, bankId.toInt(), localData.concept, tokenBanxico, hmac!!,
            ILocationObject.latitude, ILocationObject.longitude
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<ReceiveMoneyResponse> {
                // Success only clears the loading flag and leaves the view unchanged.
                override fun call(res: ReceiveMoneyResponse) {
                    loading = false
                }
            }, object : Action1<Throwable> {
                // Failure clears the flag and shows the generic service-error alert.
                override fun call(err: Throwable) {
                    loading = false
                    err.message
                    err.cause
                    Utils.showAlertDialog(
                        context,
                        context.getString(R.string.codi_str_alert_name),
                        context.getString(R.string.general_error_service),
                        context.getString(R.string.btn_accept),
                        null,
                        "",
                        null,
                        null
                    )
                }
            })
    }
}
