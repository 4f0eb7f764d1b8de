/*
 * Runs a multi-step investment-opening flow inside one activity, and chooses its steps by an
 * integer product type read from the launching intent: 0 to 4, which also indexes productCodes.
 * Each step is a fragment added to container_savings and pushed on the back stack by showFragment.
 * Its arguments are built here as a Bundle. Fragment and presenter callbacks store the account,
 * amount, days, rate, instruction code and similar values in fields, then show the next step.
 * After a summary screen the user authenticates, the token goes to the presenter, and the success
 * or result dialog that follows either starts one more presenter request or ends the activity
 * through finishWithResult. The fields are shared state across callbacks, so later steps depend on
 * earlier callbacks having filled them.
 */
package mx.com.dradatro.bancadigital.savings

import ObmeVia.card.ProductCodeLists
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback as AuthContracts
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format.formatUsdCurrency
import ObmeVia.format.maskAccountLast4
import ObmeVia.benefits2.ContratoDialogFragment as ContractsFragment
import ObmeVia.investment.formatAmount
import ObmeVia.investment.parseAmount
import ObmeVia.investment.sumAmounts
import ObmeVia.investment.toDaysNumber
import ObmeVia.investment.toDecimalAmount
import ObmeVia.investment.toPlainAmount
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.savings.SavingsView
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.Fragment
import java.text.DecimalFormat
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker.AztecaMasInvestmentEvent
import mx.com.dradatro.bancadigital.savings.data.analytics.InvestmentTermPartnerTraditionalTracker.InvestmentsEvent
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentAnalytics
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker.RouletteEvent
import mx.com.dradatro.bancadigital.savings.data.analytics.TradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TraditionalInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.models.productsheet.BenefitGroup
import mx.com.dradatro.bancadigital.savings.data.models.productsheet.ProductSheet
import mx.com.dradatro.bancadigital.savings.presentation.activities.RouletteActivity
import mx.com.dradatro.bancadigital.savings.presentation.fragments.AmountSavingFragment
import mx.com.dradatro.bancadigital.savings.presentation.fragments.LocalCalculatorFragment
import mx.com.dradatro.bancadigital.savings.presentation.fragments.SavingInstructionsFragment
import mx.com.dradatro.bancadigital.savings.presentation.fragments.WebViewSavingFragment
import mx.com.dradatro.bancadigital.savings.presentation.presenter.SavingsPresenter
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Implements the view for its presenter and the listener interfaces of the step fragments, so each
 * fragment and presenter callback arrives as a method here. typeProductOpening routes every
 * callback to the branch for the current product.
 */
class SavingsActivity : TiActivity<SavingsPresenter, SavingsView>(), SavingsView, OriginAccountFragment.OriginAccountListener, ResumeFragment.ResumeListener, SavingsView.SavingsViewOnClickChangeFragment, ResumeFragment.DataListener, LocalCalculatorFragment.CalculatorViewCallBack {
    /**
     * Indexed by typeProductOpening, so only types 0 to 4 are valid indices. For types 0 and 1 the
     * entry is sent as the product identifier in the opening, withdraw and save requests. Types 2
     * to 4 send newProductName instead, which comes from the calculator or the form.
     */
    private val productCodes = arrayOf("IAPLAY", "IS", "IAP", "IA", "IAM")
    private lateinit var titleToolbar: String
    private lateinit var urlWebView: String
    /**
     * Minimum or chosen amount, as a number. showCalculator parses it from the presenter's text
     * and submitCalculation parses it from the calculator's amount. It is forwarded as
     * AMOUNT_REQUIRED or AMOUNT_MIN, and is scaled for the origin-account error text.
     */
    private var amountRequired = 0.0
    /**
     * Assigned only in onAccountProductSelected. The summary builders, submitInvestment and
     * showSuccess read it, so reaching any of them before an account is chosen throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainAccount: AccountProduct
    /**
     * Amount text as entered. It is written by onAmountEntered, onFormDataChanged and
     * submitCalculation. Type 2 passes it on from onAccountProductSelected, so for that type it
     * must already have been filled by the calculator step.
     */
    private lateinit var mainAmount: String
    private var argsBundle: Bundle? = null
    private lateinit var loadingDialog: LoadingDialogFragment
    private lateinit var preferences: SharedPreferences
    /**
     * Set from the form or calculator callbacks. For type 4 it makes onContinue ask for
     * confirmation before authenticating, and it is also passed to requestTransfer.
     */
    private var shouldSchedule = false
    /**
     * Guards onStart so the first catalog or detail request goes out once per activity instance,
     * even though onStart runs again whenever the activity returns to the foreground.
     */
    private var requestSent = false
    /**
     * Filled by onAdviserData and sent with requestWithdraw. When that callback never runs it
     * stays empty, so the trackers receive the bare "A-" prefix.
     */
    private var advisorId = ""
    private var advisorBranch = ""
    /**
     * Stays -1 only when the intent carries no extras. Bundle.getInt returns 0 for a missing key,
     * so a bundle without type_product opens type 0.
     */
    private var typeProductOpening = -1
    /**
     * Replaced wholesale by replaceTermsList. It is handed to fragments under LIST_TERM and
     * ARG_TERMS through a cast to ArrayList, so the list given to replaceTermsList must really be
     * an ArrayList or the cast throws ClassCastException.
     */
    private var termsList: MutableList<ClsItemsAdapter> = ArrayList()
    /**
     * Replaced by replaceDueList and handed to the instructions step as LIST_INSTRUCTIONS, with
     * the same ArrayList cast requirement as termsList.
     */
    private var instructionsList: MutableList<ClsItemsAdapter> = ArrayList()
    /**
     * rate, gatNominal, gatReal and performance hold values as text. formatPercent calls toInt on
     * them, so for types that format them those values must be whole-number strings such as "350".
     */
    private var rate = ""
    private var gatNominal = ""
    private var gatReal = ""
    private var performance = ""
    private var newProductName = ""
    private var instructionCode = ""
    private var days = ""

    /**
     * Refers to the WebViewSavingFragment companion. showCalculator uses it as the factory for the
     * web calculator step.
     */
    private val webViewFactory = WebViewSavingFragment
    /**
     * The lazy fragments are created on first access and the same instance is reused afterwards.
     * Each new arguments Bundle therefore replaces the previous one on that single instance.
     */
    private val localCalculatorFragment by lazy { LocalCalculatorFragment() }
    private val originAccountFragment: OriginAccountFragment by lazy { createOriginAccountFragment() }
    private val amountFragment: AmountSavingFragment by lazy { createAmountFragment() }
    private val instructionsFragment: SavingInstructionsFragment by lazy { createInstructionsFragment() }
    private val resumeFragment: ResumeFragment by lazy { createResumeFragment() }
    private val contractsFragment: ContractsFragment by lazy { createContractsFragment() }


    /**
     * Called by the ThirtyInch base class to build the presenter. The presenter gets a session
     * repository and this activity.
     */
    override fun providePresenter(): SavingsPresenter {
        return SavingsPresenter(SessionDataRepositoryImpl(), this)
    }

    /**
     * Reads the toolbar title, the product type and the web calculator URL from the intent.
     * titleToolbar and urlWebView are lateinit, so an intent without extras leaves them unset, and
     * the later reads of titleToolbar throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setupScreen(this)
        invokeIfNotNull { }
        setContentView(R.layout.activity_savings)
        argsBundle = Bundle()

        // The string reads fall back to an empty string when a key is missing. The int read falls
        // back to 0.
        val bundle = intent.extras
        if (bundle != null) {
            titleToolbar = bundle.getString("name_toolbar", "")
            typeProductOpening = bundle.getInt("type_product")
            urlWebView = bundle.getString("url_web", "")
        }
    }

    override fun onStart() {
        super.onStart()
        // Type 4 starts from a catalog request instead of a product-details request, and it does
        // not take part in the calculator-fragment check below.
        if (typeProductOpening == 4) {
            if (!requestSent) {
                presenter.requestCatalog()
                requestSent = true
            }
        } else {
            // For the other types the details are requested once per activity instance while the
            // calculator fragment has not been added. After it is added only hideLoading runs,
            // which dismisses loadingDialog.
            if (!localCalculatorFragment.isAdded) {
                if (!requestSent) {
                    // typeProductOpening indexes productCodes here, so a type outside 0 to 4,
                    // including the -1 left when there are no extras, throws
                    // ArrayIndexOutOfBoundsException.
                    presenter.requestProductDetails(productCodes[typeProductOpening])
                    requestSent = true
                }
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Lets ScreenHelper re-apply its screen setup after a configuration change that the activity
     * handles itself.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateScreen(this)
    }

    /**
     * The local or web calculator in the container counts as the first step, so back from it
     * closes the activity. Any other fragment is popped by the default handling, which returns the
     * user to the previous step.
     */
    override fun onBackPressed() {
        val fragmentCon = supportFragmentManager.findFragmentById(R.id.container_savings)

        if (fragmentCon is LocalCalculatorFragment || fragmentCon is WebViewSavingFragment) {
            finish()
        } else {
            super.onBackPressed() // no borres este super
        }
    }

