/*
 * Runs a three-step buy or sell dollars flow against one dollar account passed in through intent
 * extras. onCreate builds that account and shows OriginAccountFragment, onAccountProductSelected
 * stores the chosen account and opens the amount fragment, and onAmountConfirmed keeps the amount
 * and exchange rate and shows ResumeFragment. onContinue then asks for authentication and, on
 * success, calls GuardaditoPresenter.executeTransaction. The activity also implements ResultView,
 * whose showStatusCode and showDetails drive the loading dialog and the final TicketFragment.
 * sellMode, movementAccount, selectedAccount, exchangeRate and dollarAmount are shared across
 * these steps, and the later steps depend on the earlier ones having set them.
 */
package mx.com.dradatro.bancadigital.sendmoney.guardaditogo

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.accounts7.ResultView
import ObmeVia.commission.DollarCommissionFragment as AmountGoFragment
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.guardadito.GuardaditoPresenter
import ObmeVia.card.ProductCodeLists

import android.content.res.Configuration
import android.os.Bundle

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker as DollarsEventTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker.DollarsEvent
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter as GenericMethod
import mx.com.dradatro.bazdigitalmovil.R

import org.apache.commons.lang3.StringUtils

/**
 * Implements the listener interfaces of the fragments it shows, so each step's callback lands in
 * one of these overrides, which replaces root_layout with the next fragment.
 */
