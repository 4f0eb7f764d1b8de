/*
 * Runs a cash-dollar buy or sell flow. It asks a presenter for configuration, and when
 * onConfigurationLoaded arrives it either shows a blocking alert or starts a chain of fragment
 * screens: origin account, amount, summary, authentication, a confirmation ticket and a QR code.
 * Fragments report back through the listener interfaces the class implements, and the presenter
 * reports back through BuyCashDollarView (configuration, progress, confirmed operation). The
 * fields carry state between these steps: configured limits and flags, the chosen account, the
 * dollar price and amount, and the paired buy/sell product titles and amounts. Later steps read
 * many of these with non-null assertions, so onConfigurationLoaded and onAmountConfirmed must run
 * before authentication, the ticket and the QR screen.
 */
package mx.com.dradatro.bancadigital.sendmoney.cashdollar

import ObmeVia.amount.AmountCashDollarFragment
import ObmeVia.amount.QrCashDollarFragment
import ObmeVia.account4.AccountResponse
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.card.ProductCodeLists
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.Cipher2
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter.formatCurrencyWithCode
import ObmeVia.format2.StringFormatter.formatUsdCurrency
import ObmeVia.format2.StringFormatter.maskAccountLast4
import rx.functions.Action1
import rx.functions.Func1
import ObmeVia.location3.LocationClient
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.permissions.PermissionRequester
import ObmeVia.cashdollar.presenter.BuyCashDollarPresenter
import ObmeVia.database.AccountRepository
import rx.schedulers.Schedulers
import ObmeVia.view.BuyCashDollarView

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.res.Configuration
import android.location.Location
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils.translateNomina
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.AnalyticsContext
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker.CashDollarEvent
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.SellCashDollarTracker.SellCashDollarEvent
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter as GenericMethod
import mx.com.dradatro.bazdigitalmovil.R

import rx.Observable
import rx.Subscriber
import rx.Subscription

