/*
 * Drives a supermarket QR payment screen and reports each result back to the view.
 * validateAndFetch checks a stored credit status, the product code and a partner flag. On success,
 * fetchAccounts loads accounts, processItems picks a TAZ card when the first item has quantity 0,
 * and submitAmount validates the amount. startPayment stores the QR request and validation
 * response, then submits the payment, taking the card from either the TAZ account or uniqueClient.
 * Failures go through showErrorDialog, whose accept handler reads resultCode to track the outcome,
 * retry a -10515 rejection, or finish the screen.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.presenter

import ObmeVia.account4.AccountResponse
import ObmeVia.crypto.EncryptWS
import ObmeVia.crypto.EncryptWSCredit
import ObmeVia.supermarket.SupermarketValidationView
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.database.AccountRepository
import ObmeVia.format2.StringFormatter
import ObmeVia.products.ProductCodes
import rx.schedulers.Schedulers
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import ObmeVia.qrpayment.SupermarketRepository
import ObmeVia.qrpayment.SupermarketRepositoryImpl
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTrackerImpl
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AbonoRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceQRRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceValidateTazResponse
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.OriginAccount
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.PaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.TazPaymentRequest
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * inputLogIn is passed unchanged to every tracker event as the second argument; superView receives
 * all results, progress changes and the finish call.
 */