class GuardaditoGoActivity : LocationPermissionActivity(), OriginAccountFragment.OriginAccountListener,
    AmountGoFragment.CommissionListener,
    ResumeFragment.ContinueListener, TicketFragment.TicketActionListener, ResultView {

    /**
     * Loading dialog currently shown by showStatusCode; it is replaced, not reused, each time code
     * 1 arrives.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * The dollar account described by the intent extras: it is the source when selling and the
     * receiving card when buying. It is saved and restored across recreation.
     */
    private var movementAccount: AccountProduct = AccountProduct()
    /**
     * Read from the isVenta extra; it picks every text and tracked event, and the order in which
     * the two accounts are passed to the amount fragment and to the presenter.
     */
    private var sellMode: Boolean = false
    /**
     * Pesos per dollar parsed from the price string in onAmountConfirmed; it stays 0.0 until then.
     */
    private var exchangeRate: Double = 0.toDouble()
    /**
     * Null until onAmountConfirmed. onContinue and showDetails force-unwrap it, so they must run
     * after that step, or after a restore that found DOLLAR_AMOUNT.
     */
    var dollarAmount: Double? = null
        private set
    /**
     * Created in onCreate on both the fresh path and the restore path; onContinue force-unwraps
     * it.
     */
    var presenter: GuardaditoPresenter? = null
        private set

    /**
     * Written only in the authentication success branch, just before formatSelectedDate reads it,
     * and not kept in the saved instance state.
     */
    private var selectedDate: String? = null
    /**
     * The account picked in OriginAccountFragment: where the pesos land when selling, and the
     * paying account when buying.
     */
    var selectedAccount: AccountProduct = AccountProduct()

    /**
     * Converts selectedDate from the day/abbreviated-month/year display form to year-month-day. If
     * parsing fails, the error is logged and the method returns the text Hoy when selectedDate
     * equals it ignoring case, otherwise an empty string.
     */
    private fun formatSelectedDate(): String {
        // Month abbreviations are parsed in English whatever the device locale is.
        val uiDateFormat = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
        val dbDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val date: String

        return try {
            date = dbDateFormat.format(uiDateFormat.parse(selectedDate))
            return date
        } catch (e: ParseException) {
            AppLogger.logException(
                GuardaditoGoActivity::class.java.canonicalName,
                e.message,
                e.cause
            )
            if ("Hoy".equals(
                    selectedDate,
                    ignoreCase = true
                )
            ) "Hoy" else ""
        }
    }

    /**
     * Code 0 hides the loading dialog and code 1 shows a fresh one; any other code is ignored.
     */
    override fun showStatusCode(statusCode: Int) {
        when (statusCode) {
            0 -> progressDialog?.dismiss()
            1 -> {
                // Dismissing first keeps a repeated code 1 from leaving an earlier dialog on
                // screen with no field still pointing at it.
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog?.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * ResumeFragment calls this when the user continues. It records analytics and opens
     * authentication; the transaction itself is sent only from the dialog's success callback.
     */
    override fun onContinue(continueFlag: Boolean, extra: Boolean?) {

        if (sellMode) {
            DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.SELL_DOLLAR_TAG_7)
        } else {
            DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.ON_DOLLARS_TAG_15)
        }

        // Any authentication dialog still attached under the same tag is dismissed, so only one is
        // shown at a time.
        var dialog: AuthenticateDialogFragment? =
            supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment

        dialog?.dismissFromParent()
        dialog = AuthenticateDialogFragment()
        // The !! cannot fail here, because dialog was assigned a new instance on the line above.
        dialog!!.stage = AuthenticateDialogFragment.Stage.HOTWORD
        if (sellMode) {
            DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.SELL_DOLLAR_TAG_8)
            // The fragment tag names the flow and matches the origin string later given to
            // TicketFragment.
            dialog.fragmentTag = "SellDollar"
        } else {
            dialog.fragmentTag = "BuyDollar"
            DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.ON_DOLLARS_TAG_16)
        }
        dialog.setDialogInterface((object : AuthenticateCallback {
            override fun onAuthResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                when (status) {
                    // On success the dialog closes and today's date is formatted and stored in
                    // selectedDate. The amount is then sent both as a digits-only string and as a
                    // Double.
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        dialog.dismissFromParent()
                        val simpleDateFormat = SimpleDateFormat("dd/MMM/yyyy", Locale.US)
                        val calendar = Calendar.getInstance()
                        val card = simpleDateFormat.format(calendar.time)
                        val transformDate = GenericMethod.transformDate(card, simpleDateFormat)
                        selectedDate = transformDate.text
                        val montoT = StringFormatter.formatUsdCurrency(dollarAmount)
                        val regex = Regex("[^0-9]")
                        // Every non-digit character is removed, so a formatted value such as
                        // $1,234.50 becomes 123450.
                        val montoTo = regex.replace(montoT, "")
                        val montoD: Double = dollarAmount!!

                        // The two calls differ only in account order. Selling passes
                        // movementAccount then selectedAccount, and buying passes the reverse, so
                        // the dollar account sits first when dollars leave it and second when they
                        // arrive.
                        if (sellMode) {
                            presenter!!.executeTransaction(
                                authResult,
                                montoTo,
                                montoD,
                                movementAccount,
                                selectedAccount,
                                GenericMethod.transformDate(
                                    formatSelectedDate(),
                                    SimpleDateFormat("dd-MM-yyyy", Locale.US)
                                )
                            )
                        } else {
                            presenter!!.executeTransaction(
                                authResult,
                                montoTo,
                                montoD,
                                selectedAccount,
                                movementAccount,
                                GenericMethod.transformDate(
                                    formatSelectedDate(),
                                    SimpleDateFormat("dd-MM-yyyy", Locale.US)
                                )
                            )
                        }

                    }
                    // Failure and cancel only close the dialog; the summary fragment stays in
                    // place.
                    AuthenticateDialogFragment.Status.FAIL -> {
                        dialog.dismissFromParent()
                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        dialog.dismissFromParent()
                    }
                    else -> {}
                }
            }
            override fun onDismiss() {

            }
        }))
        // It is shown under TAG so the lookup at the top of this method finds it on the next call.
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
    }

    override fun onAmountConfirmed(amount: Double, priceDollar: String) {
        val asd: String = priceDollar.replace("$", "").replace(",","");
        this.exchangeRate = asd.trim().toDouble()
        this.dollarAmount = amount
        val args = Bundle()


        val list: ArrayList<ClsItemsResume>
        if (sellMode) {
            DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.SELL_DOLLAR_TAG_7)

            // Selling shows three rows: the source card with its balance, the receiving account
            // with its balance, and the dollar amount with rate and peso total. The peso total is
            // exchangeRate times amount, so 100 dollars at 18.5 shows 1850.
            val aux = arrayOf(
                ClsItemsResume()
                    .setTitleGroup("Desde qué tarjeta vendes")
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(
                        movementAccount.description + " " + StringFormatter.maskAccountLast4(
                            AesBase64Cipher.decryptTrimmed(movementAccount.accountNumber)
                        )
                    )
                    .setSubtitleOneDescription(
                        AesBase64Cipher.decryptTrimmed(
                            StringFormatter.formatCurrencyWithCode(
                                movementAccount.balance.toDouble(),
                                3
                            )
                        ) + "&"
                    ),

                ClsItemsResume()
                    .setTitleGroup("En qué cuentas recibes")
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(
                        selectedAccount.description +
                                " " + StringFormatter.maskAccountLast4(
                            AesBase64Cipher.decryptTrimmed(
                                selectedAccount.accountNumber
                            )
                        )
                    )
                    .setSubtitleOneDescription(
                        AesBase64Cipher.decryptTrimmed(
                            StringFormatter.formatUsdCurrency(
                                selectedAccount.balance.toDouble()
                            )
                        ) + "&"
                    )
                    .setTagFragment(AmountGoFragment.TAG),

                ClsItemsResume()
                    .setTitleGroup("Cuántos dólares vendes")
                    .setImageResource(R.drawable.sds_icons_enviar_recibir)
                    .setTitleItem(StringFormatter.formatCurrencyWithCode(amount, 3) + "&")
                    .setSubtitleOneConcept("Tipo de cambio:")
                    .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(exchangeRate) + "&")
                    .setSubtitleTwoConcept("Importe en pesos:")
                    .setSubtitleTwoDescription(StringFormatter.formatUsdCurrency(exchangeRate * amount) + "&")
                    .setTagFragment(ResumeFragment.TAG)
            )
            // Spread into an ArrayList because the bundle stores a parcelable ArrayList.
            list = ArrayList(listOf(*aux))
            args.apply {
                putString("TITLE_TOOLBAR", "Vender dólares")
                putString("DESC_BTN_RESUME", "VENDER")
            }
            DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.SELL_DOLLAR_TAG_6)
        } else {
            DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.ON_DOLLARS_TAG_13)
            // Buying shows two rows, the paying account and the amount with rate and peso total.
            // It also adds a notice naming the dollar card that receives the dollars.
            val aux = arrayOf(
                ClsItemsResume()
                    .setTitleGroup("Con qué cuenta compras")
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(
                        selectedAccount.description + " " + StringFormatter.maskAccountLast4(
                            AesBase64Cipher.decryptTrimmed(selectedAccount.accountNumber)
                        )
                    )
                    .setSubtitleOneDescription(
                        AesBase64Cipher.decryptTrimmed(
                            StringFormatter.formatUsdCurrency(
                                selectedAccount.balance.toDouble()
                            )
                        ) + "&"
                    )
                    .setTagFragment(AmountGoFragment.TAG),

                ClsItemsResume()
                    .setTitleGroup("Cuántos dólares compras")
                    .setImageResource(R.drawable.sds_icons_enviar_recibir)
                    .setTitleItem(StringFormatter.formatCurrencyWithCode(amount, 3) + "&")
                    .setSubtitleOneConcept("Tipo de cambio:")
                    .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(exchangeRate) + "&")
                    .setSubtitleTwoConcept("Importe en pesos:")
                    .setSubtitleTwoDescription(StringFormatter.formatUsdCurrency(exchangeRate * amount) + "&")
                    .setTagFragment(ResumeFragment.TAG)
            )
            list = ArrayList(listOf(*aux))
            args.apply {
                putString("TITLE_TOOLBAR", "Comprar dólares")
                putString("DESC_BTN_RESUME", "COMPRAR")
                putBoolean("SHOW_NOTIFY", true)
                putString(
                    "STR_TITLE_NOTIFY", "Los dólares se agregarán a tu tarjeta de " +
                            "Guardadito Go" + StringFormatter.maskAccountLast4(
                        AesBase64Cipher.decryptTrimmed(
                            movementAccount.accountNumber
                        )
                    )
                )
                putBoolean("IS_DOLLAR", true)
            }
            DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.ON_DOLLARS_TAG_14)
        }
        // Shared styling. NUM_STEP_PB 3 of TOTAL_STEP_PB 3 marks the summary as the last step,
        // while the origin screen is step 1.
        args.apply {
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("NUM_STEP_PB", 3)
            putInt("TOTAL_STEP_PB", 3)
            putParcelableArrayList("LIST_RESUME", list)
        }

        val resumeFragment = ResumeFragment.newInstance().apply {
            arguments = args
        }
        // Added to the back stack, so back from the summary returns to the amount screen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, resumeFragment, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG)
            .commit()
    }

    /**
     * Reports success to the caller with RESULT_OK and closes the whole flow.
     */
    override fun onTicketClosed() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The ticket is on the back stack, so a plain back would pop to the summary. While the ticket
     * is showing, back instead closes the flow the same way its button does.
     */
    override fun onBackPressed() {
        val fragmentInLayout = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (fragmentInLayout is TicketFragment) {
            onTicketClosed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Keeps the flow values across recreation. dollarAmount is written only when set, so a null
     * amount stays null after restore; selectedDate and the loading dialog are not kept.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("SELL_MODE", sellMode)
        outState.putParcelable("MOVEMENT_ACCOUNT", movementAccount)
        outState.putParcelable("SELECTED_ACCOUNT", selectedAccount)
        outState.putDouble("EXCHANGE_RATE", exchangeRate)
        dollarAmount?.let { outState.putDouble("DOLLAR_AMOUNT", it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.onConfigurationChanged(this)
    }

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the layout inflates with it.
        ScreenHelper.applyTheme(this)

        setContentView(R.layout.activity_main)

        // On recreation the FragmentManager restores the fragments itself, so setup is skipped.
        // The presenter is created again and sellMode, the accounts and the amounts are read back
        // from the saved state.
        if (savedInstanceState != null) {
            presenter = GuardaditoPresenter(this, this)
            sellMode = savedInstanceState.getBoolean("SELL_MODE", false)
            savedInstanceState.getParcelable<AccountProduct>("MOVEMENT_ACCOUNT")?.let { movementAccount = it }
            savedInstanceState.getParcelable<AccountProduct>("SELECTED_ACCOUNT")?.let { selectedAccount = it }
            exchangeRate = savedInstanceState.getDouble("EXCHANGE_RATE", 0.0)
            if (savedInstanceState.containsKey("DOLLAR_AMOUNT")) {
                dollarAmount = savedInstanceState.getDouble("DOLLAR_AMOUNT")
            }
            return
        }
        // Fresh start: the presenter is created, and only when the NAME_ACCOUNT extra exists are
        // the dollar account and the first screen set up. Without that extra, root_layout stays
        // empty and sellMode stays false.
        presenter = GuardaditoPresenter(this, this)

        if (intent.hasExtra("NAME_ACCOUNT")) {
            sellMode = intent.getBooleanExtra("isVenta", false)
            // apply fills the default AccountProduct in place from the extras. AMOUNT is stored
            // both as text in balance and as a Double in doubleBalance, and both are 0.0 when the
            // extra is missing.
            movementAccount = movementAccount.apply {
                isPending = 'a'
                typeAccount = 3
                accountNumber = intent.getStringExtra("NUM_ACCOUNT")
                balance = intent.getDoubleExtra("AMOUNT", 0.0).toString()
                alias = intent.getStringExtra("NAME_ACCOUNT")
                description = intent.getStringExtra("NAME_ACCOUNT")
                product = intent.getStringExtra("PRODUCT")
                doubleBalance = intent.getDoubleExtra("AMOUNT", 0.0)
                subProduct = intent.getStringExtra("SUB_PRODUCT")
                card = intent.getStringExtra("CARD_NUMBER")
                // The Guardadito Go account holds dollars: the presenter sells when they leave it.
                divisa = "USD"
            }

            val originFragment = OriginAccountFragment()

            val args = Bundle()
            // Selling adds a header with the dollar account's name, its masked last four digits
            // and its balance. The name is the alias when it is not empty, otherwise the
            // description. Buying shows only the titles.
            if (sellMode) {
                args.apply {
                    putBoolean("SHOW_HEADER_STEP", sellMode)
                    putString("TITLE_TOOLBAR", "Vender dólares")
                    putString("SUBTITLE_QUESTION", "1. ¿En qué cuenta recibes?")
                    putString("HEADER_STEP_TITLE", "Vendes desde")
                    putString(
                        "HEADER_STEP_SUBTITLE_ONE", (if (StringUtils.isEmpty(movementAccount.alias)) {
                            movementAccount.description
                        } else {
                            movementAccount.alias
                        }) + " " + StringFormatter.maskAccountLast4(
                            AesBase64Cipher.decryptTrimmed(
                                movementAccount.accountNumber
                            )
                        )
                    )
                    putBoolean("SHOW_HEADER_STEP_ISMONEY", true)
                    putString(
                        "HEADER_STEP_TITLE_TWO",
                        AesBase64Cipher.decryptTrimmed(
                            StringFormatter.formatCurrencyWithCode(
                                movementAccount.doubleBalance,
                                3
                            )
                        )
                    )
                    putBoolean("SHOW_HEADER_STEP_BACK", false)
                }
                DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.SELL_DOLLAR_TAG_4)
            } else {
                args.apply {
                    putString("TITLE_TOOLBAR", "Comprar dólares")
                    putString("SUBTITLE_QUESTION", "1. ¿Con qué cuenta compras?")
                }
                DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.ON_DOLLARS_TAG_11)
            }

            // Common settings: step 1 of 3, the colors, and ACCOUNT_QUALIFIERS from
            // ProductCodeLists.codeSetB with FILTER_BY_SUBQUALIFIER turned off.
            args.apply {
                putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
                putInt("COLOR_TB", R.color.sds_color_secondary2)
                putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
                putInt("TOTAL_STEP_PB", 3)
                putInt("NUM_STEP_PB", 1)
                putBoolean("FILTER_BY_SUBQUALIFIER", false)
                putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
            }

            originFragment.apply {
                arguments = args
            }

            // Not added to the back stack, so back on this first screen leaves the activity.
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, originFragment, OriginAccountFragment.TAG)
                .commit()
        }
    }

    /**
     * Stores the picked account and opens the amount fragment. Selling passes the dollar account
     * first and buying passes the picked account first, the same order later used in
     * executeTransaction.
     */
    override fun onAccountProductSelected(originAccount: AccountProduct?) {
        // The !! throws NullPointerException if the fragment reports no account.
        selectedAccount = originAccount!!
        val args = Bundle()
        if (sellMode) {
            args.putParcelable("ORIGIN_ACCOUNT_SELECT", originAccount)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.root_layout,
                    AmountGoFragment.newInstance(movementAccount, originAccount, sellMode),
                    AmountGoFragment.TAG
                )
                .addToBackStack(AmountGoFragment.TAG)
                .commit()
        } else {
            args.putParcelable("DESTINATION_ACCOUNT_SELECT", originAccount)
            DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.ON_DOLLARS_TAG_12)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.root_layout,
                    AmountGoFragment.newInstance(originAccount, movementAccount, sellMode),
                    AmountGoFragment.TAG
                )
                .addToBackStack(AmountGoFragment.TAG)
                .commit()
        }
    }

    /**
     * Builds the receipt once the presenter reports the folio. Selling lists the receiving account
     * with rate and peso total, then the source card with the folio; buying lists the dollar card
     * first and the paying account second.
     */
    override fun showDetails(folio: String?, claveRastreo: String?) {
        var text1 :String

        val list: ArrayList<ClsItemsResume?>
        var resumeTicket: Array<ClsItemsResume>
        if(sellMode){
            resumeTicket = arrayOf(
                ClsItemsResume()
                    .setTitleItem("Venta de dólares")
                    .setSubtitleOneConcept(
                        selectedAccount.description + " " + StringFormatter.maskAccountLast4(
                            AesBase64Cipher.decryptTrimmed(selectedAccount.accountNumber)
                        )
                    )
                    .setSubtitleOneDescription("Tipo de cambio " + StringFormatter.formatUsdCurrency(exchangeRate))
                    .setSubtitleTwoConcept("Importe en pesos " + StringFormatter.formatUsdCurrency(exchangeRate * dollarAmount!!)),

                ClsItemsResume()
                    .setTitleItem("Tarjeta origen")
                    .setSubtitleOneDescription(
                        movementAccount.description + " " +
                                StringFormatter.maskAccountLast4(
                                    AesBase64Cipher.decryptTrimmed(
                                        movementAccount.accountNumber
                                    )
                                )
                    )
                    .setSubtitleTwoConcept("Folio $folio")

            )

            list = ArrayList(listOf(*resumeTicket))
            // This title and the mode color chosen below are what set the sell ticket apart from
            // the buy ticket.
            text1 = "Venta realizada"
            DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.SELL_DOLLAR_TAG_14)
        }else{
            resumeTicket = arrayOf(
                ClsItemsResume()
                    .setTitleItem("Compra de dólares")
                    .setSubtitleOneConcept(
                        movementAccount.description + " " + StringFormatter.maskAccountLast4(
                            AesBase64Cipher.decryptTrimmed(movementAccount.accountNumber)
                        )
                    )
                    .setSubtitleOneDescription("Tipo de cambio " + StringFormatter.formatUsdCurrency(exchangeRate))
                    .setSubtitleTwoConcept("Importe en pesos " + StringFormatter.formatUsdCurrency(exchangeRate * dollarAmount!!)),

                ClsItemsResume()
                    .setTitleItem("Cuenta origen")
                    .setSubtitleOneDescription(
                        selectedAccount.description + " " +
                                StringFormatter.maskAccountLast4(
                                    AesBase64Cipher.decryptTrimmed(
                                        selectedAccount.accountNumber
                                    )
                                )
                    )
                    .setSubtitleTwoConcept("Folio $folio")

            )

            list = ArrayList(listOf(*resumeTicket))
            text1 = "Compra realizada"
            DollarsEventTracker(this).trackDollarsEvent(DollarsEvent.ON_DOLLARS_TAG_22)
        }

        val argsTicket = Bundle().apply {  putString("TITLE", text1)
            putString("AMOUNT", StringFormatter.formatCurrencyWithCode(dollarAmount, 3))
            // Current time formatted in the device locale. Dots are removed, which drops the
            // period some locales put after abbreviated month names, before formatTicketDate
            // receives the string.
            putString("DATE", mx.com.dradatro.bancadigital.common.util.TextFormatter.formatTicketDate(
                SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", ""))
            )
            putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_enviar_recibir)
            putInt(
                "ID_BACKGROUND_IMG_FLOW", if(sellMode) R.color.sds_color_secondary2 else R.color.sds_color_secondary1
            )
            putParcelableArrayList("LIST_TICKET", list)
            putString("DESC_BTN", "LISTO")
            putBoolean("SHOW_LINEAR_REMINDER", false)
        }

        val ticketFragment = TicketFragment().apply {
            arguments = argsTicket
        }
        // The origin matches the fragmentTag set on the authentication dialog in onContinue.
        ticketFragment.setOrigin(
            if (sellMode)
                "SellDollar"
            else
                "BuyDollar"
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, ticketFragment, TicketFragment.TAG)
            .addToBackStack(TicketFragment.TAG)
            .commit()
    }
}
