/*
 * Runs the cash-out (withdrawal) flow by swapping fragments in R.id.root_layout, with one path per
 * "option" extra. Option 1 picks an account, scans a QR code with the camera and then asks for an
 * amount. Option 2 goes through account, amount, concept, summary and authentication, then asks
 * the presenter for a cash-out and shows an ATM ticket. Option 3 goes through account, amount,
 * summary and authentication, then shows a code screen. The fields selectedAccount, amount,
 * reference, concept, location and optionType carry values from one fragment callback to the next,
 * so each step depends on the earlier ones having stored theirs. onCreate reads the extras and
 * creates the presenter, then either asks for login authentication or calls clearFields to pick
 * the first screen.
 */
package mx.com.dradatro.bancadigital.cashout.activity

import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import rx.functions.Action1
import ObmeVia.atm.AccountFilterRequest
import ObmeVia.account5.AccountRequest
import ObmeVia.cardpayments.CardResponse
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.model6.BaseResponse
import ObmeVia.permissions.PermissionRequester
import ObmeVia.card.ProductCodeLists
import org.apache.commons.lang3.text.WordUtils
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTracker
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutTracker
import mx.com.dradatro.bancadigital.cashout.presenter.CashOutPresenter2
import mx.com.dradatro.bancadigital.cashout.presenter.CashOutPresenterImpl
import mx.com.dradatro.bancadigital.cashout.view.AtmTicketFragment
import mx.com.dradatro.bancadigital.cashout.view.CashOutMenuFragment
import mx.com.dradatro.bancadigital.cashout.view.CashOutView
import mx.com.dradatro.bancadigital.cashout.view.CashoutCodeFragment
import mx.com.dradatro.bancadigital.cashout.view.ConceptAtmFragment
import mx.com.dradatro.bancadigital.cashout.view.FragmentCashoutAtmAmount
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TypeFlagIntent
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.scanner.BarcodeCameraActivity
import mx.com.dradatro.bazdigitalmovil.R
import org.joda.time.DateTime

/**
 * Acts as the listener for every fragment in the flow and as the presenter's CashOutView, so
 * navigation is driven by these callbacks and not by the fragments themselves.
 */
