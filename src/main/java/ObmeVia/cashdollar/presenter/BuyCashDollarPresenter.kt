/*
 * Drives the buy or sell cash-dollar screen through two server calls, validation and then
 * execution, and uses the view for loading, details and result dialogs. validateClient sends a
 * customer request, and its subscriber stores the reply in sellQuote; onCompleted then shows
 * either the details or an error dialog that closes the activity. requestLocation fills latitude
 * and longitude asynchronously. executeSell later changes the stored sellQuote into the execution
 * request, so validation must finish before execution. The execution reply is stored in
 * executeResponse and shown using the same store-then-complete pattern.
 */
package ObmeVia.cashdollar.presenter

import ObmeVia.cashdollar.CashDollarApi
import ObmeVia.cashdollar.CashDollarApiImpl
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.operations.ClientOperationData
import ObmeVia.operations.CustomerDataRequest
import ObmeVia.operations.QuoteDetails
import kotlin.random.Random as RandomCore
import rx.schedulers.Schedulers
import ObmeVia.crypto.CipherHelper
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.view.BuyCashDollarView

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.AnalyticsContext
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.SellCashDollarTracker.SellCashDollarEvent
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TextFlagHolder
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber

/**
 * isBuy chooses both which validation endpoint is called and which operation type literal the
 * execution request carries.
 */
