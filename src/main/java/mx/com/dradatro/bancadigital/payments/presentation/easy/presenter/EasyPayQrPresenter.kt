/*
 * Sends QR-code payments for a TravelPaymentView and routes each result to the view or to an error
 * dialog. Three public entry points each build a request and pass a new Subscriber to a
 * SendMoneyService: sendDappNotification fetches a payment option by dapp code, payTravelCredit
 * pays a travel credit, and executeEasyPay fills an EasyPayModel and sends a transfer. Each flow
 * starts with showStep(1) and clears it with showStep(0) when the call completes or fails. The QR
 * string is split on underscores and read by field position. CoDi data is loaded and decrypted
 * once at construction, and executeEasyPay reads it later. Dialogs cast mContext to
 * FragmentActivity, so that is the only kind of context these flows can run with.
 */
package mx.com.dradatro.bancadigital.payments.presentation.easy.presenter

import ObmeVia.account.AccountIdProvider
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesFixedEncryptor
import ObmeVia.crypto.EncryptWS
import ObmeVia.dapp.DappPaymentEnvelope
import ObmeVia.dapp.ResponsePaymentServiceDappTaz
import ObmeVia.dapp.TravelPayRequest
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.views4.TravelPaymentView
import ObmeVia.sendmoney4.SendMoneyRepository
import ObmeVia.sendmoney4.SendMoneyService
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl

import android.app.Dialog
import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credittravel.data.analytics.AnalyticsTravelTracker
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.payments.presentation.services.data.util.EasyPayModel
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.Destino
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.PaymentRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest as RequestExecutePay
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter as GenericMethod

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber
import rx.exceptions.OnErrorNotImplementedException

/**
 * The constructor's view is kept in the view field and used for every callback. TiPresenter's
 * attached view is not read. After the first cast of mContext to FragmentActivity, the compiler
 * smart-casts later uses, which is what lets mContext.finish() compile.
 */
class EasyPayQrPresenter(val mContext: Context, viewEasy: TravelPaymentView) : TiPresenter<TravelPaymentView>() {

    private val tag = EasyPayQrPresenter::class.java.canonicalName
    /**
     * Assigned only in init when codiEnabled is true, and read only there.
     */
    private lateinit var realm: Realm
    /**
     * Starts as an empty model and is replaced in init by the first stored CoDi record.
     * executeEasyPay decrypts its fields to fill the CoDi part of the payment.
     */
    private var coDiDataModel = CoDiDataLocalModel2()

    /**
     * Written by the transfer observer's onNext and read in its onCompleted to decide which
     * outcome to show.
     */
    private var responseExecutePay: TransferResponse? = null

    private val sessionManager: SessionDataRepository = SessionDataRepositoryImpl()
    private val appInfo = DefaultUserAgentProvider()
    private val payRequestService: SendMoneyService = SendMoneyRepository(sessionManager)
    
    private var requestCount: Int = 0
    private val travelCreditTracker: TravelCreditTracker by lazy { AnalyticsTravelTracker() }
    private var view = viewEasy
    
    /**
     * Set in executeEasyPay only on the production-token path: the wall-clock time and the token's
     * elapsedSeconds at the moment it was read.
     */
    private var tokenTimestamp: Long = 0
    private var tokenIndex: Int = 0
    /**
     * Evaluated once per presenter, and true if either enrollment check passes.
     */
    private var codiEnabled = CoDiUtils().isEnrolledBatch() || CoDiUtils().isEnrolled()

    /**
     * The order matters here. The operation id is base64-decoded first, because the decoded id is
     * then the key for decrypting the source account id. An OnErrorNotImplementedException is
     * swallowed, which leaves the model with whatever fields had been set by then.
     */
    init {
        if(codiEnabled) {
            realm = RealmProvider.getInstance()

            try {
                CoDiDataLocalModel(realm).getFirstCoDiData { coDiDataModel = it }
                coDiDataModel.setOperationId(CodiCrypto().base64Decode(coDiDataModel.getOperationId()))
                coDiDataModel.setSourceAccountId(
                    CodiCrypto().decryptMessage(
                        coDiDataModel.getOperationId(),
                        coDiDataModel.getSourceAccountId()
                    )
                )
            } catch (e: OnErrorNotImplementedException){
            }
        }
    }

