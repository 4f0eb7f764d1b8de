/*
 * Builds and sends CoDi refund requests and a follow-up payment sign-up for a checkout screen,
 * starting from the first CoDi record stored in Realm. On construction the record is loaded and
 * its operationId and sourceAccount are decoded. Most other fields are decrypted on demand with
 * those two as keys. loadToken fetches a push token and then signs and sends a sign-up request.
 * submitRefund turns a RefundModel into a TransferRequest and sends it to the CT or CS endpoint.
 * Results are observed on the main thread and reported through the CheckoutView or an error
 * dialog. The owner must call closeRealm when done.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyreturn.presenter

import ObmeVia.accounts2.AccountRepository
import ObmeVia.accounts2.AccountService
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.request7.ReceiveMoneyResponse
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.transfer2.TransferRequest
import ObmeVia.transfer2.TransferTrackingResponse
import ObmeVia.view2.CheckoutView
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import io.realm.Realm
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.RefundModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.DeleteCoDiDB
import mx.com.dradatro.bancadigital.codi.util.CoDiSessionState
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codi.util.FcmTokenProvider
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter as GenericMethod
import mx.com.dradatro.bazdigitalmovil.R

class CoDiPayReturnPresenter(private val context: Context, private val view: CheckoutView){

    /**
     * Holds the stored CoDi record. After init, operationId and sourceAccount are in decoded form
     * and every other field is still as stored.
     */
    private var dataModel = CoDiDataLocalModel2()
    private val appProvider: UserAgentProvider=DefaultUserAgentProvider()
    private var token: String = ""
    private val sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private val accountRepository: AccountService = AccountRepository(sessionRepository)
    private val service: CoDiService = CoDiServiceImpl()
    /**
     * Opened once per presenter and released only by closeRealm.
     */
    private val realm: Realm = RealmProvider.getInstance()

    /**
     * Success handler for sendPaymentRequest. The response is received and not used.
     */
    private val emptyResultCallback: Action1<ReceiveMoneyResponse?> = object : Action1<ReceiveMoneyResponse?> {
        override fun call(response: ReceiveMoneyResponse?) {
        }
    }
    private val errorLogCallback: Action1<Throwable> = object : Action1<Throwable> {
        override fun call(error: Throwable) {
            error.message
            error.cause
        }
    }

    init {
        // Replaces the default dataModel with the first stored record through the callback. The
        // next two lines read dataModel, so they see the loaded record only if this callback has
        // already run.
        CoDiDataLocalModel(realm).getFirstCoDiData { this.dataModel = it }
        // Decoded first because the decoded operationId is the key for the sourceAccount
        // decryption on the next line and for every later decryptWithKeys call.
        dataModel.operationId = CodiCrypto().base64Decode(dataModel.operationId)
        dataModel.sourceAccount = CodiCrypto().decryptMessage(dataModel.operationId,dataModel.sourceAccount)
    }

    fun closeRealm() = realm.close()

    fun getAccountAllowed(accountClabe: String): AccountAllowed {
        return accountRepository.getAccount(accountClabe)
    }

    fun loadToken() {
        // Decrypts the expirationDate field with the two init-decoded keys to get the id passed to
        // the token provider.
        val id = CodiCrypto().decryptWithKeys(dataModel.operationId, dataModel.sourceAccount,dataModel.expirationDate)
        FcmTokenProvider().fetchToken(id) {
            // A blank token ends the flow here, and no sign-up request is sent.
            if (!it.isBlank()) sendPaymentRequest(it)
        }
    }

    private fun sendPaymentRequest(token: String) {
        // Stores the token in the field. The fallback to the decrypted currency field applies only
        // to an empty argument.
        this@CoDiPayReturnPresenter.token = token.ifEmpty { CodiCrypto().decryptWithKeys(dataModel.operationId,dataModel.sourceAccount,dataModel.currency) }
        val payeeNameHmac = CodiCrypto().decryptWithKeys(dataModel.operationId,dataModel.sourceAccount,dataModel.payeeName)
        val paymentConcept = CodiCrypto().decryptWithKeys(dataModel.operationId,dataModel.sourceAccount,dataModel.concept)
        // The decrypted bank field goes through padWithZeros with length 3. It is later parsed
        // with toInt, so it must hold only digits or a NumberFormatException is thrown.
        val bankNumber = CoDiMessageBuilder().padWithZeros(CodiCrypto().decryptWithKeys(dataModel.operationId,dataModel.sourceAccount,dataModel.bankName),3)

        // HMAC over payee, bank number and token, keyed with the source account
        val requestHmac: String = payeeNameHmac + bankNumber + token
        // The HMAC input is the plain concatenation of payee, bank number and token. Any change to
        // their order or padding changes the signature. A null result fails at the !! below before
        // the request is made.
        val hmac = CodiCrypto().hmacSha256(dataModel.sourceAccount.toByteArray(Charsets.UTF_8), requestHmac)
        // Runs on the IO scheduler. Callbacks arrive on the Android main thread.
        service.signUpSubsequent(payeeNameHmac, bankNumber.toInt(), paymentConcept, token, hmac!!,
            ILocationObject.latitude, ILocationObject.longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(emptyResultCallback, errorLogCallback)
    }

    /**
     * Derives every refund field from mRefundModel, the decoded dataModel and the auth token, then
     * hands the request to the CT or CS sender. The isPartial flag picks which field rules apply,
     * while isPartReturn is recomputed from amounts.
     */
    fun submitRefund(token: AuthResult, mAmountToPay: Double, mRefundModel: RefundModel, isPartial: Boolean) {

        // Only an operationType of exactly "1" gives CT. Every other value is treated as CS.
        val qrType = if(mRefundModel.operationType == "1") "CT" else "CS"
        // Keeps only the digits of the formatted currency string, so a result like "$1,234.50"
        // becomes "123450".
        val amountFormated = GenericMethodAmountFormat.formatUsdCurrency(mAmountToPay).replace("[^0-9]".toRegex(), "")
        // Although named devicePhone, this value is sent below as the payer name.
        val devicePhone = CodiCrypto().decryptWithKeys(dataModel.operationId, dataModel.sourceAccount, dataModel.destinationAccount)

        val paymentType: String
        var beneficiaryAccountTypeOrData2: String
        var paymentConcept: String
        var operationStatus: String
        val operationAmount: String
        var beneficiary: String = ""
        var beneficiaryAccount: String = ""

        // A digits-only account is treated as plain and encrypted here. Anything else is assumed
        // to be encrypted already. TextUtils.isDigitsOnly returns true for an empty string, so an
        // empty account is also encrypted.
        val cuentaOrigen = if (TextUtils.isDigitsOnly(mRefundModel.sourceAccount)) EncryptWS.encryptSafeUrl(mRefundModel.sourceAccount) else mRefundModel.sourceAccount

        // The payer account type is derived from the length of the plain account, so the value is
        // decrypted again after the encryption above.
        val payerAccountType = CoDiMessageBuilder().padLength(EncryptWS.decryptTrimmed(cuentaOrigen).length)
        val devicePhoneRespTmp = devicePhone
        val mTokenStr = token.token
        // Every refund is sent with return code "01" and, below, operation status "R1".
        var returnCode = "01"
        var auxPaymentReturn = amountFormated
        var isPartReturn = true

        if (isPartial) {
            // In the partial path, the partial-return flag compares the model's returnAmount with
            // movementType. The amount passed in is not used for this comparison.
            isPartReturn = mRefundModel.returnAmount.toDouble() < mRefundModel.movementType.toDouble()
            beneficiary = EncryptWS.encryptSafeUrl(mRefundModel.cuentaDestino)
            beneficiaryAccountTypeOrData2 = mRefundModel.beneficiaryType.toString()
            var concept: String = mRefundModel.paymentConcept
            val length = mRefundModel.paymentConcept.length
            // Takes the last 9 characters of the concept. A concept shorter than 9 characters
            // is taken whole.
            val conceptEnd = concept.substring((length - 9).coerceAtLeast(0), mRefundModel.paymentConcept.length)
            // For example, a concept of "REF0012345678" gives "012345678 DEVOLUCION CODI".
            paymentConcept = conceptEnd.trim() + " DEVOLUCION CODI"

            // CT refunds send an encrypted amount and the fixed bank code "040127".
            if (qrType == "CT") {
                paymentType = "DP"
                auxPaymentReturn = EncryptWS.encryptSafeUrl(GenericMethod.formatAmountForService(amountFormated))
                beneficiaryAccount = "040127"
            } else {
                paymentType = "01"
                auxPaymentReturn = GenericMethod.formatAmountForService(amountFormated)
                beneficiaryAccount = CoDiMessageBuilder().padWithZeros(mRefundModel.beneficiaryCic, 6)
            }

        } else {
            // In the full path, the flag compares the amount passed in with movementType.
            isPartReturn = mAmountToPay < mRefundModel.movementType.toDouble()
            paymentConcept = ""
            beneficiaryAccountTypeOrData2 = ""
            if (qrType == "CT") {
                paymentType = "D9"
                auxPaymentReturn = EncryptWS.encryptSafeUrl(GenericMethod.formatAmountForService(amountFormated))
                beneficiary = EncryptWS.encryptSafeUrl(mRefundModel.cuentaDestino)
                beneficiaryAccountTypeOrData2 = CoDiMessageBuilder().padLength(mRefundModel.cuentaDestino.length).toString()
                // Unlike the partial path, the whole concept is passed through padWithZeros with
                // length 9 instead of being cut to its last 9 characters.
                paymentConcept = CoDiMessageBuilder().padWithZeros(mRefundModel.paymentConcept, 9) + " DEVOLUCION CODI"
                beneficiaryAccount = "040127"
            } else {
                // In full CS refunds, paymentConcept stays empty.
                paymentType = "01"
                auxPaymentReturn = GenericMethod.formatAmountForService(amountFormated)
                beneficiaryAccount = CoDiMessageBuilder().padWithZeros(mRefundModel.beneficiaryCic, 6)
                beneficiary = EncryptWS.encryptSafeUrl(mRefundModel.cuentaDestino)
                // The account type comes from the length of the plain destination, so it is
                // decrypted straight after being encrypted.
                beneficiaryAccountTypeOrData2 = CoDiMessageBuilder().padLength(EncryptWS.decryptTrimmed(beneficiary).length)
            }
        }
        operationAmount = auxPaymentReturn
        operationStatus = "R1"

        // The merchant id is the base64-decoded operationId from init. The token, both phones and
        // the zero fee are encrypted with encryptSafeUrl. The free fields are sent empty.
        val operation = TransferRequest()
            .setPlatformFolio(mRefundModel.idCode)
            .setPaymentType(paymentType)
            .setTracking(mRefundModel.trackingCode)
            .setSourceAccount(cuentaOrigen)
            .setPayerName(devicePhoneRespTmp)
            .setBeneficiaryBank(beneficiaryAccount)
            .setBeneficiaryName(mRefundModel.beneficiaryName)
            .setPayerCheckDigit(mRefundModel.payerCheckDigit.toString())
            .setBeneficiaryCheckDigit(mRefundModel.beneficiaryCheckDigit.toString())
            .setPayerPhone(EncryptWS.encryptSafeUrl(CoDiMessageBuilder().normalizeAlias(mRefundModel.ncv)))
            .setBeneficiaryPhone(EncryptWS.encryptSafeUrl(mRefundModel.ncc))
            .setBeneficiaryAccountType(beneficiaryAccountTypeOrData2)
            .setPayerAccountType(payerAccountType)
            .setReturnCode(returnCode)
            .setDestinationAccount(beneficiary)
            .setOperationAmount(operationAmount)
            .setPaymentConcept(paymentConcept)
            .setNumericReference(mRefundModel.referenceNumeric)
            .setMerchantId(dataModel.operationId)
            .setToken(EncryptWS.encryptSafeUrl(mTokenStr))
            .setBeneficiaryIndicator("02")
            .setFreeFlag("")
            .setFreeField("")
            .setFreeAmount("")
            .setLatitude(ILocationObject.latitude)
            .setLongitude(ILocationObject.longitude)
            .setFeePayment("1")
            .setFeeAmount(EncryptWS.encryptSafeUrl("0"))
            .setOriginalOperationDate(mRefundModel.originalOperationDate)
            .setPartialReturn(isPartReturn)
            .setOperationStatus(operationStatus)
        // The session token code and the user agent are set after the chained builder calls.
        operation.setTokenCode(sessionRepository.tokenCode)
        operation.setAplicacion(appProvider.getUserAgent())

        // CT and CS refunds go to different service endpoints
        when(qrType) {
            "CT" -> sendCtRefund(operation, mRefundModel.baseId)
            "CS" -> sendCsRefund(operation, mRefundModel.baseId)
        }
    }

    /**
     * Sends a CT refund through queryQdDetail. notId identifies the notification and the stored
     * rows that are cleared on success.
     */
    private fun sendCtRefund(transferRequest: TransferRequest, notId: Long) {
        service.queryQdDetail(transferRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<TransferTrackingResponse> {
            override fun call(aResponse: TransferTrackingResponse) {
                // The step indicator is reset on every outcome before the result is handled.
                view.showStep(0)
                // A codigoOperacion of 0 means success. Any other code shows the service's own
                // description and folio.
                if (aResponse.codigoOperacion == 0) {
                    // The notification is cancelled and its stored rows deleted only on success,
                    // so a failed refund leaves them in place.
                    CoDiUtils().cancelNotification(context, notId)
                    DeleteCoDiDB().removeNotificationsById(notId)
                    view.showMessage(aResponse.folio, aResponse.getTrackingNumber())
                } else {
                    // The context must be a FragmentActivity, or this cast throws. The fifth
                    // argument is false only when CoDiSessionState.counter equals 3.
                    Utils.showServiceErrorFragment(
                        (context as FragmentActivity).supportFragmentManager,
                        "Operación no realizada", aResponse.descripcion,
                        aResponse.folio, CoDiSessionState.counter != 3, "", true, "",
                        object : DialogCallbacks {
                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                            }

                            // Cancelling the dialog also finishes the activity. Starting it only
                            // dismisses the dialog.
                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                context.finish()
                            }
                        })
                }
            }
        }, object : Action1<Throwable> {
            override fun call(error: Throwable) {
                view.showStep(0)
                // Transport or parsing errors show the generic service message with an empty
                // folio.
                Utils.Companion.showServiceErrorFragment(
                    (context as FragmentActivity).supportFragmentManager,
                    "Operación no realizada", context.getString(R.string.general_error_service),
                    "", true, "", true, "",
                    object : DialogCallbacks {
                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                        }

                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            context.finish()
                        }
                    })
            }
        })
    }

    /**
     * Mirrors sendCtRefund but calls queryQdStatus and reads the tracking value through
     * getTracking.
     */
    private fun sendCsRefund(transferRequest: TransferRequest, notId: Long) {
        service.queryQdStatus(transferRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<TransferTrackingResponse> {
            override fun call(aResponse: TransferTrackingResponse) {
                view.showStep(0)
                // Success clears the notification and its stored rows the same way as for CT
                // refunds.
                if (aResponse.codigoOperacion == 0) {
                    CoDiUtils().cancelNotification(context, notId)
                    DeleteCoDiDB().removeNotificationsById(notId)
                    view.showMessage(aResponse.folio, aResponse.getTracking())
                } else {
                    // Failure handling and dialog behaviour match the CT path.
                    Utils.showServiceErrorFragment(
                        (context as FragmentActivity).supportFragmentManager,
                        "Operación no realizada", aResponse.descripcion,
                        aResponse.folio, CoDiSessionState.counter != 3, "", true, "",
                        object : DialogCallbacks {
                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                            }

                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                context.finish()
                            }
                        })
                }
            }
        }, object : Action1<Throwable> {
            override fun call(error: Throwable) {
                view.showStep(0)
                val responseStr = """${error.cause}${error.message}"""
                // A thrown error shows the generic service message. The error's own text is not
                // passed to the dialog.
                Utils.Companion.showServiceErrorFragment(
                    (context as FragmentActivity).supportFragmentManager,
                    "Operación no realizada", context.getString(R.string.general_error_service),
                    "", true, "", true, "",
                    object : DialogCallbacks {
                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                        }

                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            context.finish()
                        }
                    })
            }
        })
    }
}