class BuyCashDollarPresenter(
     val mContext: Activity,
     val buyCashDollarView: BuyCashDollarView,
    private val isBuy: Boolean
) : TiPresenter<BuyCashDollarView>() {

    /**
     * Holds the reply of the validation call, written by onNext. It is later reused and changed
     * into the execution request, and it stays null until validation emits.
     */
    private var sellQuote: ClientOperationData? = null
    /**
     * Holds the reply of the execution call; it is read only in that observer's onCompleted.
     */
    private var executeResponse: QuoteDetails? = null
    /**
     * Supplies the tokenCode attached to each request built here and also backs the transport, so
     * both share one session repository instance.
     */
    private val requestExecutor: SessionDataRepositoryImpl = SessionDataRepositoryImpl()
    private val appInfo: DefaultUserAgentProvider = DefaultUserAgentProvider()
    private val transport: CashDollarApi = CashDollarApiImpl(requestExecutor)

    /**
     * The location subscriber fills these as strings. They stay null if no location arrives, and
     * executeSell sends whatever they hold at the moment it runs.
     */
    private var latitude: String? = null
    private var longitude: String? = null

    /** First step of the screen: validates the client for the operation (validateClient). */
    fun loadConfiguration() = validateClient()

    /** Before the summary: takes the location the operation is executed with (requestLocation). */
    fun prepareResume() = requestLocation()

    /** The authenticated confirmation: executes the quoted operation (executeSell). */
    fun confirmOperation(
        token: AuthResult,
        montoMXN: String,
        amount: String,
        origin: AccountProduct,
        tipoCambio: String,
        returnDateToday: TextFlagHolder,
        dollarFlag: Boolean,
        isTrackingOperation: Boolean
    ) = executeSell(token, montoMXN, amount, origin, tipoCambio, returnDateToday, dollarFlag, isTrackingOperation)

    /**
     * Shows loading, builds a customer request with a randomly suffixed, encrypted user id and the
     * session token, and sends it; createValidateObserver handles the reply.
     */
    fun validateClient() {
        buyCashDollarView.setLoading(1)
        // user id: fixed prefix followed by ten random digits
        var code = "010010100"
        // The range (0..9) is inclusive, so it runs ten times and each pass appends one digit from
        // 0 to 9, giving a 19-character id before encryption.
        val random = RandomCore.Default
        (0..9).forEach { i -> code += random.nextInt(0, 10) }

        val request = CustomerDataRequest().apply {
                    setUserId(CipherHelper.encrypt(code))
                    setCountryId("01")
                    setBusinessId("DIV")
                    tokenCode = requestExecutor.tokenCode
                    aplicacion = appInfo.userAgent }

        // Buy screens fetch the statement and sell screens fetch the product status, and both
        // replies go to the same kind of observer.
        if (isBuy) {
            transport.fetchStatement(createValidateObserver(), request)
        } else {
            transport.fetchProductStatus(createValidateObserver(), request)
        }
    }

    /**
     * onNext only caches the validation reply, and all UI work waits for onCompleted so that it
     * acts on the final value.
     */
    private fun createValidateObserver(): rx.Subscriber<ClientOperationData> =
        object : Subscriber<ClientOperationData>() {
            override fun onCompleted() {
                buyCashDollarView.setLoading(0)
                // If the stream completes without emitting, sellQuote is null and the only visible
                // effect is that the loading indicator is hidden.
                sellQuote?.let {
                    // Code 0 is treated as success; because of the !! calls, a success reply that
                    // lacks any of those fields throws instead of showing the details.
                    if (it.codigoOperacion == 0) {
                        buyCashDollarView.showSellDetails(
                            it.getNewClient()!!,
                            it.getMinAmount()!!,
                            it.getMaxAmount()!!,
                            it.getOperates()!!,
                            it.getAllowedCancellations()!!,
                            it.getMadeCancellations(),
                            it.getUnlockDate(),
                            it.getGeolocation()!!,
                            it.getActivePurchase()!!,
                            it.getClientMaxAmount()!!,
                            it.getLastCancelledDate(),
                            it.getCurrentQuote()!!,
                            it.getBaseExchangeRate()!!,
                            it.getTrackingExchangeRate()!!,
                            it.getTrackingStatus()!!
                        )
                    } else {
                        var title: String
                        var errorOnBaseEventId: SellCashDollarEvent? = null
                        var errorOnAcceptEventId: SellCashDollarEvent? = null
                        // Each of the three listed negative codes chooses a title and a pair of
                        // analytics events: one is logged when the dialog is built and one when it
                        // is accepted. Any other code gets a generic title and logs nothing.
                        when (it.codigoOperacion) {
                             -8142 -> {
                                errorOnBaseEventId = SellCashDollarEvent.CASH_DOLLAR_TAG_11
                                errorOnAcceptEventId = SellCashDollarEvent.CASH_DOLLAR_TAG_12
                                title = "Superaste el límite de cotizaciones inconclusas"
                            }
                            -8141 -> {
                                errorOnBaseEventId = SellCashDollarEvent.CASH_DOLLAR_TAG_5
                                errorOnAcceptEventId = SellCashDollarEvent.CASH_DOLLAR_TAG_6
                                title = "Actualiza tus datos en sucursal"
                            }
                            -8140 -> {
                                errorOnBaseEventId = SellCashDollarEvent.CASH_DOLLAR_TAG_9
                                errorOnAcceptEventId = SellCashDollarEvent.CASH_DOLLAR_TAG_10
                                title = "Operación no disponible"
                            }
                            else ->  title = "Operación no realizada"
                        }
                        (errorOnBaseEventId)?.let { eventId ->
                            AnalyticsContext(mContext).trackSellCashDollarEvent(eventId)
                        }

                        // Every callback of the error dialog finishes the activity, so a failed
                        // validation always ends the screen.
                        val disCallbacks = object : DialogCallbacks {
                            override fun onShow(dialog: DialogInterface?) {
                                dialog!!.dismiss()
                                mContext.finish()
                                mContext.setResult(Activity.RESULT_OK)
                            }
                            override fun onStart(dialog: Dialog) {
                                errorOnAcceptEventId
                                    ?.let {
                                        AnalyticsContext(mContext).trackSellCashDollarEvent(it)
                                    }
                                mContext.finish()
                                dialog.dismiss()
                            }
                            override fun onCancel(dialog: Dialog) {
                                mContext.finish()
                                dialog.dismiss()
                            }
                        }
                        // The reply's descripcion becomes the dialog body and SALIR is the only
                        // button label given; the cast requires mContext to be a FragmentActivity.
                        Utils.showResultDialogInternal(
                            (mContext as FragmentActivity).supportFragmentManager,
                            false,
                            title,
                            it.descripcion,
                            "",
                            true,
                            "SALIR",
                            false,
                            "",
                            disCallbacks)
                    }
                }
            }

            // A transport failure shows a generic service error, and accepting it finishes the
            // activity with RESULT_OK.
            override fun onError(throwable: Throwable?) {
                buyCashDollarView.setLoading(0)
                Utils.showAlertDialog(mContext, "", mContext.getString(R.string.general_error_service), "ACEPTAR", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        mContext.finish()
                        mContext.setResult(Activity.RESULT_OK)
                    }
                }, "", null, null)
            }

            override fun onNext(quote: ClientOperationData?) {
                sellQuote = quote
            }
        }

    /**
     * Uses the same store-then-complete pattern as validation, here for the execution reply.
     */
    private fun createExecuteObserver(): rx.Subscriber<QuoteDetails> =
        object : Subscriber<QuoteDetails>() {
            override fun onCompleted() {
                buyCashDollarView.setLoading(0)
                executeResponse?.let {
                    if (it.codigoOperacion == 0) {
                        // validity, productId and quoteAmount fall back to empty strings, while a
                        // missing quoteId throws.
                        buyCashDollarView.showExecuteResult(it.folio, it.getValidity().orEmpty(), it.getQuoteId()!!, it.getProductId().orEmpty(), it.getQuoteAmount().orEmpty())
                    } else {
                        // Any non-zero execution code logs one analytics event before the error
                        // screen appears.
                        CashDollarAnalyticsTracker(mContext).trackCashDollarEvent(CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_20)

                        // Accepting only dismisses the error so the user stays on the screen,
                        // while cancelling also finishes the activity.
                        val disCallbacks = object : DialogCallbacks {
                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                            }
                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                mContext.finish()
                            }
                        }
                        // The folio from the failed reply is passed to the error screen together
                        // with its description.
                        Utils.showServiceErrorFragment(
                            (mContext as FragmentActivity).supportFragmentManager,
                            "Operación no realizada",
                            it.descripcion,
                            it.folio,
                            false,
                            "",
                            true,
                            "CANCELAR",
                            disCallbacks
                        )
                    }
                }
            }

            override fun onError(throwable: Throwable?) {
                buyCashDollarView.setLoading(0)
                Utils.showAlertDialog(mContext, "", mContext.getString(R.string.general_error_service), "ACEPTAR", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        mContext.finish()
                        mContext.setResult(Activity.RESULT_OK)
                    }
                }, "", null, null)
            }

            override fun onNext(quote: QuoteDetails?) {
                executeResponse = quote
            }
        }

    /**
     * Builds and sends the execution request from the validated quote. It requires an earlier
     * validation reply, because sellQuote!! throws while that field is null.
     */
    fun executeSell(
        token: AuthResult,
        montoMXN: String,
        amount: String,
        origin: AccountProduct,
        tipoCambio: String,
        returnDateToday: TextFlagHolder,
        dollarFlag: Boolean,
        isTrackingOperation: Boolean
    ) {
        buyCashDollarView.setLoading(1)
        // These are ten new random digits, generated separately from the ones used in
        // validateClient.
        var deviceId: String = ""
        val random = RandomCore.Default
        for (i in 0..9) {
            deviceId += random.nextInt(0, 10)
        }
        // the exchange rate arrives scaled by one million
        val tipoCambioDouble = tipoCambio.toDouble() / 1000000
        val montoMXNDouble = montoMXN.toDouble()
        val montoDouble = amount.toDouble()
        // The pattern forces exactly two decimals, and the US symbols keep a period as the
        // separator whatever the device locale is. Since the pattern requires no integer digit,
        // 0.5 formats as ".50".
        val formatter = DecimalFormat("#.00")
        formatter.maximumFractionDigits = 2
        formatter.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        // apply changes the stored sellQuote in place and returns it, so the validation reply
        // itself becomes the request and keeps any fields not set below.
        val request = sellQuote!!.apply {
            setCountryId("01")
            setBusinessId("DIV")
            setUserId(CipherHelper.encrypt("010010100$deviceId"))
            setAccountAlias(CipherHelper.encrypt(origin.alias))
            setAccountNumber(CipherHelper.encrypt(origin.accountNumber))
            setBranch("9546")
            // The operation type literal is the only field set here that differs between buy and
            // sell.
            setOperationType(if(isBuy) "412" else "413")
            setCurrency("USD")
            // The amounts and the rate are formatted to text before encryption, so the server
            // receives the two-decimal strings.
            setCurrencyAmount(CipherHelper.encrypt(formatter.format(montoDouble)))
            setAmountMxn(CipherHelper.encrypt(formatter.format(montoMXNDouble)))
            setExchangeType(CipherHelper.encrypt(formatter.format(tipoCambioDouble)))
            setOriginId("12")
            concept = "REMESAS"
            setOriginApplication("Banca Digital")
            setDollarFlag(dollarFlag)
            setOperatingSystem("android")
            // The labelled this reads the presenter's location fields rather than any member of
            // the same name on the quote.
            setLatitude(this@BuyCashDollarPresenter.latitude)
            setLongitude(this@BuyCashDollarPresenter.longitude)
            setToken(token.token)
            tokenCode = requestExecutor.tokenCode
            setApplication(appInfo.userAgent)
            // The tracking marker is set only when requested; otherwise whatever value the quote
            // already held is kept.
            if (isTrackingOperation) {
                setTrackingOperation("05")
            }
        }
        transport.executeOperation(createExecuteObserver(), request)
    }

    /**
     * Subscribes to the combined location stream on the io scheduler and delivers fixes on the
     * main thread. Each emission overwrites the stored coordinates, and errors and completion are
     * ignored.
     */
    fun requestLocation() {
        val observer = object : Subscriber<SimpleLocation>() {
            override fun onCompleted() {
            }

            override fun onError(throwable: Throwable) {
            }

            override fun onNext(location: SimpleLocation) {
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
            }
        }

        CombinedLocationProvider(mContext).observeLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