class CashOutActivity : LocationPermissionActivity(),
    CashOutView,
    OriginAccountFragment.OriginAccountListener,
    CashOutMenuFragment.CashOutListener,
    FragmentCashoutAtmAmount.AmountListener,
    ConceptAtmFragment.ConceptListener,
    AuthenticateCallback,
    TicketFragment.TicketActionListener,
    ResumeFragment.ResumeListener,
    SuccessCardFragment.ButtonListener {
    /**
     * Last known position, written by the presenter through showLocation and by onAmountConfirmed;
     * it is sent with cash-out and cancellation requests.
     */
    private var location: LatLng? = null
    /**
     * Created in onCreate before any path that calls it, so getPresenter returns null only before
     * onCreate has run.
     */
    private var presenter: CashOutPresenter2? = null
    /**
     * Set only in clearFields from the "option" extra (1, 2 or 3); it stays null when the
     * ATM-ticket or menu branch runs, and the amount and authentication callbacks branch on it.
     */
    private var optionType: Int? = null
    /**
     * Holds the dialog opened by showAuthenticateDialog or showAuthenticateForConcept, so their
     * callbacks can dismiss it later.
     */
    private var authenticateDialog: AuthenticateDialogFragment? = null
    /**
     * Extra reference typed on the amount screen, later sent in the option 2 request and handed to
     * the option 3 code screen.
     */
    private var reference: String = ""
    /**
     * Concept for option 2; onConceptSubmitted falls back to a default text when it is left empty.
     */
    private var concept: String = ""
    private var qrResult: String? = null
    /**
     * Kept from onCreate so clearFields can tell a fresh start from a recreation, when fragments
     * are restored by the framework.
     */
    private var savedState: Bundle? = null
    /**
     * Read from the "needLogin" extra; when true, onCreate shows login authentication instead of
     * the first screen.
     */
    private var needLogin2: Boolean = false
    private var isWidget: Boolean = false
    /**
     * Defaults to 1 when the "option" extra is missing; it is only passed to validateLogin after a
     * successful login authentication.
     */
    private var cashOutOption = 1
    /**
     * Only the latest loading dialog is referenced, so hideLoading can close only that one.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Presenter callback that stores the position for later requests; nothing is redrawn.
     */
    override fun showLocation(latLng: LatLng) {
        this.location = latLng
    }

    override fun getContext(): Context {
        return this
    }

    override fun onDismiss() {

    }

    /**
     * Any dialog that is still open is dismissed before a new one is created, so calling this
     * twice does not leave an unreachable spinner on screen.
     */
    override fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(supportFragmentManager, null)
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * When the caller asked for it and no other activity is left in this task, the app's launch
     * intent is started before finishing; getLaunchIntentForPackage can return null, and then
     * nothing extra is started.
     */
    override fun finish() {
        if (intent.getBooleanExtra(EXTRA_ENABLE_HOME, false) && isTaskRoot) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
        super.finish()
    }

    /**
     * Decides what back does from the fragment currently in the container. Final screens (ATM
     * ticket, success card, cash-out code) close with RESULT_OK. The plain ticket goes through
     * onTicketClosed. Every other screen pops the back stack as usual.
     */
    override fun onBackPressed() {
        with(supportFragmentManager.findFragmentById(R.id.root_layout)) {
            when {
                this is AtmTicketFragment -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                this is TicketFragment -> onTicketClosed()
                this is SuccessCardFragment -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                this is CashoutCodeFragment -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                // With the NAME_ACCOUNT extra, showStep skipped the origin-account screen, so this
                // amount screen finishes the activity directly instead of popping to what lies
                // below.
                this is FragmentCashoutAtmAmount && intent.hasExtra("NAME_ACCOUNT") -> {
                    finish()
                }

                else -> super.onBackPressed()
            }
        }
    }

    /**
     * Called by the origin-account picker, or directly by showStep when the account comes from the
     * intent.
     */
    override fun onAccountProductSelected(account: AccountProduct?) {
        when (optionType) {
            // Option 1 needs a QR scan first: the permission result opens the scanner, and the
            // scan comes back in onActivityResult, which reads selectedAccount.
            1 -> {
                CashOutTracker(this@CashOutActivity).trackEvent(
                    CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG2, ""
                )
                requestCameraPermission()
            }

            2 -> {
            }

            // Option 3 skips scanning and opens the amount screen with fixed amounts: a maximum of
            // 9000 and choices 50, 100, 150 and 0. It gets the same keys handleQrResult uses for
            // an old-format code, including "qrOld" set to true.
            3 -> {
                val fragmentAmountAtm = FragmentCashoutAtmAmount()
                val bundle = Bundle()
                bundle.putString("qrResult", fragmentAmountAtm.qrResult)
                bundle.putString("amountMaxATM", "9000")
                bundle.putString("amountAvilableOne", "50")
                bundle.putString("amountAvilableTwo", "100")
                bundle.putString("amountAvilableThree", "150")
                bundle.putString("amountAvilableFour", "0")
                bundle.putParcelable("accountOrigen", account)
                bundle.putString("banderaLibre", "")
                bundle.putInt("type", optionType!!)
                bundle.putBoolean("qrOld", true)
                fragmentAmountAtm.arguments = bundle
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, fragmentAmountAtm, FragmentCashoutAtmAmount.getCanonicalName())
                    .addToBackStack(FragmentCashoutAtmAmount.getCanonicalName()).commit()
            }
        }

        // The account is stored after the branch for every option. Option 1's scan result arrives
        // later, so handleQrResult still sees this value.
        this.selectedAccount = account
    }

    override fun showMessage(desc: String) {
        Utils.showAlertDialog(
            this, "", desc, getString(R.string.btn_accept), null,
            "", null, null
        )
    }

    /**
     * The amount screen's callback. Option 2 moves on to the concept step; option 3 jumps straight
     * to the summary. Any other optionType does nothing.
     */
    override fun onAmountConfirmed(
        amount: String?,
        additionalReference: String?,
        location: LatLng?
    ) {
        when (optionType) {
            2 -> {
                AccountsTracker(this).trackEvent(
                    AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG7
                )
                // The arguments are force-unwrapped, so the amount screen must always send a
                // non-null amount and reference for options 2 and 3.
                this.amount = amount!!
                this.reference = additionalReference!!
                this.location = location
                val conceptAtmFragment = ConceptAtmFragment.newInstance(this.amount)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, conceptAtmFragment, ConceptAtmFragment.TAG)
                    .addToBackStack(ConceptAtmFragment.TAG).commit()

            }

            3 -> {
                this.amount = amount!!
                this.reference = additionalReference!!
                this.location = location
                // The account alias is shown when present; an empty alias falls back to the
                // account description.
                var nameOrigen = selectedAccount!!.alias
                if (TextUtils.isEmpty(nameOrigen)) {
                    nameOrigen = selectedAccount!!.description
                }

                // Builds the option 3 summary from two items, the source account and the amount.
                // The amount is shown as typed plus ".00", so "500" becomes "500.00". The account
                // number is decrypted with AesBase64Cipher before StringFormatter.maskAccountLast4
                // formats it.
                val listItems = listOf<ClsItemsResume?>(
                    ClsItemsResume()
                        .setTitleGroup("Desde qué cuenta retiras")
                        .setTitleItem(
                            WordUtils.capitalizeFully(nameOrigen) + " " + StringFormatter.maskAccountLast4(
                                AesBase64Cipher.decryptTrimmed(selectedAccount!!.accountNumber)
                            )
                        )
                        .setImageResource(R.drawable.sds_icons_card)
                        .setSubtitleOneDescription(
                            StringFormatter.formatUsdCurrency(
                                selectedAccount!!.balance.toDouble()
                            ) + "&"
                        )
                        .setTagFragment(FragmentCashoutAtmAmount.getCanonicalName()),
                    ClsItemsResume()
                        .setTitleGroup("Cuánto quieres retirar")
                        .setTitleItem("${this.amount}.00")
                        .setSubtitleOneDescription("Comisión: $0.00")
                        .setImageResource(R.drawable.sds_icons_enviar_recibir)
                        .setTagFragment(ResumeFragment.TAG)
                )

                val args = Bundle()
                args.putString("TITLE_TOOLBAR", "Retiro en ventanilla")
                args.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar5)
                args.putInt("COLOR_TB", R.color.sds_color_secondary4)
                args.putInt("COLOR_PB", R.color.sds_color_secondary_progress5)
                // Step 3 of 3 matches the TOTAL_STEP_PB of 3 that showStep gives option 3's first
                // screen.
                args.putInt("TOTAL_STEP_PB", (3))
                args.putInt("NUM_STEP_PB", (3))
                args.putString("DESC_BTN_RESUME", "Retirar")
                args.putParcelableArrayList("LIST_RESUME", ArrayList(listItems))

                val resumeFragment = ResumeFragment.newInstance()
                resumeFragment.arguments = args

                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, resumeFragment, ResumeFragment.TAG)
                    .addToBackStack(ResumeFragment.TAG).commit()

                // SHOW FRAGMENT RESUME
            }
        }
    }

    /**
     * Both the ticket's close action and back on a TicketFragment finish with RESULT_OK.
     */
    override fun onTicketClosed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Goes back to the first screen of the option 3 flow, the origin-account step, or to the
     * amount screen when the account comes from the intent.
     */
    override fun navigateBack() {
        showStep(3)
    }

    /**
     * Each key is read only when present, so missing extras keep the field defaults: needLogin2
     * false, isWidget false, cashOutOption 1.
     */
    private fun readIntentExtras() {
        val extras = this.intent.extras
        if (extras != null) {
            if (extras.containsKey("needLogin")) {
                this.needLogin2 = extras.getBoolean("needLogin")
            }
            if (extras.containsKey("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET")) {
                this.isWidget = extras.getBoolean("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET")
            }
            if (extras.containsKey("option")) {
                this.cashOutOption = extras.getInt("option")
            }
        }
    }

    /**
     * Presenter error callback. An operation code of 0 is treated as success and shows a success
     * card. Any other code shows a service-error screen with the response's description and folio.
     */
    override fun showTransferError(error: BaseResponse) {
        if (error!!.codigoOperacion == 0) {
            var name = ""
            // name is filled only if observeLogIn delivers a LogIn while subscribe runs. Otherwise
            // the success title is built with an empty name.
            val logInCallback = object : Action1<LogIn?> {
                override fun call(logIn: LogIn?) {
                    logIn?.let {
                        name = it.nombre
                    }
                }

            }
            LogInGatewayImpl().observeLogIn().subscribe(logInCallback)
            this@CashOutActivity.supportFragmentManager.beginTransaction()
                .replace(
                    R.id.root_layout,
                    SuccessCardFragment.Factory.createWithAnimation(
                        this@CashOutActivity.getString(
                            R.string.cancel_atm_title_success_code, WordUtils.capitalizeFully(name)
                        ), "Puedes volver a generar un nuevo código desde Retirar dinero.",
                        R.drawable.ic_acerca_de_ti_exito_green,
                        "Aceptar",
                        ""
                    ),
                    SuccessCardFragment.logTag
                ).addToBackStack(SuccessCardFragment.logTag).commit()
        } else {
            // In the error callbacks, onStart dismisses the dialog it receives and onCancel closes
            // this activity.
            Utils.showServiceErrorFragment(
                this.supportFragmentManager,
                "Operación no realizada",
                error.descripcion,
                error.folio, true, "", true, "CANCELAR",
                object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: Dialog) {
                        finish()
                    }

                })
        }

    }

    /**
     * Called by the concept screen on the option 2 path; it builds the final summary before
     * authentication.
     */
    override fun onConceptSubmitted(concept: String) {
        AccountsTracker(this).trackEvent(
            AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG9
        )
        this.concept = concept!!
        // An empty concept is replaced with a fixed default, so the summary and the later cash-out
        // request never carry a blank concept.
        if (TextUtils.isEmpty(this.concept)) {
            this.concept = "Retiro con celular"
        }
        var nameOrigen = this.selectedAccount!!.alias
        if (TextUtils.isEmpty(nameOrigen)) {
            nameOrigen = this.selectedAccount!!.description
        }

        // Builds three summary items: source account, amount and concept. Each is tagged with a
        // screen tag from this flow, in the same way as the option 3 summary.
        val listItems = listOf<ClsItemsResume?>(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta retiras")
                .setTitleItem(
                    WordUtils.capitalizeFully(nameOrigen) + " " + StringFormatter.maskAccountLast4(
                        AesBase64Cipher.decryptTrimmed(this.selectedAccount!!.accountNumber)
                    )
                )
                .setImageResource(R.drawable.sds_icons_card)
                .setSubtitleOneDescription(
                    StringFormatter.formatUsdCurrency(
                        this.selectedAccount!!.balance.toDouble()
                    ) + "&"
                )
                .setTagFragment(FragmentCashoutAtmAmount.getCanonicalName()),
            ClsItemsResume()
                .setTitleGroup("Cuánto quieres retirar")
                .setTitleItem("${this.amount}.00")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setSubtitleOneDescription("Comisión: $0")
                .setTagFragment(ConceptAtmFragment.TAG),
            ClsItemsResume()
                .setTitleGroup("Datos del retiro")
                .setTitleItem("Concepto")
                .setSubtitleTwoDescription(this.concept)
                .setImageResource(R.drawable.sds_icons_resumen)
                .setTagFragment(ResumeFragment.TAG)
        )

        val args = Bundle()
        args.putString("TITLE_TOOLBAR", "Retiro para otra persona")
        args.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar5)
        args.putInt("COLOR_TB", R.color.sds_color_secondary4)
        args.putInt("COLOR_PB", R.color.sds_color_secondary_progress5)
        // Step 4 of 4 matches the TOTAL_STEP_PB of 4 that showStep gives option 2.
        args.putInt("NUM_STEP_PB", (4))
        args.putInt("TOTAL_STEP_PB", (4))
        args.putString("DESC_BTN_RESUME", "ENVIAR")
        args.putParcelableArrayList("LIST_RESUME", ArrayList(listItems))

        val resumeFragment = ResumeFragment.newInstance()
        resumeFragment.arguments = args

        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, resumeFragment, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG).commit()

    }

    /**
     * The order matters. Extras must be read before the needLogin2 check, and the presenter must
     * exist before clearFields, which may call checkLock or getLocation on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        AccountsTracker(this).trackEvent(
            AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG1
        )
        readIntentExtras()

        presenter = CashOutPresenterImpl(this, this)
        if (needLogin2) {
            showLoginAuthentication()
        } else {
            clearFields()
        }
    }

    /**
     * Re-applies screen settings after a configuration change, since the activity handles that
     * change itself instead of being recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refreshScreen(this)
    }

    /**
     * Handles only the scanner result. A cancelled or failed scan closes the whole activity. A
     * successful scan with no "result" string does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                qrResult = data!!.getStringExtra("result")
                if (qrResult != null) {
                    handleQrResult(qrResult!!)
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Camera access is requested at runtime. When it is granted, the barcode scanner opens with
     * the gallery option hidden, and its result returns under REQUEST_CODE. When it is denied, an
     * alert explains that the permission is required. Errors from the request are only printed.
     */
    private fun requestCameraPermission() {
        PermissionRequester(this)
            .request(Manifest.permission.CAMERA)
            .subscribe(Action1<Boolean> {
                if (it!!) {
                    val args = Bundle()
                    args.putInt("COLOR_TB", R.color.sds_color_secondary4)
                    args.putInt(
                        "COLOR_SB",
                        R.color.sds_color_secondary_statusbar5
                    )
                    args.putBoolean("GALLERY_GONE", true)
                    args.putString("TITLE_PAY", "Retiro para mí")

                    val intent = Intent(
                        this@CashOutActivity,
                        BarcodeCameraActivity::class.java
                    )
                    intent.putExtras(args)
                    startActivityForResult(
                        intent, REQUEST_CODE
                    )
                    CashOutTracker(this@CashOutActivity).trackEvent(
                        CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG5,
                        ""
                    )

                } else {
                    Utils.showAlertDialog(
                        this@CashOutActivity,
                        "",
                        "Para poder realizar la operación, es necesario que autorices el permiso de la cámara.",

                        getString(R.string.btn_accept), null,
                        "", null, null
                    )
                }
            }, Action1<Throwable> { throwable ->
                throwable.printStackTrace()
            })
    }

    /**
     * Picks the first screen, but only on a fresh start. After recreation the framework restores
     * the fragments, and adding them again would stack duplicates.
     */
    override fun clearFields() {
        if (savedState == null) {
            val extras = this.intent.extras
            if (extras != null) {
                when {
                    // The option defaults to -1 here, so an intent without "option" falls through
                    // to the ATM-ticket branch, unlike readIntentExtras, which defaults it to 1.
                    extras.getInt("option", -1) == 1 -> {

                        AccountsTracker(this).trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG2)
                        this.optionType = 1
                        showStep(1)
                    }

                    extras.getInt("option", -1) == 2 -> {
                        AccountsTracker(this).trackEvent(
                            AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG3
                        )
                        this.optionType = 2
                        showStep(2)
                    }

                    // Option 3 does not open a screen here; it asks the presenter to check a lock
                    // first.
                    extras.getInt("option", -1) == 3 -> {
                        this.optionType = 3
                        presenter?.checkLock()
                    }

                    else -> {
                        presenter!!.getLocation()
                        val atmCode = extras.getString("ATM_CODE")
                        val atmPassword = extras.getString("ATM_NIP")
                        this.supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.root_layout,
                                AtmTicketFragment.Companion.newInstance(
                                    "Retiro disponible",
                                    "LISTO",
                                    false,
                                    R.drawable.ic_atm_exito,
                                    atmCode,
                                    atmPassword,
                                    "",
                                    extras.getString("ATM_IDMENSAJE"),
                                    extras.getString("ATM_AMOUNT")
                                ),
                                AtmTicketFragment.TAG
                            ).commit()
                    }
                }

            } else {
                // Without any extras, the menu of cash-out options is shown instead.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.root_layout, CashOutMenuFragment.newInstance(),
                        CashOutMenuFragment.className
                    ).commit()
            }
        }
    }

    /**
     * Passes straight to the listener interface's default implementation.
     */
    override fun onCreditOriginSelected(creditPayment: PaymentDetails?) {
        super<OriginAccountFragment.OriginAccountListener>.onCreditOriginSelected(creditPayment)
    }

    /**
     * Opens the first step of the given option. With the NAME_ACCOUNT extra, an AccountProduct is
     * built from the intent and passed directly to onAccountProductSelected, so optionType must
     * already be set.
     */
    fun showStep(option: Int) {
        if (intent.hasExtra("NAME_ACCOUNT")) {
            val accountProduct = AccountProduct()
            accountProduct.isPending = 'a'
            accountProduct.typeAccount = 3
            accountProduct.setAccountNumber(intent.getStringExtra("NUM_ACCOUNT"))
            // A missing AMOUNT extra gives 0.0, so the balance becomes "0.0".
            accountProduct.balance = intent.getDoubleExtra("AMOUNT", 0.0).toString()
            accountProduct.setAccountDescription(intent.getStringExtra("NAME_ACCOUNT"))
            accountProduct.setAccountType(intent.getStringExtra("NAME_ACCOUNT"))
            accountProduct.setProduct(intent.getStringExtra("PRODUCT"))
            accountProduct.setAmount(intent.getDoubleExtra("AMOUNT", 0.0))
            accountProduct.setSubProduct(intent.getStringExtra("SUB_PRODUCT"))
            // CARD_NUMBER arrives encrypted and is stored decrypted through
            // AesBase64Cipher.decryptTrimmed.
            accountProduct.setGsanCardNumber(
                AesBase64Cipher.decryptTrimmed(
                    intent.getStringExtra("CARD_NUMBER")
                )
            )
            onAccountProductSelected(accountProduct)
        } else {
            val originAccountFragment = OriginAccountFragment()
            val args = Bundle()
            args.putString(
                "TITLE_TOOLBAR", when (option) {
                    1 -> {
                        "Retiro para mí"
                    }

                    2 -> {
                        "Retiro para otra persona"
                    }

                    else -> {
                        "Retiro en ventanilla"
                    }
                }
            )
            args.putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta retiras?")
            args.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar5)
            args.putInt("COLOR_TB", R.color.sds_color_secondary4)
            args.putInt("COLOR_PB", R.color.sds_color_secondary_progress5)
            // Total steps per option: 1 gives 2, 2 gives 4, and any other value gives 3. These
            // match the NUM_STEP_PB values the later summaries show.
            args.putInt(
                "TOTAL_STEP_PB",
                if (option == 1) 2 else if (option == 2) 4 else 3
            )
            // The picker only offers accounts whose qualifiers are in ProductCodeLists.codeSetB.
            args.putInt("NUM_STEP_PB", 1)
            args.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
            originAccountFragment.arguments = args
            // Not added to the back stack, so back from this first screen falls through to the
            // default handling.
            supportFragmentManager.beginTransaction().replace(
                R.id.root_layout,
                originAccountFragment, OriginAccountFragment.TAG
            ).commit()

            when (option) {
                1 -> {
                    CashOutTracker(this).trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG1, "")
                    BadApplication.requestManagerFrom(this).sendAppsFlyerEvent(
                        TipoFlujo.EMPTY,
                        OrigenFlujo.ORIGEN_VACIO,
                        EventoAppsFlyer.RETIRO_QR_TA_MOVEMENTS_TDIGITAL_TDBAZ_1
                    )
                }

                2 -> {
                    AccountsTracker(this).trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG4)
                }
            }
        }
    }

    // The scanned code may carry the ATM amount list after the first comma, separated by "$"
    private fun handleQrResult(qrResult: String) {
        // Example: "ABC,$500$50$100," splits at the first comma into "ABC" and "$500$50$100,".
        // Removing the commas leaves "$500$50$100", which splits on "$" into "", "500", "50",
        // "100". That gives a maximum of 500, choices 50 and 100, and "0" for the two missing
        // choices. If the part after the first comma has no further comma, result is empty and
        // every amount becomes "0".
        if (qrResult.contains(",") && qrResult.contains("$")) {
            val whiteSpace = qrResult.split(",", limit = 2)
            val newQrResult = whiteSpace[0]
            val separateSting = whiteSpace[1]
            val result = if (separateSting.contains(",")) {
                separateSting.replace(",", "")
            } else {
                ""
            }
            val separateStingAmounts: List<String> = result.split("$")
            val fragmentAmountAtm = FragmentCashoutAtmAmount()
            val bundle = Bundle()
            bundle.putString("qrResult", newQrResult)
            bundle.putString(
                "amountMaxATM",
                if (separateStingAmounts.size > 1) separateStingAmounts[1] else "0"
            )
            bundle.putString(
                "amountAvilableOne",
                if (separateStingAmounts.size > 2) separateStingAmounts[2] else "0"
            )
            bundle.putString(
                "amountAvilableTwo",
                if (separateStingAmounts.size > 3) separateStingAmounts[3] else "0"
            )
            bundle.putString(
                "amountAvilableThree",
                if (separateStingAmounts.size > 4) separateStingAmounts[4] else "0"
            )
            bundle.putString(
                "amountAvilableFour",
                if (separateStingAmounts.size > 5) separateStingAmounts[5] else "0"
            )
            bundle.putParcelable("accountOrigen", selectedAccount)
            // "banderaLibre" is set to "V" for a code that carries amounts. The fallback branch
            // and option 3 pass an empty value and "qrOld" true.
            bundle.putString("banderaLibre", "V")
            bundle.putInt("type", optionType!!)
            fragmentAmountAtm.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragmentAmountAtm, FragmentCashoutAtmAmount.getCanonicalName())
                .addToBackStack(FragmentCashoutAtmAmount.getCanonicalName()).commit()
        } else {
            val fragmentAmountAtm = FragmentCashoutAtmAmount()
            val bundle = Bundle()
            bundle.putString("qrResult", qrResult)
            bundle.putString("amountMaxATM", "9000")
            bundle.putString("amountAvilableOne", "50")
            bundle.putString("amountAvilableTwo", "100")
            bundle.putString("amountAvilableThree", "150")
            bundle.putString("amountAvilableFour", "0")
            bundle.putParcelable("accountOrigen", selectedAccount)
            bundle.putString("banderaLibre", "")
            bundle.putInt("type", optionType!!)
            bundle.putBoolean("qrOld", true)
            fragmentAmountAtm.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragmentAmountAtm, FragmentCashoutAtmAmount.getCanonicalName())
                .addToBackStack(FragmentCashoutAtmAmount.getCanonicalName()).commit()
        }
    }

    /**
     * Any authentication dialog already showing under the same tag is dismissed first, so two are
     * never stacked. This dialog is held only in the local value, not in the authenticateDialog
     * field. Fingerprint is allowed and OTP is turned off.
     */
    private fun showLoginAuthentication() {
        val fragment =
            (supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment)
        fragment?.dismissFromParent()
        val authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog.setFingerprintEnabled(true)
        authenticateDialog.setOtpEnabled(false)
        authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticateResult(
                result: AuthenticateDialogFragment.Status?,
                authData: AuthResult?
            ) {
                when (result) {
                    // On success a loading dialog is shown before validateLogin, so the presenter
                    // is expected to hide it when it answers.
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authenticateDialog.dismissFromParent()
                        showLoading()
                        getPresenter()?.validateLogin(cashOutOption)
                    }

                    AuthenticateDialogFragment.Status.CANCEL -> {
                        authenticateDialog.dismissFromParent()
                    }

                    else -> authenticateDialog.dismissFromParent()
                }
            }

            override fun onDismiss() {

            }

        })


        authenticateDialog.show(
            supportFragmentManager, AuthenticateDialogFragment.TAG
        )


    }



    /**
     * Ignores both arguments and always opens the authentication dialog that confirms the
     * operation.
     */
    override fun onContinue(result: Boolean, value: Boolean?) {
        showAuthenticateDialog()
    }


    /**
     * Result of showAuthenticateDialog, which registers this activity as its callback. A null
     * status is ignored. Cancel and any other status only dismiss the dialog.
     */
    override fun onAuthenticateResult(
        result: AuthenticateDialogFragment.Status?,
        authData: AuthResult?
    ) {
        result?.let { nonNullResult ->

            when (nonNullResult) {
                AuthenticateDialogFragment.Status.SUCCESS -> {
                    authenticateDialog?.dismissFromParent()
                    // On success, option 2 sends the cash-out request with the stored account,
                    // reference, location, concept and the new token. Option 3 opens the code
                    // screen with the account number and reference. authData must not be null on
                    // success.
                    when (optionType) {
                        2 -> {
                            val requestCashOut = AccountFilterRequest(
                                selectedAccount!!.accountNumber,
                                this.reference,
                                this.location,
                                authData!!.token,
                                this.concept
                            )
                            this.presenter!!.requestCashOut(requestCashOut)
                        }

                        3 -> {
                            supportFragmentManager.beginTransaction()
                                .replace(
                                    R.id.root_layout, CashoutCodeFragment.newInstance(
                                        selectedAccount!!.accountNumber,
                                        this.reference
                                    ), CashoutCodeFragment.getLogTag()
                                ).addToBackStack(CashoutCodeFragment.getLogTag()).commit()
                        }
                        else -> {}
                    }
                }

                AuthenticateDialogFragment.Status.CANCEL -> {
                    authenticateDialog?.dismissFromParent()
                }

                else -> authenticateDialog?.dismissFromParent()
            }

        }
    }

    /**
     * Presenter callback for a successful cash-out, which shows the ticket.
     */
    override fun showDialog(response: CardResponse) {
        showTicket(response)
    }

    /**
     * Builds the ticket items from the stored amount, concept and account plus the response folio,
     * and stamps the current local date and time in dd/MM/yyyy HH:mm:ss. The ATM code, NIP, folio
     * and message id are passed to AtmTicketFragment.
     */
    fun showTicket(response: CardResponse) {
        AccountsTracker(this).trackEvent(
            AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG10
        )
        DateTime.now().toString("dd/MM/yyyy HH:mm:ss")
        var nameOrigen = selectedAccount!!.alias
        if (TextUtils.isEmpty(nameOrigen)) nameOrigen = selectedAccount!!.description

        var properties = listOf(
            ClsItemsResume()
                .setTitleGroup(amount)
                .setTitleItem("Retiro en cajero:")
                .setImageResource(R.drawable.ic_pagar_v2)
                .setSubtitleOneConcept("Para alguien mas"),

            ClsItemsResume()
                .setTitleItem("Concepto:")
                .setSubtitleOneDescription(concept),
            ClsItemsResume()
                .setTitleItem("Cuenta origen:")
                .setImageResource(R.drawable.sds_icons_card)
                .setSubtitleOneConcept(
                    WordUtils.capitalizeFully(nameOrigen) + " " + StringFormatter.maskAccountLast4(
                        AesBase64Cipher.decryptTrimmed(
                            selectedAccount!!.accountNumber
                        )
                    )
                ),
            ClsItemsResume()
                .setTitleItem("Comisión:")
                .setSubtitleOneDescription("$0"),
            ClsItemsResume()
                .setTitleItem("Fecha y hora:")
                .setSubtitleOneDescription(
                    SimpleDateFormat(
                        "dd/MM/yyyy HH:mm:ss",
                        Locale.getDefault()
                    ).format(Date())
                ),
            ClsItemsResume()
                .setTitleItem("Folio:")
                .setSubtitleOneDescription(response.folio)
        )

        val clsItemsResumeList = ArrayList(properties)

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout,
                AtmTicketFragment.Companion.newInstance(
                    "Retiro disponible",
                    "LISTO", clsItemsResumeList, false, R.drawable.ic_atm_exito,
                    response.atmCode, response.atmNip, response.folio, response.messageId, selectedAccount!!
                ),
                AtmTicketFragment.TAG
            )
            .addToBackStack(AtmTicketFragment.TAG)
            .commit()

    }

    /**
     * The success card's exit action closes the activity with RESULT_OK, like back on that card.
     */
    override fun onExitClicked() {
        setResult(Activity.RESULT_OK)
        finish()
    }


    /**
     * Dismisses any dialog already under the tag, then shows a new one with fingerprint disabled
     * and this activity as the callback. It is kept in the field so onAuthenticateResult can
     * dismiss it.
     */
    fun showAuthenticateDialog() {
        val fragment = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG)
        authenticateDialog = (
                fragment as? AuthenticateDialogFragment)
        authenticateDialog?.dismissFromParent()
        authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog?.setFingerprintEnabled(false)
        authenticateDialog?.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialog?.setDialogInterface(this)
        authenticateDialog?.show(
            supportFragmentManager, AuthenticateDialogFragment.TAG
        )
    }

    /**
     * Same dialog setup as showAuthenticateDialog, but with its own callback. On success it builds
     * an AccountRequest from the trimmed amount and affiliation, the current location, the token
     * and idMensaje, and asks the presenter for fetchCancelation. Both string arguments must be
     * non-null on success.
     */
    fun showAuthenticateForConcept(
        amountOperation: String?,
        affiliationNumbreForCancel: String?,
        idMensaje: String
    ) {
        authenticateDialog =
            (
                    supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as?
                            AuthenticateDialogFragment)
        authenticateDialog?.dismissFromParent()
        authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog?.setFingerprintEnabled(false)
        authenticateDialog?.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialog?.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticateResult(
                p0: AuthenticateDialogFragment.Status?,
                authResult: AuthResult?
            ) {
                p0?.let { nonNUllResult ->

                    when (nonNUllResult) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            getAuthenticateDialog()?.dismissFromParent()

                            val accountRequest = AccountRequest(
                                amountOperation!!.trim(),
                                affiliationNumbreForCancel!!.trim(), getLocation2(), authResult!!.token, idMensaje
                            )


                            getPresenter()!!.fetchCancelation(accountRequest)

                        }
                        AuthenticateDialogFragment.Status.CANCEL -> {
                            getAuthenticateDialog()?.dismissFromParent()

                        }
                        else -> {
                            getAuthenticateDialog()?.dismissFromParent()

                        }
                    }
                }


            }

            override fun onDismiss() {

            }
        }
        )
        authenticateDialog?.show(
            supportFragmentManager,
            AuthenticateDialogFragment.TAG
        )

    }

    /**
     * Read by the cancellation request so the position is taken when authentication succeeds, not
     * when the dialog opens.
     */
    fun getLocation2(): LatLng? {
        return this.location
    }

    companion object {
        /**
         * Links the startActivityForResult call in requestCameraPermission to its check in
         * onActivityResult.
         */
        private const val REQUEST_CODE = 200

        /** Extra read by [finish]: open the app's start screen when this screen closes with nothing under it. */
        private const val EXTRA_ENABLE_HOME = "ENABLE_HOME"

        /**
         * Starts this screen with the extras that readIntentExtras, clearFields and finish read.
         * For example, option = 2 leads clearFields into the option 2 branch. clearActivities adds
         * NEW_TASK and CLEAR_TOP on top of the flags from TypeFlagIntent.
         */
        fun openActivity(
            mCtx: Context,
            flags: TypeFlagIntent = TypeFlagIntent.UNIQUE_INSTANCE,
            needLogin: Boolean = false,
            isWidget: Boolean = false,
            option: Int = 1,
            clearActivities: Boolean = false,
            enableHome: Boolean = false
        ) {
            Intent(mCtx, CashOutActivity::class.java).apply {
                putExtra("needLogin", needLogin)
                putExtra(
                    "mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET",
                    isWidget
                )
                putExtra("option", option)
                putExtra(EXTRA_ENABLE_HOME, enableHome)
                addFlags(flags.id)
                if (clearActivities) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mCtx.startActivity(this)
            }
        }

    }

    /**
     * Lets the anonymous callback in showAuthenticateForConcept reach the dialog and presenter
     * through the activity.
     */
    fun getAuthenticateDialog(): AuthenticateDialogFragment? = authenticateDialog
    fun getPresenter(): CashOutPresenter2? = presenter
    /**
     * Allows other code to replace the account that later summaries, requests and tickets read.
     */
    fun setSelectedAccount(accountAllowed: AccountProduct?) {
        this.selectedAccount = accountAllowed
    }

    /**
     * Passes straight to the listener interface's default implementation.
     */
    override fun onAcceptClicked() {
        super<SuccessCardFragment.ButtonListener>.onAcceptClicked()
    }

    /**
     * Set by onAccountProductSelected or setSelectedAccount. Every summary, request and ticket
     * force-unwraps it, so an account must be chosen before those steps run.
     */
    private var selectedAccount: AccountProduct? = null
    /**
     * Amount as typed on the amount screen, without decimals. Summaries append ".00" to it.
     */
    private var amount: String = ""


}