class CashDollarActivity : AppCompatActivity(), OriginAccountFragment.OriginAccountListener,
    ResumeFragment.ResumeListener, TicketFragment.TicketActionListener,
    AmountCashDollarFragment.AmountListener, BuyCashDollarView {

    /**
     * Handle for the permission request chain. It is replaced each time tracking starts.
     */
    private var locationSubscription: Subscription? = null
    /**
     * Assigned only inside the permission callback, so it stays null until a permission grant
     * reaches that callback.
     */
    private var locationUpdatesSubscription: Subscription? = null
    /**
     * Created in onCreate only on a fresh start. After a recreation with saved state it stays null
     * until onAmountConfirmed creates it, and onResumeContinue asserts it is non-null.
     */
    var presenter: BuyCashDollarPresenter? = null
        private set
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Read from the "ISBUY" extra, default false. It picks the labels, the "C_DOLARES"/"V_DOLARES"
     * analytics value, and which of the buy/sell title and amount fields is used.
     */
    private var isBuy = false
    /**
     * Limits from configuration, kept as strings and passed to the amount fragment without
     * parsing.
     */
    private var maxAmount: String? = null
    /**
     * Sell and buy product titles and amounts. loadCashDollarAccounts fills them first, and
     * onOperationConfirmed overwrites the pair for the current direction. The QR screen and the
     * movements screens read them with non-null assertions.
     */
    private var sellProductTitle: String? = null
    private var sellAmount: String? = null
    private var buyProductTitle: String? = null
    private var buyAmount: String? = null
    /**
     * Set from params1 in onConfigurationLoaded. The value "S" turns on location tracking in
     * onResume.
     */
    private var flowType: String? = null
    /**
     * Parsed from the amount fragment's formatted price. Multiplied by totalDollars, it gives the
     * peso amount on the summary, the confirmation call and the ticket.
     */
    private var dollarPrice = 0.0
    private var exchangeRate: String? = null
    /**
     * Null until onAmountConfirmed. Every later peso calculation asserts it is non-null.
     */
    var totalDollars: Double? = null
        private set
    private var minAmount: String? = null
    /**
     * Set only in onOperationConfirmed, so the QR screen can open only after a confirmed
     * operation.
     */
    private var operationNumber: String? = null
    /**
     * Compared with "N" when building the client flag for confirmation, and copied into the
     * AccountSummary handed to movements.
     */
    private var newClient: String? = null
    /**
     * Starts as an empty product. It is replaced by the origin list choice, or by
     * destinationAccount when the intent already names an account.
     */
    var selectedAccount = AccountProduct()
    /**
     * Read from the "ISFROMPRUSH" extra in onConfigurationLoaded. When true, leaving the ticket or
     * QR screen opens login, and it forces the pending flag given to the amount fragment and the
     * presenter to true.
     */
    private var fromPush = false
    private var clientMaxAmount: String? = null
    /**
     * Filled from intent extras only in the direct-entry branch of showOriginStep. It is passed to
     * the amount fragment on both paths, so on the origin-list path it stays a default product.
     */
    private var destinationAccount = AccountProduct()
    /**
     * Configuration flags checked in onConfigurationLoaded: operation "N" blocks, activePurchase
     * must be "S", and currentQuote "S" means a quote is already active.
     */
    private var operation: String? = null
    private var currentQuote: String? = null
    private var activePurchase: String? = null
    /**
     * Both counts are parsed to Int with non-null assertions, in onConfigurationLoaded and again
     * when building the ticket.
     */
    private var cancellationsAllowed: String? = null
    private var cancellationsCount: String? = null
    /**
     * Pattern shared by dateString, formatDisplayDate, and the deadline and unblock dates on the
     * ticket.
     */
    private val dateFormat = "dd/MMM/yyyy"
    /**
     * Dates from configuration. limitDate appears in the blocked alert, and both appear in the
     * ticket's notice.
     */
    private var unblockDate: String? = null
    private var limitDate: String? = null
    /**
     * These start empty and are replaced in onConfigurationLoaded. A non-empty followUpStatus
     * makes leaving the ticket or QR screen finish directly, without the follow-up question.
     */
    private var branchFollowUp = ""
    private var appBaseRate = ""
    private var followUpStatus = ""
    /**
     * True only when the follow-up status from configuration is exactly "P".
     */
    private var isPendingStatus = false
    /**
     * Written on successful authentication and parsed by formatDisplayDate right after.
     */
    private var dateString: String? = null
    private val longDateFormat = "dd 'de' MMMM"

    /**
     * Sets up the screen and, on a fresh start only, creates the presenter and asks it for
     * configuration. Its answer arrives in onConfigurationLoaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setup(this)
        setContentView(R.layout.activity_main)
        isBuy = intent.getBooleanExtra("ISBUY", false)
        // With saved state present, neither the presenter nor the configuration request is created
        // here.
        if (savedInstanceState == null) {
            if (presenter == null) {
                presenter = BuyCashDollarPresenter(this, this, isBuy)
            }
            presenter!!.loadConfiguration()
        }
    }

    /**
     * Runs only when flowType is "S", and is started again on every onResume. The previous
     * subscriptions are unsubscribed first, and both are released in onDestroy.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationTracking() {
        // The request asks for at most five updates at a 100 ms interval. The same request drives
        // both the settings check and the updates.
        val client = LocationClient(this)
        val locationRequest = LocationRequest.create()
            .setPriority(102)
            .setNumUpdates(5)
            .setInterval(100)
        locationSubscription?.unsubscribe()
        locationUpdatesSubscription?.unsubscribe()
        // The filter passes only granted results, so the subscribe block runs only on a grant and
        // its isGranted check is then always true.
        locationSubscription = PermissionRequester(this)
            .request(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
            .filter(Func1<Boolean, Boolean> { granted -> granted })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Action1<Boolean> { isGranted ->
                if (isGranted) {
                    // Checks device location settings for this request. setAlwaysShow(true) asks
                    // for the resolution dialog to be shown when one is needed.
                    locationUpdatesSubscription = client.checkSettings(
                        LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true).build()
                    )
                        .doOnNext(Action1<LocationSettingsResult> { locationSettingsResult ->
                            val status = locationSettingsResult.status
                            // When settings need a change, the system resolution screen is started
                            // with request code 0x22B. The movements screens are launched with
                            // this same code.
                            if (status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                try {
                                    status.startResolutionForResult(this@CashDollarActivity, 0x22B)
                                } catch (e: IntentSender.SendIntentException) {
                                }
                            }
                        })
                        .flatMap(Func1<LocationSettingsResult, Observable<Location>> { settingsResult ->
                            client.locationUpdates(locationRequest)
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action1<Location> { }, Action1<Throwable> { })
                }
            })
    }

    /**
     * Turns dateString from dd/MMM/yyyy with English month abbreviations into yyyy-MM-dd, so a
     * day, "Mar" and a year come out as year-03-day. The result feeds the date passed to the
     * presenter in onResumeContinue.
     */
    private fun formatDisplayDate(): String {
        val defaultDate = "Hoy"
        val originalFormat = SimpleDateFormat(dateFormat, Locale.ENGLISH)
        val targetFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        return try {
            val parsedDate = originalFormat.parse(dateString)
            targetFormat.format(parsedDate)
        } catch (e: ParseException) {
            AppLogger.logException(
                CashDollarActivity::class.java.canonicalName,
                e.message,
                e.cause
            )
            // If parsing fails, returns the word "Hoy" when dateString equals it (ignoring case),
            // otherwise an empty string.
            if (defaultDate.equals(dateString, ignoreCase = true)) defaultDate else ""
        }
    }

    /**
     * Reads the stored cash-dollar accounts. An account whose parameters are "V" fills the sell
     * title and amount, and "C" fills the buy pair. When several accounts match, the last one
     * wins.
     */
    private fun loadCashDollarAccounts() {
        val realmInstance = RealmProvider.getRealm()
        val accountRepository = AccountRepository(realmInstance)
        accountRepository.getCashDollarAccounts()
            .subscribe(object : Subscriber<AccountResponse>() {

                override fun onError(e: Throwable) {}

                override fun onNext(accountResponse: AccountResponse) {
                    for (accountCashDollar in accountResponse.accounts) {
                        if (accountCashDollar.parameters == "V") {
                            // The sell amount is stored encrypted. If decryption yields an empty
                            // string, the raw stored value is kept instead.
                            sellAmount = Cipher2.CipherHelper.decrypt(accountCashDollar.currencySalesAmount)
                            if (sellAmount!!.isEmpty()) {
                                sellAmount = accountCashDollar.currencySalesAmount
                            }
                            sellProductTitle = accountCashDollar.productId
                        }
                        if (accountCashDollar.parameters == "C") {
                            // The buy amount comes from the already decoded field, with no
                            // decryption step.
                            buyAmount = accountCashDollar.salesAccumulatedDecoded
                            buyProductTitle = accountCashDollar.productId
                        }
                    }
                }

                override fun onCompleted() {}
            })
        realmInstance.close()
    }

    /**
     * Picks the first screen. If the intent names an account, is not marked "1" for cash dollar,
     * and did not come from a push, the origin step is skipped and the amount step opens directly.
     * Otherwise the origin account list is shown.
     */
    private fun showOriginStep() {
        if (intent.hasExtra("NAME_ACCOUNT") && intent.getStringExtra("IS_CASHDOLLAR") != "1" && !intent.getBooleanExtra(
                "ISFROMPRUSH",
                false
            )
        ) {
            // Builds the account from extras. Type 'a' and level 3 are fixed. "AMOUNT" (default
            // 0.0) fills both the string balance and the numeric amount, and "NAME_ACCOUNT" fills
            // both name and alias.
            destinationAccount.setAccountType('a')
            destinationAccount.setAccountLevel(3)
            destinationAccount.setAccountNumber(intent.getStringExtra("NUM_ACCOUNT"))
            destinationAccount.setBalance(intent.getDoubleExtra("AMOUNT", 0.0).toString())
            destinationAccount.setName(intent.getStringExtra("NAME_ACCOUNT"))
            destinationAccount.setAlias(intent.getStringExtra("NAME_ACCOUNT"))
            destinationAccount.setProduct(intent.getStringExtra("PRODUCT"))
            destinationAccount.setAmount(intent.getDoubleExtra("AMOUNT", 0.0))
            destinationAccount.setSubProduct(intent.getStringExtra("SUB_PRODUCT"))
            destinationAccount.setCardNumber(intent.getStringExtra("CARD_NUMBER"))
            // From here selectedAccount and destinationAccount are the same object, so the amount
            // fragment gets it as both origin and destination.
            selectedAccount = destinationAccount
            CashDollarAnalyticsTracker(this).trackCashDollarEvent(
                CashDollarEvent.CASH_DOLLAR_TAG_16,
                if (isBuy) "C_DOLARES" else "V_DOLARES"
            )
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // This replace is not added to the back stack, so back from this amount screen falls
            // to the default handling with nothing of this flow to pop.
            fragmentTransaction.replace(
                R.id.root_layout,
                AmountCashDollarFragment.newInstance(
                    selectedAccount,
                    destinationAccount,
                    maxAmount,
                    minAmount,
                    newClient,
                    flowType,
                    isBuy,
                    clientMaxAmount,
                    if (fromPush) fromPush else isPendingStatus,
                    branchFollowUp,
                    appBaseRate
                ),
                AmountCashDollarFragment.fragmentTag
            ).commit()
        } else {
            // Origin-list path: records the entry events, then shows step 1 of 3 with
            // direction-specific texts.
            CashDollarAnalyticsTracker(this).trackCashDollarEvent(
                CashDollarEvent.CASH_DOLLAR_TAG_15,
                if (isBuy) "C_DOLARES" else "V_DOLARES"
            )
            val requestManager = BadApplication.requestManagerFrom(this)
            requestManager.trackEvent(
                TipoFlujo.EMPTY,
                OrigenFlujo.ORIGEN_VACIO,
                EventoAppsFlyer.CASHDOLLAR_1
            )
            val originAccountFragment = OriginAccountFragment()
            val bundle = Bundle()
            if (isBuy) {
                bundle.putString("TITLE_TOOLBAR", "Pesos por dólares")
                bundle.putString("SUBTITLE_QUESTION", "1. ¿En qué cuenta recibes los pesos?")
            } else {
                bundle.putString("TITLE_TOOLBAR", "Dólares por pesos")
                bundle.putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta compras dólares?")
            }
            bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
            bundle.putInt("COLOR_TB", R.color.sds_color_secondary1)
            bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
            bundle.putInt("TOTAL_STEP_PB", 3)
            bundle.putInt("NUM_STEP_PB", 1)
            bundle.putBoolean("FILTER_BY_SUBQUALIFIER", true)
            // Zero-balance accounts are offered only when buying.
            bundle.putBoolean("ADD_BALANCE_ZERO", isBuy)
            bundle.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.cashDollarQualifiers)
            originAccountFragment.arguments = bundle
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // The first screen of this path is also kept off the back stack.
            fragmentTransaction.replace(
                R.id.root_layout,
                originAccountFragment,
                OriginAccountFragment.TAG
            ).commit()
        }
    }

    /**
     * Called by the amount fragment. It stores the price, amount and rate, builds the four summary
     * rows, prepares the presenter and pushes the summary as step 3 of 3.
     */
    override fun onAmountConfirmed(amount: Double, priceDollar: String, exchangeRate: String?) {
        // "$" and "," are removed before parsing: "$1,234.50" becomes 1234.5. Any other
        // non-numeric text throws NumberFormatException.
        var dollarValue = priceDollar.replace("$", "")
        dollarValue = dollarValue.replace(",", "")
        dollarPrice = dollarValue.trim().toDouble()
        totalDollars = amount
        this.exchangeRate = exchangeRate
        var titleDescription: String? = null
        titleDescription = if (isBuy) {
            "En qué cuenta recibes los pesos"
        } else {
            "Desde qué cuenta compras dólares"
        }
        val resumeItem = ClsItemsResume()
        resumeItem.setTitleGroup(titleDescription)
        resumeItem.setImageResource(R.drawable.sds_icons_card)
        // The title is the alias plus the masked last digits of the decrypted account number.
        resumeItem.setTitleItem(
            selectedAccount.alias + " " + maskAccountLast4(
                AesBase64Cipher.decryptTrimmed(
                    selectedAccount.accountNumber
                )
            )
        )
        // The balance string is parsed to Double, so a non-numeric balance throws here. The
        // formatted text gets a trailing "&".
        resumeItem.setSubtitleOneDescription(
            AesBase64Cipher.decryptTrimmed(
                formatUsdCurrency(
                    selectedAccount.balance.toDouble()
                )
            ) + "&"
        )
        resumeItem.setTagFragment(AmountCashDollarFragment.fragmentTag)
        // Row order: account, then amount summary, then two detail rows.
        val originResumeList = ArrayList(listOf(resumeItem))
        var summaryResumeItem: ClsItemsResume? = null
        // Selling shows the dollar amount in subtitle two, and buying shows it in subtitle three,
        // with a different heading each way.
        summaryResumeItem = if (isBuy) {
            summaryResumeItem = ClsItemsResume()
            summaryResumeItem.setTitleGroup("Cuántos dólares quieres vender")
            summaryResumeItem.setImageResource(R.drawable.sds_icons_dolares)
            summaryResumeItem.setSubtitleOneConcept("Dólares")
            summaryResumeItem.setSubtitleTwoDescription(
                formatCurrencyWithCode(
                    totalDollars,
                    3
                )
            )
            summaryResumeItem.setTagFragment(ResumeFragment.fragmentTag)
            summaryResumeItem.setVisibleDivider(false)
            summaryResumeItem
        } else {
            summaryResumeItem = ClsItemsResume()
            summaryResumeItem.setTitleGroup("Cuántos dólares quieres comprar")
            summaryResumeItem.setImageResource(R.drawable.sds_icons_dolares)
            summaryResumeItem.setSubtitleThreeConcept(
                formatCurrencyWithCode(
                    totalDollars,
                    3
                )
            )
            summaryResumeItem.setSubtitleOneConcept("Esta es la cantidad de dólares que vas a comprar")
            summaryResumeItem.setTagFragment(ResumeFragment.fragmentTag)
            summaryResumeItem.setVisibleDivider(false)
            summaryResumeItem
        }
        // When isBuy, the third row shows pesos received and the fourth the rate. Otherwise the
        // order is reversed. With price 17.5 and 100 dollars, the peso row shows 1750 formatted,
        // plus " MXN".
        val intermediateResumeItem: ClsItemsResume = if (isBuy) {
            ClsItemsResume()
                .setSubtitleThreeConcept(formatUsdCurrency(dollarPrice * totalDollars!!) + " MXN")
                .setSubtitleOneConcept("Esta es la cantidad que recibirás por tus dólares")
                .setVisibleDivider(false)
                .setImageResource(R.drawable.shape_color_transparent)
        } else {
            ClsItemsResume()
                .setSubtitleOneConcept("Tipo de cambio")
                .setSubtitleTwoDescription(formatUsdCurrency(dollarPrice) + " MXN")
                .setVisibleDivider(false)
                .setImageResource(R.drawable.shape_color_transparent)
        }
        val detailResumeItem: ClsItemsResume = if (isBuy) {
            ClsItemsResume()
                .setSubtitleOneConcept("Tipo de cambio")
                .setSubtitleTwoDescription(formatUsdCurrency(dollarPrice) + " MXN")
                .setVisibleDivider(false)
                .setImageResource(R.drawable.shape_color_transparent)
        } else {
            ClsItemsResume()
                .setSubtitleOneConcept("Importe en pesos")
                .setSubtitleTwoDescription(formatUsdCurrency(dollarPrice * totalDollars!!) + " MXN")
                .setVisibleDivider(false)
                .setImageResource(R.drawable.shape_color_transparent)
        }
        originResumeList.add(summaryResumeItem)
        originResumeList.add(intermediateResumeItem)
        originResumeList.add(detailResumeItem)
        val bundle = Bundle()
        if (isBuy) {
            bundle.putString("TITLE_TOOLBAR", "Pesos por dólares")
        } else {
            bundle.putString("TITLE_TOOLBAR", "Dólares por pesos")
        }
        bundle.putString("DESC_BTN_RESUME", "CONTINUAR")
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary1)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
        bundle.putInt("TOTAL_STEP_PB", 3)
        bundle.putInt("NUM_STEP_PB", 3)
        bundle.putParcelableArrayList("LIST_RESUME", originResumeList)
        // Covers the case where onCreate skipped creating the presenter. prepareResume runs before
        // the summary is shown.
        if (presenter == null) {
            presenter = BuyCashDollarPresenter(this, this, isBuy)
        }
        presenter!!.prepareResume()
        val resumeFragment = ResumeFragment.newInstance()
        resumeFragment.arguments = bundle
        CashDollarAnalyticsTracker(this).trackCashDollarEvent(
            CashDollarEvent.CASH_DOLLAR_TAG_18,
            if (isBuy) "C_DOLARES" else "V_DOLARES"
        )
        // Added to the back stack, so back from the summary returns to the amount screen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, resumeFragment, ResumeFragment.fragmentTag)
            .addToBackStack(ResumeFragment.fragmentTag).commit()
    }

    /**
     * Presenter callback with the configuration. It stores every value, then decides in order:
     * operation null gives an error dialog; purchase not active gives a closed alert; operation
     * "N" gives a not-performed alert; cancellations at or over the limit give a blocked alert; an
     * active quote gives a movements offer; otherwise showOriginStep runs.
     */
    override fun onConfigurationLoaded(
        cliente_nuevo: String,
        monto_minimo: String,
        monto_maximo: String,
        opera: String,
        cancelaciones_permitida: String,
        activeCanceled: String?,
        activeDate: String?,
        params1: String,
        compra_activa: String,
        monto_maximo_cliente: String,
        unblockDate: String?,
        cotizacion_vigente: String,
        tcAppBase: String,
        tcSucSegui: String,
        estatusSegui: String
    ) {
        // Runs first, so the product titles and amounts can be filled before the quote alert or
        // the movements screen reads them.
        loadCashDollarAccounts()
        newClient = cliente_nuevo
        maxAmount = monto_maximo
        minAmount = monto_minimo
        cancellationsAllowed = cancelaciones_permitida
        cancellationsCount = activeCanceled
        limitDate = activeDate
        operation = opera
        activePurchase = compra_activa
        flowType = params1
        currentQuote = cotizacion_vigente
        clientMaxAmount = monto_maximo_cliente
        this.unblockDate = unblockDate
        branchFollowUp = tcSucSegui
        appBaseRate = tcAppBase
        followUpStatus = estatusSegui
        isPendingStatus = estatusSegui == "P"
        fromPush = intent.getBooleanExtra("ISFROMPRUSH", false)
        // A null operation is treated as a service error. Both the accept button and cancelling
        // finish the activity.
        if (operation != null) {
            // Both counts are parsed before any branch, so a null or non-numeric value throws even
            // when the purchase is not active.
            val allowedCancellations = cancellationsAllowed!!.toInt()
            val currentCancellations = cancellationsCount!!.toInt()
            if (compra_activa == "S") {
                if (operation == "N") {
                    Utils.showAlert(
                        supportFragmentManager,
                        false,
                        "Operación no realizada",
                        getString(R.string.alert_cash_dollar_noOpera),
                        "",
                        true,
                        "SALIR",
                        false,
                        "",
                        object : DialogCallbacks {
                            override fun onCancel(dialog: Dialog) {
                                finish()
                                dialog.dismiss()
                            }

                            override fun onShow(di: DialogInterface?) {
                                di!!.dismiss()
                                finish()
                                setResult(-1)
                            }

                            override fun onStart(dialog: Dialog) {
                                CashDollarAnalyticsTracker(this@CashDollarActivity).trackCashDollarEvent(
                                    CashDollarEvent.CASH_DOLLAR_TAG_28
                                )
                                finish()
                                dialog.dismiss()
                            }
                        })
                } else if (currentCancellations >= allowedCancellations) {
                    val displayDate = Utils.formatDate(limitDate!!, longDateFormat)
                    Utils.showAlert(
                        supportFragmentManager,
                        false,
                        getString(R.string.tittle_alert_blocked_cash_dollar),
                        getString(R.string.subtittle_alert_blocked_cash_dollar, displayDate),
                        "",
                        true,
                        "Salir",
                        false,
                        "",
                        object : DialogCallbacks {
                            override fun onShow(di: DialogInterface?) {
                                di!!.dismiss()
                                finish()
                                setResult(-1)
                            }

                            override fun onStart(dialog: Dialog?) {
                                CashDollarAnalyticsTracker(this@CashDollarActivity).trackCashDollarEvent(
                                    CashDollarEvent.CASH_DOLLAR_TAG_6
                                )
                                finish()
                                dialog!!.dismiss()
                            }
                        })
                } else if (currentQuote == "S") {
                    AnalyticsContext(this).trackSellCashDollarEvent(
                        SellCashDollarEvent.CASH_DOLLAR_TAG_2
                    )
                    // The heading is shared, and the body text depends on direction.
                    val messageRes =
                        if (isBuy) R.string.subtittle_alert_intent_buycash_dollar else R.string.subtittle_alert_intent_sellcash_dollar
                    Utils.showAlert(
                        supportFragmentManager,
                        false,
                        getString(R.string.tittle_alert_intent_sellcash_dollar),
                        getString(messageRes),
                        "",
                        true,
                        "VER MOVIMIENTOS",
                        true,
                        "SALIR",
                        object : DialogCallbacks {
                            override fun onShow(di: DialogInterface?) {
                                di!!.dismiss()
                                finish()
                                setResult(-1)
                            }

                            // Opens the movements screen for this direction's product. The balance
                            // is parsed from buyAmount or sellAmount, which must already be filled
                            // and numeric.
                            override fun onStart(dialog: Dialog?) {
                                AnalyticsContext(this@CashDollarActivity).trackSellCashDollarEvent(
                                    SellCashDollarEvent.CASH_DOLLAR_TAG_3
                                )
                                val targetProduct = AccountSummary()
                                targetProduct.setProductName(
                                    translateNomina(
                                        if (isBuy) buyProductTitle else sellProductTitle
                                    )
                                )
                                targetProduct.setAccountType(
                                    if (isBuy) TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value else TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value
                                )
                                targetProduct.setBalance(
                                    (if (isBuy) buyAmount!! else sellAmount!!).toDouble()
                                )
                                targetProduct.setNewClient(this@CashDollarActivity.newClient)
                                finish()
                                val movementsIntent = Intent(
                                    this@CashDollarActivity,
                                    MovementsActivity::class.java
                                )
                                movementsIntent.putExtra("accountSummary", targetProduct)
                                startActivityForResult(movementsIntent, 0x22B)
                            }

                            override fun onCancel(dialog: Dialog) {
                                AnalyticsContext(this@CashDollarActivity).trackSellCashDollarEvent(
                                    SellCashDollarEvent.CASH_DOLLAR_TAG_4
                                )
                                finish()
                                dialog.dismiss()
                            }
                        })
                } else {
                    showOriginStep()
                }
            } else {
                // Purchase not active: the same alert style, with the service-off message.
                val message = getString(R.string.alert_cash_dollar_off)
                Utils.showAlert(
                    supportFragmentManager,
                    false,
                    "Operación no realizada",
                    message,
                    "",
                    true,
                    "Salir",
                    false,
                    "",
                    object : DialogCallbacks {
                        override fun onShow(di: DialogInterface?) {
                            di!!.dismiss()
                            finish()
                            setResult(-1)
                        }

                        override fun onStart(dialog: Dialog?) {
                            CashDollarAnalyticsTracker(this@CashDollarActivity).trackCashDollarEvent(
                                CashDollarEvent.CASH_DOLLAR_TAG_6
                            )
                            finish()
                            dialog!!.dismiss()
                        }
                    })
            }
        } else {
            Utils.showAlertDialog(
                this,
                "",
                getString(R.string.general_error_service),
                "Aceptar",
                DialogInterface.OnClickListener { dialog, which -> finish() },
                "",
                null,
                DialogInterface.OnCancelListener { dialog -> finish() })
        }
    }

    /**
     * Ticket exit. From a push it opens login and leaves this activity in place. With a follow-up
     * status it finishes with result code -1. Otherwise it asks about rate follow-up.
     * onBackPressed repeats the same rule for the ticket and QR screens.
     */
    override fun onTicketClosed() {
        CashDollarAnalyticsTracker(this).trackCashDollarEvent(
            CashDollarEvent.CASH_DOLLAR_TAG_23,
            if (isBuy) "C_DOLARES" else "V_DOLARES"
        )
        if (fromPush) {
            openLogin()
            return
        }
        if (followUpStatus.isNotEmpty()) {
            setResult(-1)
            finish()
        } else {
            showFollowUpDialog()
        }
    }

    /**
     * Status 1 replaces any shown loader with a new one, status 0 dismisses it, and other values
     * do nothing.
     */
    override fun showProgress(status: Int) {
        when (status) {
            0 -> progressDialog?.dismiss()
            1 -> {
                // The earlier loader is dismissed first, so two never stack.
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog?.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Forwards to onResumeContinue. That method reads the field this.isBuy, not its own isBuy
     * parameter.
     */
    override fun onContinue(isAdvisePurchase: Boolean, isSavingBoxEnvelop: Boolean?) =
        onResumeContinue(isAdvisePurchase, isSavingBoxEnvelop)

    /**
     * Shows the authentication dialog. On success it builds the confirmation inputs and calls the
     * presenter, whose answer arrives in onOperationConfirmed.
     */
    fun onResumeContinue(isBuy: Boolean, isConfirmed: Boolean?) {
        CashDollarAnalyticsTracker(this).trackCashDollarEvent(
            CashDollarEvent.CASH_DOLLAR_TAG_19,
            if (this.isBuy) "C_DOLARES" else "V_DOLARES"
        )
        val fragmentManager = supportFragmentManager
        // Any dialog already shown under the same tag is dismissed, so one instance stays on
        // screen.
        var authenticationDialog =
            fragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        authenticationDialog?.dismiss()
        authenticationDialog = AuthenticateDialogFragment()
        authenticationDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticationDialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticationClosed() {}

            override fun onAuthenticationResult(
                status: AuthenticateDialogFragment.Status?,
                cachedData: AuthResult?
            ) {
                // FAIL and CANCEL only close the dialog. A null or any other status does nothing.
                when (status) {
                    AuthenticateDialogFragment.Status.FAIL -> {
                        authenticationDialog?.dismiss()
                    }
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authenticationDialog?.dismiss()
                        // Today's date is written with dateFormat and stored in dateString, then
                        // formatDisplayDate reformats it for the presenter.
                        val dateFormatter = SimpleDateFormat(dateFormat, Locale.US)
                        val calendar = Calendar.getInstance()
                        val formattedTime = dateFormatter.format(calendar.time)
                        dateString = GenericMethod.transformDate(
                            formattedTime,
                            dateFormatter
                        ).text
                        Regex("[^0-9]").replace(formatUsdCurrency(totalDollars), "")
                        // True for any value other than "N", including null.
                        val clientId = newClient != "N"
                        // Double.toString of the product: price 17.5 times 100 dollars gives
                        // "1750.0". The dollar amount is sent the same way, for example "100.0".
                        val dollarAmount = (dollarPrice * totalDollars!!).toString()
                        val currentPresenter = presenter!!
                        // Success is expected to carry the auth result and a rate from
                        // onAmountConfirmed. Both are asserted non-null.
                        val authResult = cachedData!!
                        val totalDollarsValue = totalDollars.toString()
                        val accountToUse = this@CashDollarActivity.selectedAccount
                        val rate = this@CashDollarActivity.exchangeRate!!
                        val formattedDate = GenericMethod.transformDate(
                            formatDisplayDate(),
                            SimpleDateFormat("dd-MM-yyyy", Locale.US)
                        )
                        currentPresenter.confirmOperation(
                            authResult,
                            dollarAmount,
                            totalDollarsValue,
                            accountToUse,
                            rate,
                            formattedDate,
                            clientId,
                            if (fromPush) fromPush else isPendingStatus
                        )
                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        authenticationDialog?.dismiss()
                    }
                    else -> {}
                }
            }

        })
        authenticationDialog.show(fragmentManager, AuthenticateDialogFragment.tag)
    }

    /**
     * Called by the origin list. It stores the account and opens the amount step on the back
     * stack, so back returns to the list.
     */
    override fun onAccountSelected(selectedProduct: AccountProduct?) {
        selectedAccount = selectedProduct!!
        CashDollarAnalyticsTracker(this).trackCashDollarEvent(
            CashDollarEvent.CASH_DOLLAR_TAG_16,
            if (isBuy) "C_DOLARES" else "V_DOLARES"
        )
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.root_layout,
            AmountCashDollarFragment.newInstance(
                selectedProduct,
                this.destinationAccount,
                this.maxAmount,
                minAmount,
                newClient,
                this.flowType,
                isBuy,
                clientMaxAmount,
                if (fromPush) fromPush else isPendingStatus,
                this.branchFollowUp,
                this.appBaseRate
            ),
            AmountCashDollarFragment.fragmentTag
        ).addToBackStack(AmountCashDollarFragment.fragmentTag).commit()
    }

    /**
     * Asks whether to follow the exchange rate. Accept finishes and opens movements with
     * "isSeguimientoAlert" set. Deny finishes with result code -1. Cancel only closes the dialog,
     * leaving the current screen.
     */
    fun showFollowUpDialog(){
        CashDollarAnalyticsTracker(this).trackCashDollarEvent(
            CashDollarEvent.SDL_CASHDOLLAR_TAG_19,
            if (isBuy) "C_DOLARES" else "V_DOLARES"
        )
        val followUpPositive = getString(R.string.btn_accept)
        val acceptFollowUpListener =
            DialogInterface.OnClickListener { dialog, which ->
                CashDollarAnalyticsTracker(this@CashDollarActivity).trackCashDollarEvent(
                    CashDollarEvent.SDL_CASHDOLLAR_TAG_20,
                    if (this@CashDollarActivity.isBuy) "C_DOLARES" else "V_DOLARES"
                )
                // Built the same way as in the active-quote alert. It needs the direction's amount
                // to be non-null and numeric.
                val accountSummary = AccountSummary()
                accountSummary.setProductName(
                    translateNomina(
                        if (isBuy) this@CashDollarActivity.buyProductTitle else this@CashDollarActivity.sellProductTitle
                    )
                )
                accountSummary.setAccountType(
                    if (isBuy) TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value else TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value
                )
                accountSummary.setBalance(
                    (if (isBuy) this@CashDollarActivity.buyAmount!! else this@CashDollarActivity.sellAmount!!)
                        .toDouble()
                )
                accountSummary.setNewClient(this@CashDollarActivity.newClient)
                finish()
                val intent = Intent(this@CashDollarActivity, MovementsActivity::class.java)
                intent.putExtra("accountSummary", accountSummary)
                intent.putExtra("isSeguimientoAlert", true)
                startActivityForResult(intent, 0x22B)
                dialog.dismiss()
            }
        val followUpNegative = getString(R.string.btn_cancel)
        val denyAndExitListener =
            DialogInterface.OnClickListener { dialog, which ->
                CashDollarAnalyticsTracker(this@CashDollarActivity).trackCashDollarEvent(
                    CashDollarEvent.SDL_CASHDOLLAR_TAG_21,
                    if (this@CashDollarActivity.isBuy) "C_DOLARES" else "V_DOLARES"
                )
                setResult(-1)
                finish()
            }
        val cancelFollowUpListener = DialogInterface.OnCancelListener { dialog -> dialog.dismiss() }
        val followUpMessage = "¿Te gustaría dar seguimiento del tipo de cambio?"
        Utils.showAlertDialog(
            this,
            "¡Nosotros te avisamos!",
            followUpMessage,
            followUpPositive,
            acceptFollowUpListener,
            followUpNegative,
            denyAndExitListener,
            cancelFollowUpListener
        )
    }

    /**
     * Shows the QR for the confirmed operation. It needs operationNumber and the direction's title
     * and amount, all asserted non-null.
     */
    override fun onShowQrCode() {
        val qrRawCode = operationNumber!!

        CashDollarAnalyticsTracker(this).trackCashDollarEvent(
            CashDollarEvent.CASH_DOLLAR_TAG_22,
            if (isBuy) "C_DOLARES" else "V_DOLARES"
        )

        val transaction = supportFragmentManager.beginTransaction()
        val selectedTitle = if (isBuy) buyProductTitle!! else sellProductTitle!!
        val amountDisplay = if (isBuy) buyAmount!! else sellAmount!!
        val qrFragment = QrCashDollarFragment.create(
            R.color.sds_color_secondary_statusbar2,
            qrRawCode,
            isBuy,
            1,
            selectedTitle,
            amountDisplay,
            fromPush,
            this.followUpStatus
        )
        // Not added to the back stack and tagged with the amount fragment's tag. Back on this
        // screen is handled by the QR branch of onBackPressed.
        transaction.replace(
            R.id.root_layout,
            qrFragment,
            AmountCashDollarFragment.fragmentTag
        ).commit()
        CashDollarAnalyticsTracker(this).trackCashDollarEvent(
            CashDollarEvent.CASH_DOLLAR_TAG_25,
            if (isBuy) "C_DOLARES" else "V_DOLARES"
        )
    }

    /**
     * Presenter callback after confirmation. It stores the operation number, overwrites the
     * direction's title and amount with the returned values, builds the ticket rows and pushes the
     * ticket.
     */
    override fun onOperationConfirmed(
        folio: String,
        claveRastreo: String,
        numOpe: String,
        tittleProduct: String,
        monto: String
    ) {
        operationNumber = numOpe
        if (isBuy) {
            buyProductTitle = tittleProduct
            buyAmount = monto
        } else {
            sellProductTitle = tittleProduct
            sellAmount = monto
        }
        // The value received as claveRastreo is formatted with dateFormat and shown as the
        // deadline "Antes del …".
        val formattedDate = Utils.formatDate(claveRastreo, dateFormat)
        // Five rows: account and totals, the opposite amount, the rate, the deadline, and the
        // folio. The folio row holds empty strings when buying.
        val itemsList = listOf(
            ClsItemsResume()
                .setAdditionalSubtitle(if (isBuy) "Cuenta en la que recibirás" else "Cuenta origen")
                .setSubtitleOneConcept(
                    selectedAccount.alias + " " + maskAccountLast4(
                        AesBase64Cipher.decryptTrimmed(
                            selectedAccount.accountNumber
                        )
                    )
                )
                .setSubtitleOneDescription(if (isBuy) "Vender dólares en efectivo" else "Comprar dólares en efectivo")
                .setSubtitleTwoConcept(if (isBuy) "Importe en pesos:" else "Dólares comprados:")
                .setSubtitleTwoDescription(
                    if (isBuy) formatUsdCurrency(dollarPrice * totalDollars!!) + " MXN" else formatCurrencyWithCode(
                        totalDollars,
                        3
                    )
                ),
            ClsItemsResume()
                .setTitleItem(if (isBuy) "Dólares a vender:" else "Cantidad en pesos:")
                .setAdditionalSubtitle(
                    if (isBuy) formatCurrencyWithCode(totalDollars, 3) else formatUsdCurrency(
                        dollarPrice * totalDollars!!
                    ) + " MXN"
                ),
            ClsItemsResume()
                .setTitleItem("Tipo de cambio:")
                .setAdditionalSubtitle(formatUsdCurrency(dollarPrice) + " MXN"),
            ClsItemsResume()
                .setSubtitleOneDescription(if (isBuy) "Fecha límite para recibir los pesos en tu cuenta en sucursal:" else "Fecha límite para recibir tus dólares en sucursal:")
                .setSubtitleTwoConcept("Antes del $formattedDate"),
            ClsItemsResume()
                .setSubtitleOneDescription(if (isBuy) "" else "Folio:")
                .setSubtitleTwoConcept(if (isBuy) "" else folio)
        )
        val resumeItems = ArrayList(itemsList)
        val bundle = Bundle()
        bundle.putString("TITLE", "Operación confirmada")
        bundle.putString("AMOUNT", formatCurrencyWithCode(totalDollars, 3))
        // Timestamp in Spanish (Mexico) format, with every period removed before formatting.
        val sdf = SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale("es", "MX"))
        bundle.putString(
            "DATE",
            TextFormatter.formatDate(
                sdf.format(Date()).replace(".", "")
            )
        )
        bundle.putParcelableArrayList("LIST_TICKET", resumeItems)
        bundle.putString("DESC_SECOND_BTN", "SALIR")
        bundle.putString("DESC_BTN_TICKET", "VER CÓDIGO QR")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)
        bundle.putBoolean("NEED_SECOND_BTN", true)
        // The notice appears once cancellations are within two of the limit. With 5 allowed it
        // starts at a count of 3. Both dates must be non-empty.
        if (cancellationsCount!!.toInt() >= cancellationsAllowed!!.toInt() - 2) {
            if (!unblockDate.isNullOrEmpty() && !limitDate.isNullOrEmpty()) {
                // unblockDate goes under "FECHA_NO_HONRA" and limitDate under "FECHA_DESBLOQUEO".
                val formattedUnblockDate = Utils.formatDate(unblockDate!!, dateFormat)
                val formattedLimitDate = Utils.formatDate(limitDate!!, dateFormat)
                bundle.putBoolean("NEED_NOTI_TC", true)
                bundle.putBoolean("IS_BUY", isBuy)
                bundle.putString("FECHA_NO_HONRA", formattedUnblockDate)
                bundle.putString("FECHA_DESBLOQUEO", formattedLimitDate)
            }
        }
        val ticket = TicketFragment()
        ticket.arguments = bundle
        CashDollarAnalyticsTracker(this).trackTicketEvent(
            CashDollarEvent.CASH_DOLLAR_TAG_21,
            if (isBuy) "C_DOLARES" else "V_DOLARES",
            "",
            formatUsdCurrency(dollarPrice),
            formatCurrencyWithCode(totalDollars, 3),
            formattedDate,
            TextFormatter.formatDate(
                SimpleDateFormat(
                    "dd/MMM/yyyy, HH:mm:ss",
                    Locale("es", "MX")
                ).format(Date()).replace(".", "")
            ),
            if (!fromPush && !isPendingStatus) "OP" else "TC"
        )
        BadApplication.requestManagerFrom(this).trackEvent(
            TipoFlujo.EMPTY,
            OrigenFlujo.ORIGEN_VACIO,
            EventoAppsFlyer.CASHDOLLAR_2
        )
        // Placed on the back stack, but onBackPressed intercepts the ticket screen, so back never
        // pops it.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.root_layout,
            ticket,
            TicketFragment.TAG
        ).addToBackStack(TicketFragment.TAG).commit()
    }

    /**
     * Starts login with three intent flags and the fingerprint dialog hidden. It does not finish
     * this activity.
     */
    fun openLogin() {
        val loginIntent = Intent(this, LoginActivity::class.java)
        loginIntent.addFlags(0x4000000)
        loginIntent.addFlags(0x8000)
        loginIntent.addFlags(0x10000000)
        loginIntent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(loginIntent)
    }

    /**
     * The ticket and QR screens use the exit rule of onTicketClosed. Any other screen gets default
     * handling, which pops summary to amount and amount to origin list.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (fragment is TicketFragment) {
            if (fromPush) {
                openLogin()
                return
            }
            if (followUpStatus.isNotEmpty()) {
                setResult(-1)
                finish()
            } else {
                showFollowUpDialog()
            }
        } else if (fragment is QrCashDollarFragment) {
            if (fromPush) {
                openLogin()
                return
            }
            if (followUpStatus.isNotEmpty()) {
                setResult(-1)
                finish()
            } else {
                showFollowUpDialog()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * flowType is set only by onConfigurationLoaded. Tracking starts on a resume after it reads
     * "S", and every later resume restarts it.
     */
    override fun onResume() {
        super.onResume()
        if (flowType == "S") {
            startLocationTracking()
        }
    }

    /**
     * Stops both location chains. Only locationSubscription is reset to null.
     */
    override fun onDestroy() {
        locationSubscription?.unsubscribe()
        locationSubscription = null
        locationUpdatesSubscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Reapplies the screen helper setup after a configuration change handled by this activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refresh(this)
    }
}