    /**
     * A fresh subscriber is built for each transfer. onNext only stores the response, and
     * onCompleted picks the outcome. Code 0 shows the success dialog with the operation sequence
     * and key trailer. Any other code shows the service's description and folio. A null response
     * shows the generic error. In every error dialog the primary button only dismisses, and
     * "SALIR" dismisses and finishes the activity.
     */
    private fun createExecutePayObserver(): Subscriber<TransferResponse> {
        return object : Subscriber<TransferResponse>() {
            override fun onCompleted() {
                view.showStep(0)
                if (responseExecutePay != null) {
                    // An operation code of 0 means success, as in the other two flows.
                    if (responseExecutePay!!.getCodigoOperacion() == 0) {
                        val sequenceNumber: String = responseExecutePay!!.operationSequence
                        view.showDialog(sequenceNumber, responseExecutePay!!.keyTrailer)
                    } else {
                        Utils.showServiceErrorFragment(
                            (mContext as FragmentActivity).supportFragmentManager,
                            "Operación no realizada",
                            responseExecutePay!!.getDescripcion(),
                            responseExecutePay!!.getFolio()
                            , primaryVisible = true
                            , primaryText = ""
                            , secondaryVisible = true
                            , secondaryText = "SALIR",
                            callbacks = object :DialogCallbacks{
                                // The primary button has empty text and only closes the dialog, so
                                // the user stays on the screen.
                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                }
                                // The exit button closes the screen.
                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                    mContext.finish()
                                }
                            }
                        )
                    }
                } else {
                    // Completion arrived without any onNext, so there is no description or folio
                    // to show.
                    Utils.showServiceErrorFragment(
                        (mContext as FragmentActivity).supportFragmentManager,
                        "Operación no realizada",
                        mContext.getString(R.string.general_error_service)
                        , ""
                        , primaryVisible = true
                        , primaryText = ""
                        , secondaryVisible = true
                        , secondaryText = "SALIR",
                        callbacks = object :DialogCallbacks{
                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                            }
                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                mContext.finish()
                            }
                        }
                    )
                }
            }

            override fun onError(e: Throwable) {
                // A failed call clears the progress step and shows the generic service error.
                // responseExecutePay is left unchanged.
                view.showStep(0)
                Utils.showServiceErrorFragment(
                    (mContext as FragmentActivity).supportFragmentManager,
                    "Operación no realizada",
                    mContext.getString(R.string.general_error_service)
                    , ""
                    , primaryVisible = true
                    , primaryText = ""
                    , secondaryVisible = true
                    , secondaryText = "SALIR",
                    callbacks = object :DialogCallbacks{
                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                        }
                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            mContext.finish()
                        }
                    }
                )
            }

            override fun onNext(response: TransferResponse) {
                // If several values arrive, only the last one is kept for onCompleted.
                responseExecutePay = response
            }
        }
    }

    /**
     * The "REINTENTAR" button calls sendDappNotification again with type "detalle" and the same
     * showRetry flag. Because a further failure opens this dialog again, the user can keep
     * retrying until choosing "SALIR", which finishes the activity.
     */
    private fun showRetryDialog(
        description: String,
        folio: String,
        dappCode: String,
        showRetry: Boolean
    ) {
        Utils.showServiceErrorFragment(
            (mContext as FragmentActivity).supportFragmentManager!!,
            "Operación no realizada",
            "En este momento, no pudimos concretar la operación. Por favor, reintenta."
            , folio
            , primaryVisible = true
            , primaryText = "REINTENTAR"
            , secondaryVisible = true
            , secondaryText = "SALIR",
            callbacks = object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    sendDappNotification(dappCode, "detalle", showRetry)
                }
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    mContext.finish()
                }
            }
        )
    }

    /**
     * Builds a PaymentRequest from the dapp code, the service type, the session token code and the
     * user agent, then calls fetchProducts. On code 0 the envelope goes to showTravelOption. On a
     * failure code or an error, showRetry picks the retry dialog or a plain view message. onNext
     * does not clear the progress step; onCompleted and onError do.
     */
    fun sendDappNotification(dappCode: String, typeService: String, showRetry: Boolean) {
        view.showStep(1)
        val data = PaymentRequest().withDappCode(dappCode).withType(typeService)
        data.setTokenCode(sessionManager.getTokenCode())
        data.setApplication(appInfo.userAgent)
        payRequestService.fetchProducts(object : Subscriber<DappPaymentEnvelope>() {
            override fun onCompleted() {
                view.showStep(0)
            }

            override fun onError(e: Throwable) {
                view.showStep(0)
                if (showRetry) {
                    showRetryDialog("", "", dappCode, showRetry)
                } else {
                    view.showMessage(mContext.getString(R.string.general_error_service))
                }
            }

            // Example: a nonzero code with showRetry false shows only the service description as a
            // message.
            override fun onNext(response: DappPaymentEnvelope) {
                if (response.getCodigoOperacion() == 0) {
                    view.showTravelOption(response)
                } else {
                    if (showRetry) {
                        showRetryDialog(
                            response.getDescripcion(),
                            response.getFolio(),
                            dappCode,
                            showRetry
                        )
                    } else {
                        view.showMessage(response.getDescripcion())
                    }
                }
            }
        }, data)
    }

    /**
     * Reads QR fields 1 (account), 3 (reference) and 6 (commerce code), so the code must split
     * into at least seven fields, or the array access throws. The token is the stored production
     * token when useProdToken is set, and otherwise the caller's token. The request goes to
     * fetchHistory.
     */
    fun payTravelCredit(token: AuthResult, easyPayModel: EasyPayModel) {
        view.showStep(1)
        val reference = easyPayModel.qrCode
        val replace = "_".toRegex()
        // Trailing empty fields are dropped. For example, "a_b_" splits to ["a","b",""] and
        // becomes ["a","b"], which can leave fewer fields than the indexes below expect.
        val array = reference.split(replace).dropLastWhile { it.isEmpty() }
                .toTypedArray()

        requestCount++

        val repoToken: AccountIdProvider = AccountIdProviderImpl()
        var accountId = ""
        if (easyPayModel.useProdToken) {
            var tokenTem = AuthResult()
            // The new AuthResult is immediately replaced by the provider's production token
            // object.
            tokenTem = repoToken.tokenProdObj
            accountId = tokenTem.token
        } else {
            accountId = token.token
        }
        val data = TravelPayRequest()
        data.setEncryptedToken(EncryptWS.encryptSafeUrl(accountId))
        data.setAccountOrigin(easyPayModel.accountOrigin)
        data.setEncryptedAccount(EncryptWS.encryptSafeUrl(array[1]))


        // The amount is held in cents as text and sent as pesos through Double.toString. For
        // example, "12345" becomes "123.45" and "100" becomes "1.0".
        data.setAmount((easyPayModel.amount.toDouble() / 100.toDouble()).toString())
        data.setCommerceCode(array[6])
        data.setReference(array[3])

        data.setDescription("Dapp " + array[6])
        data.setEncryptedAmount(EncryptWS.encryptSafeUrl(GenericMethod.cleanAmount(easyPayModel.amount)))
        data.setTokenCode(sessionManager.getTokenCode())
        data.setAplicacion(appInfo.userAgent)
        data.setLatitude(ILocationObject.latitude.toDouble())
        data.setLongitude(ILocationObject.longitude.toDouble())
        data.setEncryptedAmountDecimal(AesFixedEncryptor.encryptClean((easyPayModel.amount.toDouble() / 100.toDouble()).toString()))
        // accountOrigin is taken as EncryptWS-encrypted. It is decrypted and then encrypted again
        // with AesFixedEncryptor.
        data.setEncryptedAccountOrigin(AesFixedEncryptor.encryptClean(EncryptWS.decryptSafeUrl(easyPayModel.accountOrigin)))

        payRequestService.fetchHistory(object : Subscriber<ResponsePaymentServiceDappTaz>() {
            override fun onCompleted() {
                view.showStep(0)
            }
            // A failure is tracked as "fincadoTaz" when travel is available, and the step is
            // cleared. No dialog or message is shown in this case.
            override fun onError(e: Throwable) {
                if (view.isTravelAvailable()) {
                    travelCreditTracker.track(TravelCreditTracker.Event.ERROR_ON_PAY, errorDetail = "fincadoTaz")
                }
                view.showStep(0)
            }

            // Analytics events are sent only when view.isTravelAvailable() is true. The display
            // logic runs either way.
            override fun onNext(response: ResponsePaymentServiceDappTaz) {
                if (response.getCodigoOperacion() == 0) {
                    view.showTravelDetail(response)
                    if (view.isTravelAvailable()) {
                        // A successful payment is tracked with the destination, the amount still
                        // in cents, and the term and folio from the response.
                        travelCreditTracker.track(
                            TravelCreditTracker.Event.SUCCESS_PAY,
                            view.getTravelDataToPay()?.destino,
                            amount = easyPayModel.amount,
                            term = response.plazo.toString(),
                            folio = response.getFolio().toString()
                        )
                    }
                } else {
                    if (view.isTravelAvailable()) {
                        travelCreditTracker.track(TravelCreditTracker.Event.ERROR_ON_PAY, errorDetail = response.getCodigoOperacion().toString())
                    }

                    // Only the primary "SALIR" button is visible, and both callbacks finish the
                    // activity, so a rejected payment always leaves the screen.
                    Utils.showServiceErrorFragment(
                        fragmentManager = (mContext as FragmentActivity).supportFragmentManager,
                        title = "Operación no realizada",
                        description = response.getDescripcion(),
                        folio = response.getFolio(),
                        primaryVisible = true,
                        primaryText = "SALIR",
                        secondaryVisible = false,
                        secondaryText = "SALIR",
                        callbacks =  object: DialogCallbacks {
                            override fun onStart(dialog: Dialog) {
                                if (view.isTravelAvailable()) {
                                    travelCreditTracker.track(TravelCreditTracker.Event.ERROR_ON_PAY_EXIT)
                                }
                                dialog.dismiss()
                                mContext.finish()
                            }
                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                mContext.finish()
                            }
                        }
                    )
                }
            }
        }, data)
    }

    /**
     * Reads the batch-enrollment flag from default shared preferences and parses the QR code as in
     * payTravelCredit. It then fills easyPayModel with the date, amounts, QR fields, concept label
     * and, for CoDi codes, the CoDi fields. Finally it builds a transfer request from the model
     * and sends it through loadAccounts.
     */
    fun executeEasyPay(token: AuthResult, easyPayModel: EasyPayModel) {
        view.showStep(1)
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val enrolledBatch = defaultSharedPreferences.getBoolean("androidConsultEnrollmentBatch", false)

        val reference = easyPayModel.qrCode
        val array = reference.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        var accountOrigin = easyPayModel.accountOrigin
        val senderName: String
        // A digits-only origin is sent encrypted from here on
        if (TextUtils.isDigitsOnly(accountOrigin)) {
            accountOrigin = EncryptWS.encryptSafeUrl(accountOrigin)
            // In this branch senderName takes the encrypted text, and in the other branch the
            // decrypted text. Its length, used below for the CoDi account type and the
            // 16-character check, depends on which branch ran.
            senderName = accountOrigin
        } else {
            senderName = EncryptWS.decryptSafeUrl(accountOrigin)
        }

        // Formats "today" as dd-MM-yyyy in the US locale.
        val timestamp = GenericMethod.transformDate("Hoy", SimpleDateFormat("dd-MM-yyyy", Locale.US)).text
        easyPayModel.setTodayDate(timestamp)

        // The key type depends only on the trimmed length of QR field 1.
        easyPayModel.setKeyType(GenericMethod.productLabel(array[1].trim { it <= ' ' }.length))

        // Uses the same cents-to-pesos conversion as payTravelCredit, so "2550" gives "25.5".
        easyPayModel.setAmountInPesos((easyPayModel.amount.toDouble() / 100.toDouble()).toString())

        //Ya se crea la variable cifrada EncryptWS con el monto
        easyPayModel.setEncryptedAmount(EncryptWS.encryptSafeUrl(GenericMethod.formatAmount(easyPayModel.amount)))

        // Field 0 must parse as an integer, or toInt throws NumberFormatException.
        easyPayModel.setQrType(array[0].toInt())
        easyPayModel.setQrAccount(array[1])
        easyPayModel.setQrReference(array[3])

        easyPayModel.setOriginAccount(accountOrigin)
        // QR type 1 takes priority: "1_…" gives "Pago facil CO" whatever the field count. Exactly
        // seven fields with a non-empty field 6 give "Dapp " plus field 6. Every other case,
        // including eight-field codes of another type, gives "Pago facil".
        easyPayModel.setConceptLabel(when {
            array[0].toInt() == 1 -> "Pago facil CO"
            array.size == 7 && array[6].isNotEmpty() -> "Dapp " + array[6]
            else -> "Pago facil"
        })
        easyPayModel.setFromQr(true)
        easyPayModel.setQrPaymentEnabled(true)
        // CoDi fields are filled only when the stored batch flag is set, the presenter found CoDi
        // enrollment, and the code has exactly eight fields. Fields 4 through 7 are then read.
        if(enrolledBatch && codiEnabled && array.size == 8){
            val notice =  array[5] + CoDiMessageBuilder().getNoticeSuffix()
            // Each value is decrypted with the operation id and source account id that init
            // already decoded.
            easyPayModel.setCodiAccountId(CodiCrypto().decryptWithAccount(coDiDataModel.getOperationId(), coDiDataModel.getSourceAccountId(), coDiDataModel.getDestinationAccountId()))
            easyPayModel.setCodiAlias(EncryptWS.encryptSafeUrl(CodiCrypto().decryptWithAccount(coDiDataModel.getOperationId(), coDiDataModel.getSourceAccountId(), coDiDataModel.alias)))
            easyPayModel.setCodiBank(CodiCrypto().decryptWithAccount(coDiDataModel.getOperationId(), coDiDataModel.getSourceAccountId(), coDiDataModel.getBankName()))
            // The account type comes from senderName's length, which differs between the encrypted
            // and plain branches above.
            easyPayModel.setCodiAccountType(CoDiMessageBuilder().getAccountTypeByLength(senderName.length))
            easyPayModel.setCodiOperationType("40")
            easyPayModel.setMcc(EncryptWS.encryptSafeUrl(array[6]))
            easyPayModel.setDrc(EncryptWS.encryptSafeUrl(array[4]))
            easyPayModel.setTip(EncryptWS.encryptSafeUrl("0"))
            easyPayModel.setCodiStatus(array[7])
            easyPayModel.setNoticeText(notice)
            easyPayModel.setCodiConcept(notice)
        }
        val repoToken: AccountIdProvider = AccountIdProviderImpl()
        var accountId = ""
        if (easyPayModel.useProdToken) {
            var tokenTem = AuthResult()
            tokenTem = repoToken.tokenProdObj
            // These record when the production token was read and its elapsed seconds. They are
            // stored in fields but not added to the request below.
            tokenTimestamp = System.currentTimeMillis()
            tokenIndex = tokenTem.elapsedSeconds
            accountId = tokenTem.token
        } else {
            accountId = token.token
        }
        val destino = Destino()
        // Spaces are removed from the code's account (field 1) before it is encrypted.
        destino.tarjeta = EncryptWS.encryptSafeUrl(easyPayModel.qrAccount.replace(" ".toRegex(), ""))
        // The request is only sent when senderName is not 16 characters long. Otherwise nothing is
        // sent, the progress step is cleared and a message is shown.
        if(senderName.length != 16) {
            // The origin sent is easyPayModel.originAccount, which was set above to accountOrigin
            // and may therefore be the encrypted form. withClearAmount parses amountSms as a
            // Double, so a non-numeric value throws here before anything is sent.
            val data = RequestExecutePay()
                .withAmount(easyPayModel.amount)
                .withReferenceNumber(easyPayModel.referenceNumber)
                .withOrigin(easyPayModel.originAccount)
                .withDestination(destino)
                .withLatitude(ILocationObject.latitude)
                .withLongitude(ILocationObject.longitude)
                .withPassword(easyPayModel.password)
                .withConcept(easyPayModel.concept)
                .withIp(easyPayModel.ip)
                .withDescription(easyPayModel.description)
                .withEasyPayment(easyPayModel.easyPayment)
                .withOperationDate(easyPayModel.operationDate)
                .withToken(EncryptWS.encryptSafeUrl(accountId))
                .withAdditionalPhone(easyPayModel.additionalPhone)
                .withSmsAmount(easyPayModel.amountSms)
                .withIgnoreFrequent(easyPayModel.ignoreFrequent)
                .withClabeAccount(easyPayModel.clabeAccount)
                .withSenderPhone(easyPayModel.senderPhone)
                .withSenderCheckDigit(easyPayModel.senderCheckDigit)
                .withSenderAccountType(easyPayModel.senderAccountType)
                .withSenderName(easyPayModel.senderName)
                .withBeneficiaryPhone(easyPayModel.beneficiaryPhone)
                .withBeneficiaryAccountType(easyPayModel.beneficiaryAccountType)
                .withBeneficiaryName(easyPayModel.description)
                .withBeneficiaryCheckDigit(easyPayModel.beneficiaryCheckDigit)
                .withNoticeTypeId(easyPayModel.noticeTypeId)
                .withBeneficiaryKeyType(easyPayModel.beneficiaryKeyType)
                .withStatusCoDi(easyPayModel.statusCoDi)
                .withInstitution(easyPayModel.institution)
                .withPlatformFolio(easyPayModel.platformFolio)
                .withTrackingCode(easyPayModel.trackingCode)
                .withCommission(easyPayModel.commission)
                .withClearAmount(easyPayModel.amountSms.toDouble())
            // The token code, the remaining token time and the user agent are set on the built
            // request rather than through the builder.
            data.setTokenCode(sessionManager.getTokenCode())
            data.setTokenRemainingTime(Utils.getTokenRemainingTime())
            data.setAplicacion(appInfo.userAgent)

            // The result is handled by a new observer that stores the response and acts only when
            // the call completes or fails.
            payRequestService.loadAccounts(createExecutePayObserver(), data)
        } else {
            view.showStep(0)
            view.showMessage(mContext.getString(R.string.general_error_service))
        }
    }
}