class SupermarketQrPresenter(
    mContext: Context,
    private val superView: SupermarketValidationView,
    private val inputLogIn: String
) : TiPresenter<SupermarketValidationView>() {

    /**
     * Used for string resources and trackers, and cast to FragmentActivity in showErrorDialog, so
     * it must be a FragmentActivity whenever an error dialog is shown.
     */
    private val mContext: Context = mContext

    private val accountsService: FrequentPaymentsService = FrequentPaymentsRepository(mContext)
    /**
     * getCreditBalance must return exactly this value for validateAndFetch to go on to
     * fetchAccounts.
     */
    private val expectedCount = 1
    // Outcome of the last failed payment: 1 allows a retry, 2 is a generic failure, -10520 a rejection
    private var resultCode = 0
    /**
     * Filled by fetchAccounts and read by processItems; submitPayment receives it as a parameter
     * but builds the request without it.
     */
    private var items: List<PaymentDetails> = arrayListOf()
    private val paymentService: SupermarketRepository = SupermarketRepositoryImpl()
    /**
     * Both lateinit fields are assigned only in startPayment, so submitPayment, buildResume and
     * the tracking in the dialog handler throw UninitializedPropertyAccessException if they run
     * before it.
     */
    private lateinit var commerceQRRequest: CommerceQRRequest
    private lateinit var commerceTazResponse: CommerceValidateTazResponse
    /**
     * hasTazAccount, cardNumberTaz and accountName are set together in processItems and decide
     * which card submitPayment, payWithTaz and buildResume use; they are never reset to their
     * defaults.
     */
    private var hasTazAccount: Boolean = false
    private var cardNumberTaz: String = ""
    private var accountName: String = ""
    /**
     * Set to true when a -10515 retry is accepted and never cleared, so every later submitPayment
     * on this presenter sends attempt 1.
     */
    private var retried: Boolean = false

    /**
     * Holds the "isPartner" flag that validateAndFetch reads, defaulting to false when absent.
     */
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

    /**
     * Reads the stored account response and converts saldoCredito.lcrStatus to Int. Returns 0 when
     * saldoCredito is null or nothing is emitted before the return; toInt throws if lcrStatus is
     * not numeric.
     */
    private fun getCreditBalance(): Int {

        val realm = RealmProvider.getInstance()
        var monto = 0

        AccountRepository(realm).accountResponse.subscribe(object : Action1<AccountResponse> {

            override fun call(response: AccountResponse) {
                val saldoCredito = response.saldoCredito
                if (saldoCredito != null) {
                    monto = saldoCredito.lcrStatus.toInt()
                }
            }
        })

        // The realm is closed here, so only values the subscription delivered before this point
        // reach monto.
        realm.close()

        return monto
    }


    /**
     * All three conditions must hold: a credit status equal to expectedCount (1), product code
     * "N4", and not a partner. Otherwise the view gets showTazError(null) and no request is sent.
     */
    fun validateAndFetch(amount: String) {
        val isPartner = preferences.getBoolean("isPartner", false)
        val hasCredit = getCreditBalance() == expectedCount

        if (hasCredit && ProductCodes.getProductCode() == "N4" && !isPartner) {
            fetchAccounts(amount)
        } else {
            superView.showTazError(null)
        }
    }

    /**
     * Only when the first item has quantity 0 are all items walked, so the last one's description
     * and code are kept. The !! throws if either is null. submitAmount runs in every case,
     * including when items is empty.
     */
    fun processItems(amount: String) {

        if (items.isNotEmpty()) {
            if (items[0].quantity == 0) {
                for (account in items) {
                    hasTazAccount = true
                    // description is kept encrypted; later users decrypt it with
                    // EncryptWS.decryptSafeUrl before masking or re-encrypting.
                    cardNumberTaz = account.description!!
                    accountName = account.code!!
                }
            }
        }

        submitAmount(amount)
    }


    /**
     * amount is not sent here; it is only carried through onNext into processItems and then
     * submitAmount.
     */
    fun fetchAccounts(amount: String) {

        val accountTypes = arrayListOf<String>()
        // The lookup is limited to this single account type name.
        accountTypes.add(mContext.getString(R.string.credit_account_name_taz))

        val subscriber = object : rx.Subscriber<List<PaymentDetails>>() {

            // On a failed lookup processItems never runs, so no amount validation happens and only
            // the alert and progress reset occur.
            override fun onError(e: Throwable) {

                val errorMessage = mContext.getString(R.string.connection_error_message)
                superView.showAlert(errorMessage)
                superView.setProgress(0)
            }

            override fun onNext(response: List<PaymentDetails>) {
                items = response
                processItems(amount)
            }

            override fun onCompleted() {}
        }

        // The second argument is a fixed 0.0 amount, not the amount passed in.
        accountsService.fetchAccountsByAmount(
            subscriber,
            0.0,
            accountTypes.toTypedArray()
        )

    }

    /**
     * Sends the amount as given, unencrypted, and switches work to the io scheduler with callbacks
     * on the main thread, like the other service calls here. Progress is set to 1 before the call
     * and back to 0 in both callbacks.
     */
    fun submitAmount(amount: String) {

        val request = TazPaymentRequest()
        request.setAmount(amount)

        superView.setProgress(1)

        paymentService.validateTaz(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<CommerceValidateTazResponse> {

                override fun call(response: CommerceValidateTazResponse) {
                    // The view's showTazError gets the response when codigoOperacion is 0 and null
                    // for any other code.
                    if (response.codigoOperacion == 0) {
                        superView.showTazError(response)
                    } else {
                        superView.showTazError(null)
                    }
                    superView.setProgress(0)
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    val connectionMessage = mContext.getString(R.string.connection_error_message)
                    showErrorDialog(connectionMessage, "", "SALIR", false)
                    superView.setProgress(0)
                }
            })
    }


    fun payWithTaz(
        commerceQRRequest: CommerceQRRequest,
        commerceTazResponse: CommerceValidateTazResponse
    ) {

        val amountCipher = StringFormatter.formatUsdCurrency(commerceQRRequest.monto.toDouble()).toString()
            .replace("$", "").replace(".", "").replace(",", "")
        val request = TazPaymentRequest()

        if (hasTazAccount) {
            // The stored card is decrypted with EncryptWS and re-encrypted with EncryptWSCredit;
            // without a TAZ account uniqueClient is encrypted directly.
            request.setEncryptedTazCu(EncryptWSCredit.encryptSafeUrl(EncryptWS.decryptSafeUrl(cardNumberTaz)))
        } else {
            request.setEncryptedTazCu(EncryptWSCredit.encryptSafeUrl(commerceTazResponse.uniqueClient))
        }

        // The setters chain, so alnovaAmount is set on the object returned by setMerchant.
        request.setAmount(EncryptWSCredit.encryptSafeUrl(commerceQRRequest.monto))
            .setAffiliationNumber(commerceQRRequest.idComercio)
            .setMerchant(commerceQRRequest.nombreComercio)
            .setAlnovaAmount(EncryptWS.encryptSafeUrl(TextFormatter.formatAmountForService(amountCipher)))


        // The amount is sent twice: monto as is under EncryptWSCredit, and the digits-only
        // amountCipher, passed through formatAmountForService, under EncryptWS.
        superView.setProgress(1)

        paymentService.validateTazAlternate(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<CommerceValidateTazResponse> {

                override fun call(response: CommerceValidateTazResponse) {
                    // On success the view gets showTazValidation; any other code shows a dialog
                    // with the response folio and a single SALIR button.
                    if (response.codigoOperacion == 0) {
                        superView.showTazValidation(response)
                    } else {
                        showErrorDialog(
                            response.descripcion,
                            response.folio,
                            "SALIR",
                            false
                        )
                    }
                    superView.setProgress(0)
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    val connectionMessage = mContext.getString(R.string.connection_error_message)
                    showErrorDialog(connectionMessage, "", "SALIR", false)
                    superView.setProgress(0)
                }
            })
    }


    /**
     * Tracks TAG_052 with the merchant name, then stores both arguments into the lateinit fields
     * before submitPayment reads them; this order must be kept.
     */
    fun startPayment(
        commerceQRRequest: CommerceQRRequest,
        commerceTazResponse: CommerceValidateTazResponse
    ) {

        NewAztecaPayTrackerImpl(mContext).trackNewAztecaPayEventV2(
            NewAztecaPayTracker.AztecaPayEvent.TAG_052,
            inputLogIn,
            commerceQRRequest.nombreComercio
        )

        this.commerceQRRequest = commerceQRRequest
        this.commerceTazResponse = commerceTazResponse
        submitPayment(items)
    }


    /**
     * A successful response is turned into a CAT label for showInfoCategory. The !! throws if
     * catNormal is null, and the throw happens inside the success callback.
     */
    fun requestTazInfo(request: AbonoRequest) {

        superView.setProgress(1)

        paymentService.getServicePayment(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<CatNormalRequest> {

                override fun call(response: CatNormalRequest) {
                    if (response.codigoOperacion == 0) {
                        superView.showInfoCategory(buildCatLabel(response.catNormal!!))
                    } else {
                        showErrorDialog(
                            response.descripcion,
                            response.folio,
                            "SALIR",
                            false
                        )
                    }
                    superView.setProgress(0)
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    val connectionMessage = mContext.getString(R.string.connection_error_message)
                    showErrorDialog(connectionMessage, "", "SALIR", false)
                    superView.setProgress(0)
                }
            })

    }

    /**
     * For cat "45.2" this returns "CAT (Costo Anual Total) 45.2% SIN IVA.".
     */
    private fun buildCatLabel(cat: String): String {
        return "CAT (Costo Anual Total) " + cat + "% SIN IVA."
    }


    /**
     * Builds the payment from the stored QR request and validation response. Amounts are encoded
     * as in payWithTaz, with the device coordinates added.
     */
    private fun submitPayment(items: List<PaymentDetails>) {

        val amountCipher =
            StringFormatter.formatUsdCurrency(commerceQRRequest.monto.toDouble()).toString()
                .replace("$", "").replace(".", "").replace(",", "")

        val request = PaymentRequest()

        // With a TAZ account, card keeps the stored encrypted value and the masked number comes
        // from the decrypted card. Otherwise uniqueClient is encrypted with EncryptWS for card and
        // with EncryptWSCredit for tazCard. The !! throws if uniqueClient is null.
        if (hasTazAccount) {
            request.setCard(cardNumberTaz)
            request.setTazCard(EncryptWSCredit.encryptSafeUrl(EncryptWS.decryptSafeUrl(cardNumberTaz)))
            request.setAccountNumber(maskCardNumber(EncryptWS.decryptSafeUrl(cardNumberTaz)))
            request.setCardFlag(true)
            // The financing form is written onto the shared response object so that buildResume
            // later knows which card was used.
            commerceTazResponse.setFinancingForm("TAZ")
        } else {
            request.setCard(EncryptWS.encryptSafeUrl(commerceTazResponse.uniqueClient))
            request.setTazCard(EncryptWSCredit.encryptSafeUrl(commerceTazResponse.uniqueClient))
            request.setAccountNumber(maskCardNumber(commerceTazResponse.uniqueClient!!))
            request.setCardFlag(false)
            commerceTazResponse.setFinancingForm("CU")
        }

        // Attempt is 0 on the first submission and 1 once a retry has been accepted.
        if (retried) {
            request.setAttempt(1)
        } else {
            request.setAttempt(0)
        }

        request.setTransactionNumber(commerceQRRequest.noTransaccion)
        request.setMerchantId(commerceQRRequest.idComercio)
        request.setReference(commerceQRRequest.referencia)
        request.setEncryptedAmount(EncryptWSCredit.encryptSafeUrl(commerceQRRequest.monto))

        request.setEncryptedAlnovaAmount(EncryptWS.encryptSafeUrl(
            TextFormatter.formatAmountForService(amountCipher)
        ))

        request.setLatitude(ILocationObject.getLatitude())
        request.setLongitude(ILocationObject.getLongitude())

        paymentService.getSupermarketPayment(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<OriginAccount> {

                override fun call(response: OriginAccount) {

                    // Each code picks a tracker event and a dialog: -10515 shows REINTENTAR with a
                    // second SALIR button, and all other failures show SALIR only. resultCode is
                    // set before the dialog so its accept handler can act on it.
                    when (response.codigoOperacion) {
                        0 -> {
                            superView.showCommerceDetail(response)
                        }

                        -10515 -> {
                            resultCode = 1
                            NewAztecaPayTrackerImpl(mContext).trackNewAztecaPayEventV2(
                                NewAztecaPayTracker.AztecaPayEvent.TAG_066,
                                inputLogIn,
                                commerceQRRequest.nombreComercio,
                                "",
                                response.codigoOperacion.toString()
                            )
                            // Accepting this dialog calls submitPayment again through the
                            // resultCode 1 branch in onStart.
                            showErrorDialog(response.descripcion, response.folio, "REINTENTAR", true)
                        }

                        -10520 -> {
                            resultCode = -10520
                            NewAztecaPayTrackerImpl(mContext).trackNewAztecaPayEventV2(
                                NewAztecaPayTracker.AztecaPayEvent.TAG_064,
                                inputLogIn,
                                commerceQRRequest.nombreComercio,
                                "",
                                response.codigoOperacion.toString()
                            )
                            showErrorDialog(response.descripcion, response.folio, "SALIR", false)
                        }

                        else -> {
                            resultCode = 2
                            NewAztecaPayTrackerImpl(mContext).trackNewAztecaPayEventV2(
                                NewAztecaPayTracker.AztecaPayEvent.TAG_056,
                                inputLogIn,
                                commerceQRRequest.nombreComercio,
                                "",
                                response.codigoOperacion.toString()
                            )
                            showErrorDialog(response.descripcion, response.folio, "SALIR", false)
                        }
                    }

                    superView.setProgress(0)
                }

            }, object : Action1<Throwable> {


                // A connection failure leaves resultCode unchanged, so accepting this dialog acts
                // on whatever value it already held.
                override fun call(throwable: Throwable) {
                    val connectionMessage = mContext.getString(R.string.connection_error_message)
                    showErrorDialog(connectionMessage, "", "SALIR", false)
                    superView.setProgress(0)
                }
            })

    }


    /**
     * The title is always "Operación no realizada" and the second button is always labelled
     * "SALIR"; secondButton only controls whether it is shown.
     */
    private fun showErrorDialog(message: String, folio: String, actionLabel: String, secondButton: Boolean) {
        val fragmentManager = (mContext as FragmentActivity).supportFragmentManager
        Utils.showServiceErrorFragment(
            fragmentManager, "Operación no realizada", message, folio,
            true, actionLabel, secondButton, "SALIR",
            object : DialogCallbacks {

                override fun onStart(dialog: Dialog) {
                    // resultCode holds the outcome of the last failed payment and is cleared once
                    // a dialog is accepted; with 0 no tracking fires and the screen finishes.
                    val code = resultCode
                    resultCode = 0
                    when (code) {
                        -10520 -> NewAztecaPayTrackerImpl(mContext).trackNewAztecaPayEventV2(
                            NewAztecaPayTracker.AztecaPayEvent.TAG_065,
                            inputLogIn,
                            commerceQRRequest.nombreComercio
                        )
                        // Progress is set before resubmitting because submitPayment does not set
                        // it itself. The screen stays open because code 1 skips finish below.
                        1 -> {
                            superView.setProgress(1)
                            retried = true
                            superView.hideKeyboard()
                            submitPayment(items)
                            NewAztecaPayTrackerImpl(mContext).trackNewAztecaPayEventV2(
                                NewAztecaPayTracker.AztecaPayEvent.TAG_067,
                                inputLogIn,
                                commerceQRRequest.nombreComercio
                            )
                        }
                        2 -> NewAztecaPayTrackerImpl(mContext).trackNewAztecaPayEventV2(
                            NewAztecaPayTracker.AztecaPayEvent.TAG_057,
                            inputLogIn,
                            commerceQRRequest.nombreComercio
                        )
                    }

                    if (code != 1) {
                        superView.finish()
                    }
                    dialog.dismiss()
                }

                // Cancelling dismisses and finishes without tracking and without clearing
                // resultCode.
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    superView.finish()
                }
            })
    }


    /**
     * Both branches use the title "Cuenta origen" and "Folio " plus the folio. TAZ shows the
     * account name with the last four digits of the decrypted card; anything else shows "Tarjeta
     * Azteca" with uniqueClient masked.
     */
    fun buildResume(folio: String): ClsItemsResume {

        val resume = ClsItemsResume()

        // financingForm is only set by submitPayment, so this check reflects the last submitted
        // payment.
        if (commerceTazResponse.financingForm == "TAZ") {
            resume.titleItem = "Cuenta origen"
            resume.subtitleOneDescription = accountName + " " + StringFormatter.maskAccountLast4(
                EncryptWS.decryptSafeUrl(cardNumberTaz)
            )
            resume.subtitleTwoConcept = "Folio " + folio
        } else {
            resume.titleItem = "Cuenta origen"
            resume.subtitleOneDescription =
                "Tarjeta Azteca " + StringFormatter.maskAccountLast4(commerceTazResponse.uniqueClient)
            resume.subtitleTwoConcept = "Folio " + folio
        }

        return resume

    }


    /**
     * "1234567890123456" becomes "**** **** **** 3456". Numbers of four characters or fewer, such
     * as "123", are returned unchanged, and an empty string gives "".
     */
    fun maskCardNumber(cardNumber: String): String {
        var cardNum = ""

        if (!TextUtils.isEmpty(cardNumber)) {
            cardNum = if (cardNumber.length > 4) {
                val lastFour = cardNumber.substring(cardNumber.length - 4)
                "**** **** **** $lastFour"
            } else {
                cardNumber
            }
        }

        return cardNum
    }


}