    /**
     * Types 0 and 1 send the opening request with the amount in plain form, showing the loading
     * dialog first. Every type then moves on to the summary without waiting for that request. The
     * summary shows the account row, then the amount row, as step 3 of 4.
     */
    override fun onAmountEntered(amount: String) {
        mainAmount = amount

        when (typeProductOpening) {
            0 -> {
                RouletteTracker(this).track(RouletteEvent.ON_ROULETTE_TAG_6)
                submitInvestmentAmount(productCodes[typeProductOpening], toPlainAmount(mainAmount))
            }
            1 -> {
                submitInvestmentAmount(productCodes[typeProductOpening], toPlainAmount(mainAmount))
            }
        }
        // The long argument list follows buildResumeArgs: button label, rows, dollar flag, four
        // notification fields, legal-info flag, notification subtitle, product type, current step
        // and total steps.
        resumeFragment.arguments = buildResumeArgs(investButtonLabel(typeProductOpening), buildSimpleResumeItems(mainAccount, mainAmount), false, "", false, "", "", "", false, "", typeProductOpening, 3, 4)
        showFragment(resumeFragment, ResumeFragment.TAG)
    }

    override fun helperRadioButton(view: View) {
        instructionsFragment.onRadioSelected(view)
    }

    /**
     * Chooses the summary button text. For example, type 0 (and -1) gets the continue label, while
     * types 1 through 4 get the invest label.
     */
    fun investButtonLabel(typeInvestment: Int): String {
        return if (typeInvestment in 1..4) {
            getString(R.string.lbl_invest)
        } else {
            getString(R.string.lbl_continue)
        }
    }

    /**
     * The non-null assertion throws NullPointerException if no account is delivered. The chosen
     * account is kept for the summary and submit steps, and the next step depends on the type.
     * Types 0 and 1 ask for the amount (step 2 of 3). Type 2 goes to the instructions step with
     * the amount from the calculator. Type 3 goes straight to the summary. Type 4 asks for the
     * amount (step 2 of 4).
     */
    override fun onAccountProductSelected(accountProduct: AccountProduct?) {
        mainAccount = accountProduct!!

        when (typeProductOpening) {
            0 -> {
                amountFragment.arguments = buildAmountArgs(getString(R.string.lbl_question_amount), 2, 3, accountProduct)
                showFragment(amountFragment, AmountSavingFragment.TAG)
            }
            1 -> {
                amountFragment.arguments = buildAmountArgs(getString(R.string.lbl_question_amount_is), 2, 3, accountProduct)
                showFragment(amountFragment, AmountSavingFragment.TAG)
            }
            2 -> {
                instructionsFragment.arguments = buildInstructionArgs(getString(R.string.lbl_question_to_origin_account_is_ap_at), getString(R.string.lbl_question_instruction), 3, 4, mainAmount, mainAccount, performance)
                showFragment(instructionsFragment, SavingInstructionsFragment.getTag())
            }
            3 -> {
                resumeFragment.arguments = buildResumeArgs(investButtonLabel(typeProductOpening), buildInvestmentResumeItems(mainAccount, mainAmount, days, formatPercent(rate)), false, "", false, "", "", "", false, "", typeProductOpening, 3, 4)
                showFragment(resumeFragment, ResumeFragment.TAG)
            }
            4 -> {
                // Type 4 builds a fresh AmountSavingFragment each time instead of reusing the lazy
                // amountFragment, so its state is not shared with the other types' amount step.
                val fragment = AmountSavingFragment()
                fragment.arguments = buildAmountArgs(getString(R.string.lbl_question_amount_is), 2, 4, accountProduct)
                showFragment(fragment, AmountSavingFragment.TAG)
            }
        }
    }

    /**
     * Packs everything the amount step reads, namely status, toolbar and progress colors, title,
     * step position, product type and code, the chosen account, the required amount and the term
     * list. productCodes[typeProductOpening] limits calls to types 0 to 4.
     */
    fun buildAmountArgs(subtitleQuestion: String, stepNumber: Int, stepsTotal: Int, accountProduct: AccountProduct?): Bundle {
        val bundle = Bundle()
        bundle.putInt("COLOR_SB", R.color.sds_color_primary_statusbar1)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_primary_progress1)
        bundle.putInt("COLOR_PB_DARK", R.color.sds_color_secondary_progress2)
        bundle.putString("TITLE_TOOLBAR", titleToolbar)
        bundle.putBoolean("SHOW_HEADER_STEP", false)
        bundle.putInt("TOTAL_STEP_PB", stepsTotal)
        bundle.putInt("TYPE_PRODUCT", typeProductOpening)
        bundle.putString("NAME_PRODUCT_IDE", productCodes[typeProductOpening])
        bundle.putString("SUBTITLE_QUESTION", subtitleQuestion)
        bundle.putInt("NUM_STEP_PB", stepNumber)
        bundle.putParcelable("ACCOUNT", accountProduct)
        bundle.putDouble("AMOUNT_REQUIRED", amountRequired)
        // The caller's list is passed by reference through the cast, not copied.
        bundle.putParcelableArrayList("LIST_TERM", termsList as java.util.ArrayList<ClsItemsAdapter>)

        return bundle
    }

    /**
     * Arguments for the instructions step. Beyond the shared styling and progress keys it carries
     * the amount, the account, the expected performance and the instructions list.
     */
    fun buildInstructionArgs(titleQuestion: String, subtitleQuestion: String, stepNumber: Int, stepsTotal: Int, amount: String, account: AccountProduct, performance: String): Bundle {
        val bundle = Bundle()
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary1)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB_DARK", R.color.sds_color_secondary_progress2)
        bundle.putString("TITLE_TOOLBAR", titleToolbar)
        bundle.putString("TITLE_QUESTION", titleQuestion)
        bundle.putString("SUBTITLE_QUESTION", subtitleQuestion)
        bundle.putBoolean("SHOW_HEADER_STEP", false)
        bundle.putInt("TOTAL_STEP_PB", stepsTotal)
        bundle.putInt("NUM_STEP_PB", stepNumber)
        bundle.putParcelable("ACCOUNT", account)
        bundle.putInt("TYPE_PRODUCT", typeProductOpening)
        bundle.putString("AMOUNT", amount)
        bundle.putParcelableArrayList("LIST_INSTRUCTIONS", instructionsList as java.util.ArrayList<ClsItemsAdapter>)
        bundle.putString("PERFORMANCE", performance)

        // Types 1 to 3 are flagged with adviser-flow option 8. Types 0 and 4 omit the key, so the
        // fragment sees whatever default it reads.
        if (typeProductOpening == 1 || typeProductOpening == 2 || typeProductOpening == 3) {
            bundle.putInt("OPTION_FLOW_ADVISER", 8)
        }
        return bundle
    }

    /**
     * Picks the legal document shown by openContractDialog. Types 2 and 3 share one document, and
     * any unmatched type falls back to that same document.
     */
    fun contractUrl(): String {
        return when (typeProductOpening) {
            0 -> "https://services.bank.example:8443/content/CMS/legales/contratoRuleta.html"
            1 -> "https://services.bank.example:8443/content/CMS/legales/TyCSocio.html"
            2, 3 -> "https://services.bank.example:8443/content/CMS/legales/contratoInvPlazo.html"
            4 -> "https://services.bank.example:8443/content/CMS/legales/caratulainversion.html"
            else -> "https://services.bank.example:8443/content/CMS/legales/contratoInvPlazo.html"
        }
    }

    /**
     * Types 0, 2 and 3 get the contract title, while type 1 and every other value, including 4,
     * get the terms-and-conditions title.
     */
    fun contractTitle(): String {
        var titleContract = ""

        when (typeProductOpening) {
            0 -> {
                titleContract = getString(R.string.lbl_title_contract)
            }
            1 -> {
                titleContract = getString(R.string.lbl_title_tyc)
            }
            2, 3 -> {
                titleContract = getString(R.string.lbl_title_contract)
            }
            else -> titleContract = getString(R.string.lbl_title_tyc)
        }

        return titleContract
    }

    /**
     * Stores the rate figures the presenter reports. onFormDataChanged and submitCalculation
     * overwrite the same fields, so the value from the most recent of these calls wins.
     */
    override fun setRatesInfo(rate: String, gatNominal: String, gatReal: String, performance: String) {
        this.rate = rate
        this.gatNominal = gatNominal
        this.gatReal = gatReal
        this.performance = performance
    }

    /**
     * The stored code is later sent by submitInvestment for types 2 and 4 and selects the final
     * summary row in buildEndTermsItem. Only types 2 and 4 continue to the summary here, as step 4
     * of 4. Type 2 formats rate with formatPercent ("350" becomes "3.50%"), while type 4 passes
     * rate as is and buildMasResumeItems appends "%".
     */
    override fun onInstructionSelected(ideInstruction: String) {
        this.instructionCode = ideInstruction

        if (typeProductOpening == 2) {
            resumeFragment.arguments = buildResumeArgs(investButtonLabel(typeProductOpening), buildPlazoResumeItems(mainAccount, mainAmount, days, formatPercent(rate), performance, ideInstruction), false, "", false, "", "", "", false, "", typeProductOpening, 4, 4)
            showFragment(resumeFragment, ResumeFragment.TAG)
        } else if (typeProductOpening == 4) {
            resumeFragment.arguments = buildResumeArgs(investButtonLabel(typeProductOpening), buildMasResumeItems(mainAccount, mainAmount, days, rate, performance, ideInstruction), false, "", false, "", "", "", false, "", typeProductOpening, 4, 4)
            showFragment(resumeFragment, ResumeFragment.TAG)
        }

    }

    /**
     * Every call records the opening-start event first. Type 4 with scheduling asks for
     * confirmation: OK dismisses and opens authentication, and cancel only dismisses, so the user
     * stays on the summary. Every other case goes straight to authentication.
     */
    override fun onContinue(secondsIsZero: Boolean, isWebUrl: Boolean?) {
        trackOpeningStart(typeProductOpening)
        if (shouldSchedule && typeProductOpening == 4) {
            //agendar inversion
            MoneyMarketTracker(this).track(AztecaMasInvestmentEvent.ON_IS_TAG_25)

            Utils.showAlertDialog(this, getString(R.string.lbl_title_alert_shendule), getString(R.string.lbl_txt_alert_shendule), getString(R.string.scanner_action_ok), DialogInterface.OnClickListener { dialog, _ ->
                MoneyMarketTracker(this).track(AztecaMasInvestmentEvent.ON_IS_TAG_27)
                dialog.dismiss()
                showAuthenticateDialog()
            }, getString(R.string.lbl_btn_cancel_custom_op), DialogInterface.OnClickListener { dialog, _ ->
                MoneyMarketTracker(this).track(AztecaMasInvestmentEvent.ON_IS_TAG_26)
                dialog.dismiss()
            }, null)

        } else {//no agendar inversion
            showAuthenticateDialog()
        }
    }

    /**
     * Roulette (type 0) with any flag except "C" opens the roulette screen for the masked account.
     * Every other case ends the activity with RESULT_OK.
     */
    override fun onAccountChosen(numAccount: String, flag: String) {
        if (typeProductOpening == 0 && flag != "C") {
            openRoulette(maskAccountNumber(numAccount), flag)
        } else {
            finishWithResult()
        }
    }

    /**
     * Decrypts the value and keeps characters 4 to 7 plus everything from index 10 on. For
     * example, a 14-character "ABCDEFGHIJKLMN" gives "EFGH" + "KLMN" = "EFGHKLMN". A decrypted
     * value shorter than 10 characters throws StringIndexOutOfBoundsException.
     */
    fun maskAccountNumber(account: String): String {
        val tmp = AesBase64Cipher.decryptTrimmed(account)
        val partOne = tmp.substring(4, 8)
        val partTwo = tmp.substring(10)
        return partOne + partTwo
    }

    /**
     * Keeps only the adviser id and branch, which requestWithdraw sends and the success tracking
     * reads. The adviser name is not stored.
     */
    override fun onAdviserData(ideAdviser: String, managerBranch: String, nameAdviser: String) {
        this.advisorId = ideAdviser
        this.advisorBranch = managerBranch
    }

    /**
     * Dismissing with OK and cancelling the dialog both end the activity, with RESULT_OK as
     * finishWithResult always sets. The empty negative label means no second button is requested.
     */
    override fun showErrorDialog(title: String, message: String) {
        Utils.showAlertDialog(this, title, message, getString(R.string.scanner_action_ok), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            finishWithResult()
        }, "", null, DialogInterface.OnCancelListener { dialog ->
            dialog.dismiss()
            finishWithResult()
        })
    }

    override fun showLoading() {
        // Builds a new LoadingDialogFragment and shows it on every call, replacing the reference.
        // hideLoading can then dismiss only the latest instance.
        loadingDialog = LoadingDialogFragment()
        if (supportFragmentManager != null) {
            loadingDialog.show(supportFragmentManager, null)
        }
    }

    /**
     * Dismisses the current loadingDialog. It is lateinit and is only assigned in showLoading, so
     * calling this before showLoading has ever run throws UninitializedPropertyAccessException.
     */
    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * Records the opening-start event per product. The traditional tracker receives "3" for type
     * 1, "1" for type 2 and "2" for type 3, the same mapping the success and result tracking use.
     */
    fun trackOpeningStart(typeInvestment: Int) {
        when (typeInvestment) {
            0 -> {
                RouletteTracker(this).track(RouletteEvent.ON_ROULETTE_TAG_11)
            }
            1 -> {
                TraditionalInvestmentTracker(this).track(InvestmentsEvent.ON_ITPT_TAG_11, "3")
            }
            2 -> {
                TraditionalInvestmentTracker(this).track(InvestmentsEvent.ON_ITPT_TAG_11, "1")
            }
            3 -> {
                TraditionalInvestmentTracker(this).track(InvestmentsEvent.ON_ITPT_TAG_11, "2")
            }
            4 -> {
                MoneyMarketTracker(this).track(AztecaMasInvestmentEvent.ON_IS_TAG_10)
            }
        }
    }

    /**
     * Starts the flow at the origin-account question. Each type supplies its own subtitle, its
     * position among the total steps (1 of 3 for types 0, 1 and 3, 1 of 4 for types 2 and 4) and
     * the account code set passed on as ACCOUNT_QUALIFIERS. Roulette also records its tracking
     * tag.
     */
    override fun onOriginAccountRequested() {
        when (typeProductOpening) {
            0 -> {
                RouletteTracker(this).track(RouletteEvent.ON_ROULETTE_TAG_4)
                showOriginAccountQuestion(getString(R.string.lbl_question_to_origin_account), 1, 3, ProductCodeLists.codeSetB)
            }
            1 -> {
                showOriginAccountQuestion(getString(R.string.lbl_question_to_origin_account_is), 1, 3, ProductCodeLists.codeSetE)
            }
            2 -> {
                showOriginAccountQuestion(getString(R.string.lbl_question_to_origin_account_is), 1, 4, ProductCodeLists.codeSetE)
            }
            3 -> {
                showOriginAccountQuestion(getString(R.string.lbl_question_to_origin_account_is), 1, 3, ProductCodeLists.codeSetE)
            }
            4 -> {
                showOriginAccountQuestion(getString(R.string.lbl_question_to_origin_account_iam), 1, 4, ProductCodeLists.codeSetF)
            }
        }
    }

    /**
     * Arguments for the origin-account step, including the code set that qualifies an account
     * (QUALIFIERS_REQUIRED is true), the required amount, and a generic error title, text and
     * close button the fragment can show.
     */
    fun showOriginAccountQuestion(subtitleQuestion: String, stepNumber: Int, stepsTotal: Int, validCodes: Array<String>?) {
        val bundle = Bundle()
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary1)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB_DARK", R.color.sds_color_secondary_progress2)
        bundle.putString("TITLE_TOOLBAR", titleToolbar)
        bundle.putBoolean("SHOW_HEADER_STEP", false)
        bundle.putInt("TOTAL_STEP_PB", stepsTotal)
        bundle.putString("SUBTITLE_QUESTION", subtitleQuestion)
        bundle.putInt("NUM_STEP_PB", stepNumber)
        bundle.putStringArray("ACCOUNT_QUALIFIERS", validCodes)
        bundle.putInt("TYPE_INVESTMENT", typeProductOpening)
        bundle.putDouble("AMOUNT_REQUIRED", amountRequired)
        bundle.putBoolean("NEED_GENERIC_ERROR", true)
        bundle.putString("GENERIC_ERROR_TITLE", getString(R.string.lbl_title_general_error))
        // The required amount is scaled to hundredths and truncated before formatAmount runs. For
        // example, 1500.5 becomes 150050.0, then 150050, then "150050".
        bundle.putString("GENERIC_ERROR_SUBTITLE", getString(R.string.lbl_message_error_unavailable_amount_needed_iam, formatAmount(((amountRequired * 100).toInt()).toString())))
        bundle.putBoolean("QUALIFIERS_REQUIRED", true)
        bundle.putString("GENERIC_ERROR_DESC_GREEN_BTN", getString(R.string.lbl_text_btn_close))

        // The lazy originAccountFragment is reused, so calls from onOriginAccountRequested and
        // submitCalculation both replace its arguments on the same instance.
        originAccountFragment.arguments = bundle
        showFragment(originAccountFragment, OriginAccountFragment.TAG)

    }

    /**
     * An authentication dialog already registered under its tag is dismissed first, then a new one
     * opens at the HOTWORD stage. The tag value passed to it is the product's main title.
     */
    fun showAuthenticateDialog() {
        val fragmentManager = supportFragmentManager

        val authenticateDialog = fragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        authenticateDialog?.dismiss()

        val dialog = AuthenticateDialogFragment()
        dialog.setFragmentTag(mainTitleForType(typeProductOpening))
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setDialogInterface(object : AuthContracts {
            fun onAuthenticationStarted() {

            }

            // Only a SUCCESS status submits, and the non-null assertion on the token throws if
            // success arrives without one. Types 0 and 1 send the productCodes entry with no
            // instruction, type 2 sends newProductName and the instruction, and type 3 sends
            // newProductName with no instruction. Type 4 passes mainAmount unconverted because
            // submitInvestment converts it itself for that type. Every status ends by dismissing
            // the dialog.
            override fun onAuthenticationResult(successStatus: AuthenticateDialogFragment.Status?, token: AuthResult?) {
                if (successStatus == AuthenticateDialogFragment.Status.SUCCESS) {
                    when (typeProductOpening) {
                        0 -> { //roulette
                            submitInvestment(productCodes[typeProductOpening], "", toPlainAmount(mainAmount), token!!)
                        }
                        1 -> { //partner
                            submitInvestment(productCodes[typeProductOpening], "", toPlainAmount(mainAmount), token!!)
                        }
                        2 -> { //ia/ap
                            submitInvestment(newProductName, instructionCode, toPlainAmount(mainAmount), token!!)
                        }
                        3 -> { //azteca inversion
                            submitInvestment(newProductName, "", toPlainAmount(mainAmount), token!!)
                        }
                        4 -> { //IAM
                            submitInvestment(newProductName, instructionCode, mainAmount, token!!)
                        }

                    }
                }
                dialog.dismiss()
            }

        })
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
    }

    /**
     * Types 0 to 3 send a withdraw request, while type 4 sends a transfer request. Both use the
     * chosen account's number, and the token text is taken from the authentication result.
     */
    fun submitInvestment(typeInvestment: String, instruction: String, amount: String, token: AuthResult) {
        // showLoading runs before the request, so a loading dialog is on screen while the
        // presenter works.
        showLoading()

        if (typeProductOpening != 4) {
            // advisorId and advisorBranch go out as stored, and are empty strings when
            // onAdviserData never ran.
            presenter.requestWithdraw(typeInvestment, instruction, amount, mainAccount.accountNumber, token.token, advisorId, advisorBranch)
        } else {
            // The transfer needs the account number and CLABE, the amount in both plain and
            // decimal form, the raw rate, the days converted to a number, the instruction, the
            // token, the scheduling flag and the accountNumber captured by onFormDataChanged.
            presenter.requestTransfer(mainAccount.accountNumber, mainAccount.accountClabe,
                    toPlainAmount(amount), rate, toDaysNumber(days, false), instruction, token.token, shouldSchedule, accountNumber, toDecimalAmount(amount, true))

        }
    }


    /**
     * Filled from the last argument of onFormDataChanged and sent by the type 4 transfer. It
     * starts empty.
     */
    private var accountNumber: String = ""
    /**
     * Stores every value the form reports, replacing earlier ones. Types 2 and 4 then go to the
     * instructions step (3 of 4), type 3 goes to the summary (3 of 4), and types 0 and 1 only
     * store.
     */
    override fun onFormDataChanged(amount: String, days: String, newTypeAccount: String, rate: String, gatNominal: String, gatReal: String, performance: String, shouldSchedule: Boolean, numCuentaSit: String) {
        mainAmount = amount
        newProductName = newTypeAccount
        this.days = days
        this.rate = rate
        this.gatNominal = gatNominal
        this.gatReal = gatReal
        this.performance = performance
        this.shouldSchedule = shouldSchedule
        this.accountNumber = numCuentaSit

        when (typeProductOpening) {
            2 -> {
                instructionsFragment.arguments = buildInstructionArgs(getString(R.string.lbl_question_amount_is), getString(R.string.lbl_question_instruction), 3, 4, amount, mainAccount, performance)
                showFragment(instructionsFragment, SavingInstructionsFragment.getTag())
            }
            3 -> {
                resumeFragment.arguments = buildResumeArgs(investButtonLabel(typeProductOpening), buildInvestmentResumeItems(mainAccount, mainAmount, days, formatPercent(this.rate)), false, "", false, "", "", "", false, "", typeProductOpening, 3, 4)
                showFragment(resumeFragment, ResumeFragment.TAG)
            }
            4 -> {
                instructionsFragment.arguments = buildInstructionArgs(getString(R.string.lbl_question_amount_is), getString(R.string.lbl_question_instruction), 3, 4, amount, mainAccount, performance)
                showFragment(instructionsFragment, SavingInstructionsFragment.getTag())
            }
        }
    }

    /**
     * Type 2 summary rows, in order: final amount, term details (days and formatted rate), source
     * account, and the end-of-term choice from buildEndTermsItem. The account label is the alias
     * when there is one, otherwise the description plus the last four digits of the decrypted
     * account number.
     */
    fun buildPlazoResumeItems(account: AccountProduct, amount: String, days: String, rate: String, performance: String, ideInstruction: String): ArrayList<ClsItemsResume> {
        return ArrayList(listOf(
                ClsItemsResume().setTitleGroup(finalAmountTitle(typeProductOpening))
                        .setImageResource(R.drawable.sds_icons_enviar_recibir)
                        .setTitleItem(amount)
                        .setTagFragment(OriginAccountFragment.TAG),
                ClsItemsResume().setTitleGroup(getString(R.string.lbl_main_azteca_plazo_investment))
                        .setImageResource(R.drawable.sds_icons_resumen)
                        .setAdditionalSubtitle(getString(R.string.lbl_invest_terms_title_item))
                        .setSubtitleOneDescriptionAux(days)
                        .setTitleItem(getString(R.string.lbl_invest_terms_subtitle_item))
                        .setSubtitleOneDescription(rate)
                        .setTagFragment(OriginAccountFragment.TAG),
                ClsItemsResume().setTitleGroup(fromAccountTitle(typeProductOpening))
                        .setImageResource(R.drawable.sds_icons_card)
                        .setTitleItem(if (account.alias != null) account.alias
                                else account.description + " " + AesBase64Cipher.decryptTrimmed(account.accountNumber).maskAccountLast4())
                        .setSubtitleOneDescription(AesBase64Cipher.decryptTrimmed(account.balance.toDouble().formatUsdCurrency()) + "&")
                        .setTagFragment(SavingInstructionsFragment.getTag()),
                buildEndTermsItem(ideInstruction, amount, performance)
        ))
    }

    /**
     * Type 3 summary, which has the same first three rows as buildPlazoResumeItems but no
     * end-of-term row.
     */
    fun buildInvestmentResumeItems(account: AccountProduct, amount: String, days: String, rate: String): ArrayList<ClsItemsResume> {
        return ArrayList(listOf(
                ClsItemsResume().setTitleGroup(finalAmountTitle(typeProductOpening))
                        .setImageResource(R.drawable.sds_icons_enviar_recibir)
                        .setTitleItem(amount)
                        .setTagFragment(OriginAccountFragment.TAG),
                ClsItemsResume().setTitleGroup(getString(R.string.lbl_main_azteca_investment))
                        .setImageResource(R.drawable.sds_icons_resumen)
                        .setAdditionalSubtitle(getString(R.string.lbl_invest_terms_title_item))
                        .setSubtitleOneDescriptionAux(days)
                        .setTitleItem(getString(R.string.lbl_invest_terms_subtitle_item))
                        .setSubtitleOneDescription(rate)
                        .setTagFragment(OriginAccountFragment.TAG),
                ClsItemsResume().setTitleGroup(fromAccountTitle(typeProductOpening))
                        .setImageResource(R.drawable.sds_icons_card)
                        .setTitleItem(if (account.alias != null) account.alias
                                else account.description + " " + AesBase64Cipher.decryptTrimmed(account.accountNumber).maskAccountLast4())
                        .setSubtitleOneDescription(AesBase64Cipher.decryptTrimmed(account.balance.toDouble().formatUsdCurrency()) + "&")
                        .setTagFragment(ResumeFragment.TAG)
        ))
    }

    /**
     * Two rows, account first and then amount, used after onAmountEntered. The non-null assertions
     * throw NullPointerException if either argument is null.
     */
    fun buildSimpleResumeItems(account: AccountProduct?, totalAmount: String?): ArrayList<ClsItemsResume> {

        return ArrayList(listOf(ClsItemsResume().setTitleGroup(fromAccountTitle(typeProductOpening))
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem(if (account!!.alias != null) account.alias
                        else account.description + " " + AesBase64Cipher.decryptTrimmed(account.accountNumber).maskAccountLast4())
                .setSubtitleOneDescription(AesBase64Cipher.decryptTrimmed(account.balance.toDouble().formatUsdCurrency()) + "&")
                .setTagFragment(AmountSavingFragment.TAG),
                ClsItemsResume().setTitleGroup(finalAmountTitle(typeProductOpening))
                        .setImageResource(R.drawable.sds_icons_enviar_recibir)
                        .setTitleItem(totalAmount!!)
                        .setTagFragment(ResumeFragment.TAG)))
    }

    /**
     * Type 4 summary, ordered account, amount, terms, end-of-term. Unlike the other builders, the
     * account label always adds the masked digits, even when an alias exists, and the rate gets
     * "%" appended as raw text.
     */
    fun buildMasResumeItems(account: AccountProduct, amount: String, days: String, rate: String, performance: String, ideInstruction: String): ArrayList<ClsItemsResume> {
        return ArrayList(listOf(
                ClsItemsResume().setTitleGroup(fromAccountTitle(typeProductOpening))
                        .setImageResource(R.drawable.sds_icons_card)
                        .setTitleItem((if (account.alias != null) account.alias else account.description) + " " + AesBase64Cipher.decryptTrimmed(account.accountNumber).maskAccountLast4())
                        .setSubtitleOneDescription(AesBase64Cipher.decryptTrimmed(account.balance.toDouble().formatUsdCurrency()) + "&")
                        .setTagFragment(AmountSavingFragment.TAG),
                ClsItemsResume().setTitleGroup(finalAmountTitle(typeProductOpening))
                        .setImageResource(R.drawable.sds_icons_enviar_recibir)
                        .setTitleItem(amount)
                        .setTagFragment(SavingInstructionsFragment.getTag()),
                ClsItemsResume().setTitleGroup(getString(R.string.lbl_main_azteca_mas_investment))
                        .setImageResource(R.drawable.sds_icons_inversion)
                        .setAdditionalSubtitle(getString(R.string.lbl_invest_terms_title_item))
                        .setSubtitleOneDescriptionAux(days)
                        .setTitleItem(getString(R.string.lbl_invest_terms_subtitle_item_iam))
                        .setSubtitleOneDescription(rate + "%")
                        .setTagFragment(SavingInstructionsFragment.getTag()),
                buildEndTermsItem(ideInstruction, amount, performance)
        ))
    }

    /**
     * Builds the end-of-term row from the instruction code. For types other than 4, RCI and PTCI
     * show performance plus amount, for example 150 and 1000 summing to 1150 before formatting,
     * while RCPI shows the amount and the performance separately. Type 4 shows fixed texts
     * instead. Any code other than RCI and RCPI, including an empty one, is shown like PTCI.
     */
    fun buildEndTermsItem(ideInstruction: String, amount: String, performance: String): ClsItemsResume {
        return when (ideInstruction) {
            "RCI" -> {
                ClsItemsResume().setTitleGroup(getString(R.string.lbl_invest_question_end_terms))
                        .setTagFragment(ResumeFragment.TAG)
                        .setImageResource(R.drawable.sds_icons_inversion)
                        .setTitleItem(getString(R.string.lbl_invest_option_end_tems_rci))
                        .setSubtitleOneDescription(if (typeProductOpening != 4) {
                            formatAmount(sumAmounts(toPlainAmount(performance), toPlainAmount(amount)))
                        } else {
                            getString(R.string.lbl_display_info_capital_and_interests_iam)
                        })
            }
            "RCPI" -> {
                ClsItemsResume().setTitleGroup(getString(R.string.lbl_invest_question_end_terms))
                        .setTagFragment(ResumeFragment.TAG)
                        .setImageResource(R.drawable.sds_icons_inversion)
                        .setAdditionalSubtitle(getString(R.string.lbl_invest_option_end_tems_rcpi_one))
                        .setSubtitleOneDescriptionAux(if (typeProductOpening == 4) {
                            ""
                        } else {
                            amount
                        })
                        .setTitleItem(if (typeProductOpening != 4) {
                            getString(R.string.lbl_invest_option_end_tems_rcpi_two)
                        } else {
                            ""
                        })
                        .setSubtitleOneDescription(if (typeProductOpening != 4) {
                            formatAmount(performance)
                        } else {
                            getString(R.string.lbl_display_info_just_capital_iam)
                        })
            }

            "PTCI" -> {
                ClsItemsResume().setTitleGroup(getString(R.string.lbl_invest_question_end_terms))
                        .setTagFragment(ResumeFragment.TAG)
                        .setImageResource(R.drawable.sds_icons_inversion)
                        .setTitleItem(getString(R.string.lbl_invest_option_end_tems_ptci))
                        .setSubtitleOneDescription(if (typeProductOpening != 4) {
                            formatAmount(sumAmounts(toPlainAmount(performance), toPlainAmount(amount)))
                        } else {
                            getString(R.string.lbl_display_info_pay_all_iam)
                        })
            }

            else -> {
                ClsItemsResume().setTitleGroup(getString(R.string.lbl_invest_question_end_terms))
                        .setTagFragment(ResumeFragment.TAG)
                        .setImageResource(R.drawable.sds_icons_inversion)
                        .setTitleItem(getString(R.string.lbl_invest_option_end_tems_ptci))
                        .setSubtitleOneDescription(if (typeProductOpening != 4) {
                            formatAmount(sumAmounts(toPlainAmount(performance), toPlainAmount(amount)))
                        } else {
                            getString(R.string.lbl_display_info_pay_all_iam)
                        })

            }
        }
    }

    /**
     * Empties the old list, then points the field at the caller's list itself rather than a copy,
     * so later changes the caller makes to that list show up in the next arguments built.
     */
    override fun replaceTermsList(listTerms: MutableList<ClsItemsAdapter>) {
        termsList.clear()
        termsList = listTerms
    }

    /**
     * Same replacement as replaceTermsList, applied to the instructions list.
     */
    override fun replaceDueList(listDue: MutableList<ClsItemsAdapter>) {
        instructionsList.clear()
        instructionsList = listDue
    }

    /**
     * The progress position comes from titleItem and resumeTotal, so onAmountEntered passing 3 and
     * 4 shows step 3 of 4. spare0, spare1 and spare5 become the notification title, button and
     * subtitle, and spare4 controls the legal-info button. typeNotifyGeneral is stored as the
     * opening type.
     */
    fun buildResumeArgs(btnResume: String, list: ArrayList<ClsItemsResume>, boolean: Boolean, spare0: String?, showNotify: Boolean, spare1: String?, spare2: String?, spare3: String?, spare4: Boolean, spare5: String?, typeNotifyGeneral: Int, titleItem: Int, resumeTotal: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary1)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB_DARK", R.color.sds_color_secondary_progress2)
        bundle.putString("TITLE_TOOLBAR", titleToolbar)
        bundle.putInt("NUM_STEP_PB", titleItem)
        bundle.putInt("TOTAL_STEP_PB", resumeTotal)

        // Type 0 gets adviser-flow option 6. Types 1 to 3 are then set to 8 below, and type 4 gets
        // no option at all.
        if (typeInvestmentButton(typeNotifyGeneral)) {
            bundle.putInt("OPTION_FLOW_ADVISER", 6)
        }
        bundle.putInt("TYPE_INVESTMENT_OPENING", typeNotifyGeneral)
        bundle.putString("DESC_BTN_RESUME", btnResume)
        bundle.putParcelableArrayList("LIST_RESUME", list)
        bundle.putBoolean("IS_DOLLAR", boolean)
        //notificacion general
        bundle.putString("STR_TITLE_NOTIFY", spare0)
        bundle.putBoolean("SHOW_NOTIFY", showNotify)
        bundle.putString("DESC_BTN_NOTIFY", spare1)
        bundle.putBoolean("SHOW_BTN_INFO_LEGAL", spare4)
        bundle.putString("STR_SUBTITLE_NOTIFY", spare5)
        bundle.putString("ID_TAG_FRAGMENT", SavingsActivity::class.java.canonicalName)
        if (typeNotifyGeneral == 1 || typeNotifyGeneral == 2 || typeNotifyGeneral == 3) {
            bundle.putInt("OPTION_FLOW_ADVISER", 8)
        }
        return bundle
    }

    /**
     * Only roulette (type 0) uses a different group title for the amount row, and every other
     * value shares one title.
     */
    fun finalAmountTitle(type: Int): String {
        return when (type) {
            0 -> getString(R.string.lbl_question_resume_to_account)
            1 -> getString(R.string.lbl_invest_final_amount_title_group)
            2 -> getString(R.string.lbl_invest_final_amount_title_group)
            else -> getString(R.string.lbl_invest_final_amount_title_group)
        }
    }

    /**
     * Mirrors finalAmountTitle for the source-account row, with only type 0 getting a different
     * title.
     */
    fun fromAccountTitle(type: Int): String {
        return when (type) {
            0 -> getString(R.string.lbl_question_resume_from_account)
            1 -> getString(R.string.lbl_invest_from_account_title_group)
            2 -> getString(R.string.lbl_invest_from_account_title_group)
            else -> getString(R.string.lbl_invest_from_account_title_group)
        }
    }

    /**
     * Chooses the roulette success text by opening flag: "O" and "C" each have their own message,
     * and any other flag gets the generic one.
     */
    fun openingMessage(flag: String): String {
        return when (flag) {
            "O" -> getString(R.string.lbl_message_success_opening_roulette_go)
            "C" -> getString(R.string.lbl_message_success_re_opening)
            else -> getString(R.string.lbl_message_success_opening)
        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun showSuccess(message: String?, flags: String?, username: String, programda: Boolean) {
        when (typeProductOpening) {
            0 -> {
                val formattedRate = formatPercent(rate)
                val formattedGatNominal = formatPercent(gatNominal)
                val formattedGatReal = formatPercent(gatReal)
                // The account pair is the decrypted main account number, "@", and the encrypted
                // masked form of the returned message. The non-null assertion on message throws if
                // it is null.
                val accountClient = AesBase64Cipher.decryptTrimmed(mainAccount.accountNumber) + "@" + AesBase64Cipher.encrypt(maskAccountNumber(message!!))
                RouletteTracker(this).trackFlow(RouletteEvent.ON_ROULETTE_TAG_18, TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.RULETA_2)
                val title = getString(R.string.lbl_title_success_opening, username)
                Utils.showCustomDialog(supportFragmentManager, true, title, openingMessage(flags!!), "", true,
                        getString(R.string.lbl_end_opening), false, "", object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        showLoading()
                        sendOrder(productCodes[typeProductOpening], accountClient, formattedRate, formattedGatNominal, formattedGatReal, message, flags)
                        dialog.dismiss()
                        RouletteTracker(BadApplication.getAppContext()).track(RouletteEvent.ON_ROULETTE_TAG_19)
                    }
                })
            }
            1 -> {
                PartnerInvestmentAnalytics(applicationContext)
                        .trackSuccess("inversion", "exito_socio_2", "xins|felicidades|p", EventoAppsFlyer.INVERSION_SOCIO_2)
                TraditionalInvestmentTracker(this).track(InvestmentsEvent.ON_ITPT_TAG_14, "3", "", mainAmount, instructionCode, "", "A-$advisorId")
                var formattedRate = ""
                var formattedGatNominal = ""
                var formattedGatReal = ""
                var accountClient = ""
                // Reads the display name for the partner product from default preferences and
                // falls back to a bundled string when the key is absent. That name is inserted
                // into the success message.
                preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                formattedRate = formatPercent(rate)
                formattedGatNominal = formatPercent(gatNominal)
                formattedGatReal = formatPercent(gatReal)
                // Types 1 to 3 build the pair differently from roulette: the message is decrypted,
                // then re-encrypted, then joined with "@" to the encrypted main account number.
                accountClient = AesBase64Cipher.encrypt(AesBase64Cipher.decryptTrimmed(message)) + "@" + AesBase64Cipher.encrypt(mainAccount.accountNumber)
                val remoteConfigPartnerInv = preferences.getString("androidNamePartnerInvestment",
                        getString(R.string.lbl_main_partner_investment))
                Utils.showCustomDialog(supportFragmentManager, true, getString(R.string.lbl_title_success_opening, username),
                        getString(R.string.lbl_message_success_opening_is, remoteConfigPartnerInv), "", true,
                        getString(R.string.label_continuar), false, "", object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                        TraditionalInvestmentTracker(this@SavingsActivity).track(InvestmentsEvent.ON_ITPT_TAG_15, "3")
                        sendOrder(productCodes[typeProductOpening], accountClient, formattedRate, formattedGatNominal, formattedGatReal, message!!, "")
                    }
                })
            }
            2 -> {
                val formattedRate = formatPercent(rate)
                val formattedGatNominal = formatPercent(gatNominal)
                val formattedGatReal = formatPercent(gatReal)
                val accountClient = AesBase64Cipher.encrypt(AesBase64Cipher.decryptTrimmed(message)) + "@" + AesBase64Cipher.encrypt(mainAccount.accountNumber)
                ATermInvestmentTrackerImpl(applicationContext)
                        .trackSuccess("inversion", "exito_azteca_plazo", "xinp|felicidades|p", EventoAppsFlyer.INVERSION_AZTECA_PLAZO_2)
                // The instruction code picks the success text, each version including the day
                // count. An unknown or empty code yields an empty message.
                val successMessage = when (instructionCode) {
                    "RCPI" -> getString(R.string.lbl_message_success_opening_iap, days)
                    "PTCI" -> getString(R.string.lbl_message_success_opening_iap_ptci, days)
                    "RCI" -> getString(R.string.lbl_message_success_opening_iap_rci, days)
                    else -> ""
                }
                TraditionalInvestmentTracker(this).track(InvestmentsEvent.ON_ITPT_TAG_14, "1", days, mainAmount, instructionCode, formattedRate, "A-$advisorId")
                Utils.showCustomDialog(supportFragmentManager, true, getString(R.string.lbl_title_success_opening, username),
                        successMessage, "", true, getString(R.string.welfare_ready), false, "", object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        showLoading()
                        TraditionalInvestmentTracker(this@SavingsActivity).track(InvestmentsEvent.ON_ITPT_TAG_15, "1")
                        sendOrder(newProductName, accountClient, formattedRate, formattedGatNominal, formattedGatReal, message!!, "")
                        dialog.dismiss()
                    }
                })
            }
            3 -> {
                val formattedRate = formatPercent(rate)
                val formattedGatNominal = formatPercent(gatNominal)
                val formattedGatReal = formatPercent(gatReal)
                val accountClient = AesBase64Cipher.encrypt(AesBase64Cipher.decryptTrimmed(message)) + "@" + AesBase64Cipher.encrypt(mainAccount.accountNumber)
                TraditionalInvestmentTracker(this)
                        .trackSuccess("inversion", "exito_azteca_tradicional", "xint|felicidades|p", EventoAppsFlyer.INVERSION_AZTECA_TRADICIONAL_2)
                TraditionalInvestmentTracker(this).track(InvestmentsEvent.ON_ITPT_TAG_14, "2", days, mainAmount, instructionCode, formattedRate, "A-$advisorId")
                Utils.showCustomDialog(supportFragmentManager, true, getString(R.string.lbl_title_success_opening, username),
                        getString(R.string.lbl_message_success_opening_iatrad, days), "", true,
                        getString(R.string.welfare_ready), false, "", object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        showLoading()
                        TraditionalInvestmentTracker(this@SavingsActivity).track(InvestmentsEvent.ON_ITPT_TAG_15, "2")
                        sendOrder(newProductName, accountClient, formattedRate, formattedGatNominal, formattedGatReal, message!!, "")
                        dialog.dismiss()
                    }
                })
            }
            // Type 4 chooses the scheduled or immediate message from programda. After confirming,
            // a flags value of "true" sends the cancel request for the main account, and anything
            // else, including null since equals on a nullable String returns false, ends the
            // activity.
            4 -> {
                MoneyMarketTracker(this).trackAppsFlyerEvent(EventoAppsFlyer.INVERSION_AZTECA_MAS_2)
                MoneyMarketTracker(this).track(AztecaMasInvestmentEvent.ON_IS_TAG_16, "", mainAccount.description,
                        toDaysNumber(days, false), rate, mainAmount, "", instructionCode, mainAccount.description)
                Utils.showCustomDialog(supportFragmentManager, true, getString(R.string.lbl_title_success_opening, username),
                        if (programda) getString(R.string.lbl_message_success_shendule_iamas, days) else getString(R.string.lbl_message_success_opening_iamas, days),
                        "", true, getString(R.string.ACEPTAR), false, "", object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        showLoading()
                        MoneyMarketTracker(applicationContext).track(AztecaMasInvestmentEvent.ON_IS_TAG_17)
                        if (flags.equals("true")) {
                            continueWithCta(mainAccount.accountNumber)
                        } else {
                            finishWithResult()
                        }
                        dialog.dismiss()
                    }
                })
            }
        }
    }

    /**
     * Reuses the lazy contracts fragment, gives it fresh URL and title arguments for the current
     * type, and shows it as a dialog through a new transaction.
     */
    override fun openContractDialog() {
        val contractsDialog: ContractsFragment
        val ft = supportFragmentManager.beginTransaction()
        val args = Bundle()
        args.putString("url_contract", contractUrl())
        args.putString("title_toolbar_contract", contractTitle())
        contractsFragment.arguments = args
        contractsDialog = contractsFragment
        contractsDialog.show(ft, ContractsFragment.TAG)
    }

    override fun showCalculator(amount: String) {
        amountRequired = amount.toDouble()
        val productSheet: ProductSheet? = when (typeProductOpening) {
            2 -> ProductSheet(titleToolbar, true, true,
                    applicationContext.getString(R.string.aztec_period_investment_flashbar_text),
                    applicationContext.getString(R.string.aztec_period_investment_terms),
                    Utils.buildBenefitItems(
                            BenefitGroup(applicationContext.resources.getString(R.string.benefits_label),
                                    applicationContext.resources.getStringArray(R.array.aztec_period_investment_benefits)),
                            BenefitGroup(applicationContext.resources.getString(R.string.features_label),
                                    applicationContext.resources.getStringArray(R.array.aztec_period_investment_features))))
            3 -> ProductSheet(titleToolbar, true, true,
                    applicationContext.getString(R.string.aztec_period_investment_flashbar_text),
                    applicationContext.getString(R.string.aztec_investment_terms),
                    Utils.buildBenefitItems(
                            BenefitGroup(applicationContext.resources.getString(R.string.benefits_label),
                                    applicationContext.resources.getStringArray(R.array.aztec_investment_benefits)),
                            BenefitGroup(applicationContext.resources.getString(R.string.features_label),
                                    applicationContext.resources.getStringArray(R.array.aztec_investment_features))))
            else -> null
        }
        if (typeProductOpening != 2 && typeProductOpening != 3) {
            val fragment = webViewFactory.newAmountInstance(titleToolbar, urlWebView, typeProductOpening, DecimalFormat("0").format(amount.toDouble()))
            showFragment(fragment, WebViewSavingFragment.TAG)
        } else {
            val bundle = Bundle()
            bundle.putInt("TYPE_PRODUCT", typeProductOpening)
            bundle.putSerializable("PRODUCT_SHEET", productSheet)
            bundle.putDouble("AMOUNT_MIN", amountRequired)
            bundle.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetE)
            bundle.putParcelableArrayList("ARG_TERMS", termsList as ArrayList<ClsItemsAdapter>)
            localCalculatorFragment.arguments = bundle
            // The arguments are always replaced, but the fragment is only added when it is not
            // already attached, so a repeat call does not add it twice.
            if (!localCalculatorFragment.isAdded) {
                showFragment(localCalculatorFragment, "LocalCalculatorFragment")
            }
        }
    }

    /**
     * Records the first result event per product (cancel or accept, depending on btnCancel), then
     * shows the dialog. buttonGreen shows a single accept button, and otherwise only a close
     * button is shown. Each of the dialog's callbacks records its tags, dismisses the dialog and
     * ends the activity.
     */
    override fun showResultDialog(folio: String, message: String, operationCode: String, tittle: String, buttonGreen: Boolean, btnCancel: Boolean) {
        when (typeProductOpening) {
            1 -> {  //AP
                TraditionalInvestmentTracker(this).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_16 else InvestmentsEvent.ON_ITPT_TAG_12, "3", "", "", "", "", "", operationCode)
            }
            2 -> {
                TraditionalInvestmentTracker(this).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_16 else InvestmentsEvent.ON_ITPT_TAG_12, "1", "", "", "", "", "", operationCode)
            }
            3 -> {
                TraditionalInvestmentTracker(this).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_16 else InvestmentsEvent.ON_ITPT_TAG_12, "2", "", "", "", "", "", operationCode)
            }
        }

        Utils.showCustomDialog(supportFragmentManager, false, tittle, message, folio, buttonGreen,
                if (buttonGreen) getString(R.string.btn_accept) else "", !buttonGreen,
                if (!buttonGreen) getString(R.string.lbl_text_btn_close) else "", object : DialogCallbacks {
            override fun onStart(dialog: Dialog?) {
                // Type 4 logs its own error tag with the folio, and every other type, not only
                // roulette, logs the roulette tag.
                if (4 == typeProductOpening) {
                    MoneyMarketTracker(BadApplication.getAppContext()).track(AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_8, null, null, null, null, null, folio)
                } else {
                    RouletteTracker(BadApplication.getAppContext()).track(RouletteEvent.ON_ROULETTE_TAG_21, null, folio)
                }
                when (typeProductOpening) {
                    1 -> {
                        TraditionalInvestmentTracker(this@SavingsActivity).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_17 else InvestmentsEvent.ON_ITPT_TAG_13, "3")
                    }
                    2 -> {
                        TraditionalInvestmentTracker(this@SavingsActivity).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_17 else InvestmentsEvent.ON_ITPT_TAG_13, "1")
                    }
                    3 -> {
                        TraditionalInvestmentTracker(this@SavingsActivity).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_17 else InvestmentsEvent.ON_ITPT_TAG_13, "2")
                    }
                }
                dialog!!.dismiss()
                finishWithResult()
            }

            override fun onShow(dialog: DialogInterface) {
                when (typeProductOpening) {
                    1 -> {
                        TraditionalInvestmentTracker(this@SavingsActivity).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_17 else InvestmentsEvent.ON_ITPT_TAG_13, "3")
                    }
                    2 -> {
                        TraditionalInvestmentTracker(this@SavingsActivity).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_17 else InvestmentsEvent.ON_ITPT_TAG_13, "1")
                    }
                    3 -> {
                        TraditionalInvestmentTracker(this@SavingsActivity).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_17 else InvestmentsEvent.ON_ITPT_TAG_13, "2")
                    }
                }
                dialog.dismiss()
                finishWithResult()
            }

            override fun onCancel(dialog: Dialog) {
                // On cancel the roulette tag is logged only for type 0 and the error tag only for
                // type 4, so types 1 to 3 log just their traditional-tracker event.
                if (typeInvestmentButton(typeProductOpening)) {
                    RouletteTracker(BadApplication.getAppContext()).track(RouletteEvent.ON_ROULETTE_TAG_21, null, folio)
                } else if (4 == typeProductOpening) {
                    MoneyMarketTracker(BadApplication.getAppContext()).track(AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_8, null, null, null, null, null, folio)
                }
                when (typeProductOpening) {
                    1 -> {
                        TraditionalInvestmentTracker(this@SavingsActivity).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_17 else InvestmentsEvent.ON_ITPT_TAG_13, "3")
                    }
                    2 -> {
                        TraditionalInvestmentTracker(this@SavingsActivity).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_17 else InvestmentsEvent.ON_ITPT_TAG_13, "1")
                    }
                    3 -> {
                        TraditionalInvestmentTracker(this@SavingsActivity).track(if (btnCancel) InvestmentsEvent.ON_ITPT_TAG_17 else InvestmentsEvent.ON_ITPT_TAG_13, "2")
                    }
                }
                dialog.dismiss()
                finishWithResult()
            }
        })
    }

    /**
     * Passes the product, account pair, formatted rates, returned account and flag straight to the
     * presenter's requestSaveDream.
     */
    fun sendOrder(idProduct: String, accountClient: String, rate: String, nominalGat: String, realGat: String, account: String, flag: String) {
        presenter.requestSaveDream(idProduct, accountClient, rate, nominalGat, realGat, account, flag)
    }

    /**
     * Sends the presenter's cancel request for the given account, which showSuccess uses for type
     * 4 when flags is "true".
     */
    fun continueWithCta(ctaEje: String) {
        presenter.requestCancel(ctaEje)
    }

    /**
     * Stores every value from the calculator, replacing earlier ones, and turns the amount into
     * amountRequired through parseAmount. Types 2 and 3 then record the event and go to the
     * origin-account question, at step 1 of 4 and 1 of 3 respectively. Other types only store.
     */
    override fun submitCalculation(amount: String, descriptionDays: String, newNameProduct: String, rate: String, gatNominal: String, gatReal: String, performance: String, shouldSchedule: Boolean) {
        this.mainAmount = amount
        this.days = descriptionDays
        this.newProductName = newNameProduct
        this.amountRequired = parseAmount(amount)
        this.rate = rate
        this.gatNominal = gatNominal
        this.gatReal = gatReal
        this.performance = performance
        this.shouldSchedule = shouldSchedule
        this.accountNumber = accountNumber

        when (typeProductOpening) {
            2 -> {
                TraditionalInvestmentTracker(this).track(InvestmentsEvent.ON_ITPT_TAG_2, "1")
                showOriginAccountQuestion(getString(R.string.lbl_question_to_origin_account_is_ap_at), 1, 4, ProductCodeLists.codeSetE)
            }
            3 -> {
                TraditionalInvestmentTracker(this).track(InvestmentsEvent.ON_ITPT_TAG_2, "2")
                showOriginAccountQuestion(getString(R.string.lbl_question_to_origin_account_is_ap_at), 1, 3, ProductCodeLists.codeSetE)
            }
        }
    }

    /**
     * The loading dialog goes up before the opening request is sent.
     */
    fun submitInvestmentAmount(typeInvestment: String, amount: String) {
        showLoading()
        presenter.requestOpening(typeInvestment, amount)
    }

    /**
     * Product display title, also used as the tag value for the authentication dialog. Any type
     * outside 0 to 4 yields an empty string.
     */
    fun mainTitleForType(type: Int): String {
        return when (type) {
            0 -> getString(R.string.lbl_main_roulette)               /* Inversión Roulette*/
            1 -> getString(R.string.lbl_main_partner_investment)     /* Inversión Socio*/
            2 -> getString(R.string.lbl_main_azteca_plazo_investment)     /* Inversión Plazo*/
            3 -> getString(R.string.lbl_main_azteca_investment)        /* Inversión Azteca*/
            4 -> getString(R.string.lbl_main_azteca_mas_investment) /* Inversión Mas*/
            else -> ""
        }
    }

    /**
     * Short-circuits zero, so "0" becomes "0%", and delegates everything else. The text must be a
     * whole number: toInt on something like "3.5" throws NumberFormatException, which reaches the
     * caller.
     */
    fun formatPercent(value: String): String {
        return if (value.toInt() == 0) {
            "0%"
        } else {
            formatGatPercent(value)
        }
    }


    /**
     * Reads the text as hundredths of a percent: "375" becomes 3.75 and then "3.75%", and "5"
     * becomes "0.05%". Only NullPointerException is caught, in which case the result may be empty.
     * A non-integer string still throws NumberFormatException from toInt.
     */
    fun formatGatPercent(realGat: String): String {
        val sb = StringBuilder()
        try {
            val formatter = DecimalFormat("0.00")
            val gat = realGat.toInt() / 100.0
            if (Math.abs(gat - 0) < 0.00000001) {
                sb.append("0")
                sb.append("%")
            } else {
                sb.append(formatter.format(gat))
                sb.append("%")
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    /**
     * Only type 0 gives true. buildResumeArgs uses this to choose option 6, and the result
     * dialog's cancel path uses it to choose the roulette tag.
     */
    fun typeInvestmentButton(type: Int): Boolean {
        return when (type) {
            0 -> true
            else -> false
        }
    }


    /**
     * Factories behind the lazy fragment properties, one instance each per activity.
     */
    fun createOriginAccountFragment(): OriginAccountFragment {
        return OriginAccountFragment()
    }

    fun createAmountFragment(): AmountSavingFragment {
        return AmountSavingFragment()
    }

    fun createInstructionsFragment(): SavingInstructionsFragment {
        return SavingInstructionsFragment()
    }

    fun createResumeFragment(): ResumeFragment {
        return ResumeFragment()
    }

    fun createContractsFragment(): ContractsFragment {
        return ContractsFragment()
    }


    /**
     * The contract was sent to the customer's phone and e-mail (both empty after a cancellation):
     * a notice says so, and closing it ends the flow like the other result dialogs. For roulette
     * the two values sent are the new account and its opening flag, which choose the game.
     */
    override fun showContractSuccess(cellPhone: String?, email: String?) {
        if (typeProductOpening == 0) {
            onAccountChosen(cellPhone.orEmpty(), email.orEmpty())
            return
        }
        // Joins whichever of the two values are present. For example, P and E give "P y E", P
        // alone gives "P", and when both are null or empty the result is empty and the fixed ready
        // text is shown instead.
        val sentTo = listOf(cellPhone, email).filter { !it.isNullOrEmpty() }.joinToString(" y ")
        val message = if (sentTo.isEmpty()) getString(R.string.str_listo) else "Tu contrato fue enviado a $sentTo."
        Utils.showAlertDialog(this, getString(R.string.app_name), message, getString(R.string.scanner_action_ok),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                finishWithResult()
            })
    }

    /**
     * Every ending in this flow, success or error, reports RESULT_OK to the caller before closing.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Starts the roulette screen with the toolbar title, the masked account and the opening flag,
     * then finishes so that back from roulette does not return here.
     */
    fun openRoulette(account: String, flag: String) {
        with(Intent(this, RouletteActivity::class.java)) {
            putExtra("name_toolbar", titleToolbar)
            putExtra("type_flow", 0)
            putExtra("account", account)
            putExtra("noPart", "1")
            putExtra("flag_value", flag)
            startActivity(this)
            finish()
        }
    }

    /**
     * Adds the fragment rather than replacing, so earlier steps stay underneath. Putting each step
     * on the back stack under its tag is what lets back return to the previous step. The commit is
     * scheduled, not run immediately.
     */
    fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            add(R.id.container_savings, fragment, tag)
            addToBackStack(tag)
            commit()
        }
    }

    companion object

}
