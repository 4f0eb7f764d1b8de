/*
 * Runs the screen for receiving money by QR code, and chooses its first fragment from whether an
 * account to charge is already known and how the screen was opened. The launch helpers put
 * shortcut and widget flags into the intent, and onCreate reads them back. A shortcut or widget
 * launch with no known account first shows an authentication dialog, whose success logs in with
 * stored credentials. A normal launch with no account shows the origin account picker instead, and
 * saving the picked product lets the QR fragment be shown. Fragment callbacks stack the collection
 * and contact screens in root_layout and pass the picked contact back, while presenters drive a
 * shared loading dialog through showStep.
 */
package mx.com.dradatro.bancadigital.receivemoney

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import ObmeVia.accounts2.AccountRepository
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.axisaccount.AxisAccountDataSource
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.views4.LoginView
import ObmeVia.model4.UserSession
import ObmeVia.card.ProductCodeLists
import ObmeVia.constants.AccountConstants
import ObmeVia.service12.LoginService
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCollectionData
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TypeFlagIntent
import mx.com.dradatro.bancadigital.common.util.addFragmentWithBackStack
import mx.com.dradatro.bancadigital.common.util.addFragmentWithTransition
import mx.com.dradatro.bancadigital.common.util.removeFragmentByTag
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.SeendLoginQRPresenter
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.receivemoney.presentation.fragment.ChargeQrAmountFragment
import mx.com.dradatro.bancadigital.receivemoney.presentation.fragment.SendCollectionFragment as SendCollectionQRFragment
import mx.com.dradatro.bancadigital.receivemoney.presentation.fragment.ViewReceiverQRFragment
import mx.com.dradatro.bancadigital.receivemoney.presentation.presenter.BatchEnrollmentPresenter
import mx.com.dradatro.bancadigital.receivemoney.presentation.view.ReceiveMoneyMvpView
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.NewPhoneFromContactsFragment
import mx.com.dradatro.bancadigital.utils.extensions.getString2
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as the listener for each fragment it stacks, and as the view that the login and enrollment
 * presenters call back through showStep, showLoading5, hideProgress and getLoginDomain.
 */
class ReceiverMoneyQRActivity : LocationPermissionActivity(),
    OriginAccountFragment.OriginAccountListener,
    ViewReceiverQRFragment.CollectionListener,
    SendCollectionQRFragment.CollectionActionListener,
    NewPhoneFromContactsFragment.ContactSelectionListener,
    LoginView,
    ReceiveMoneyMvpView{

    companion object {
        /**
         * Used only as the prefix of the log line in createIntent.
         */
        private val CLASS_NAME = ReceiverMoneyQRActivity::class.java.simpleName

        /**
         * Builds the intent but does not start it, and unlike openActivity it sets neither the
         * widget extra nor EXTRA_ENABLE_HOME, so finish never opens the start screen for intents
         * made here.
         */
        fun createIntent(
            context: Context,
            flags: TypeFlagIntent = TypeFlagIntent.UNIQUE_INSTANCE,
            isShortcut: Boolean
        ): Intent {
            val intent = Intent(context, ReceiverMoneyQRActivity::class.java)
            // flags.id is ORed into any flags already set, so the caller's launch mode sits next
            // to whatever else the intent carries.
            intent.addFlags(flags.id)
            println("$CLASS_NAME::es shortcut $isShortcut")
            intent.putExtra("KEY_PARAM_RECEIVER_MONEY_QR_IS_SHORTCUT", isShortcut)
            if (isShortcut) {
                // readIntentExtras reads only the boolean extras, not this action, so the
                // activity's own shortcut behaviour depends on the extra set above.
                intent.action = "LOCATION_SHORTCUT"
            }
            return intent
        }

        /** Extra read by [finish]: open the app's start screen when this screen closes with nothing under it. */
        private const val EXTRA_ENABLE_HOME = "ENABLE_HOME"

        /**
         * Starts the screen right away. For example, isWidget = true with isShortCut = false still
         * sets the LOCATION_SHORTCUT action and the widget extra, so the screen follows the same
         * path as a shortcut.
         */
        fun openActivity(
            mCtx: Context,
            flags: TypeFlagIntent = TypeFlagIntent.UNIQUE_INSTANCE,
            isShortCut: Boolean = false,
            isWidget: Boolean = false,
            clearActivities: Boolean = false,
            enableHome: Boolean = false
        ) {
            val intent = Intent(mCtx, ReceiverMoneyQRActivity::class.java)
            intent.putExtra(EXTRA_ENABLE_HOME, enableHome)
            // NEW_TASK with CLEAR_TOP is added before flags.id, and because both calls OR into the
            // same set, neither one overwrites the other.
            if (clearActivities) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("KEY_PARAM_RECEIVER_MONEY_QR_IS_SHORTCUT", isShortCut)
            intent.putExtra("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET", isWidget)
            intent.addFlags(flags.id)
            if (isShortCut || isWidget) intent.action = "LOCATION_SHORTCUT"
            mCtx.startActivity(intent)
        }
    }
    /**
     * Loading dialog owned by showStep; step 1 dismisses the previous one before making a new one,
     * so at most one is tracked at a time.
     */
    private var dialog: LoadingDialogFragment? = null


    /**
     * Created only after a successful authentication, so it stays null on other paths and the
     * logOut call in finish is skipped.
     */
    private var loginQRPresenter: SeendLoginQRPresenter? = null
    private var batchEnrollmentPresenter: BatchEnrollmentPresenter? = null
    /**
     * Set to true by submitAccountProduct, then read and reset to false by onBackPressed when the
     * origin account picker is closed.
     */
    private var productSelected = false
    /**
     * Both flags start false and change only if the matching extra is present; either one being
     * true switches the screen to the shortcut behaviour.
     */
    private var isShortcut = false
    private var isWidget = false
    private var authenticateDialog: AuthenticateDialogFragment? = null
    private var placeholderText: String = ""
    private var placeholderHint: String = ""

    /**
     * A new presenter replaces the previous reference each time the QR fragment is shown, so a
     * second showing runs the enrollment check again.
     */
    private fun startBatchEnrollment() {
        batchEnrollmentPresenter = BatchEnrollmentPresenter(this, this)
        batchEnrollmentPresenter?.checkBatchEnrollment()
    }

    /**
     * Closes the loading dialog through showStep(0) first and then the authentication dialog, so
     * neither stays on screen when the flow moves on.
     */
    private fun dismissAuthenticateDialog() {
        showStep(0)
        authenticateDialog?.dismiss()
    }

    /**
     * True when the default account has a non-empty number or a saved axis account with id 0
     * exists; for example, an empty number and no saved record give false. The axis lookup blocks
     * on the calling thread until its first value arrives.
     */
    private fun hasAllowedAccount(): Boolean {
        val accountRep = AccountRepository(SessionDataRepositoryImpl())
        val axisAccountDS = AxisAccountDataSource()
        val allowedAccount = accountRep.getDefaultAccount()
        val axisAcc = axisAccountDS.getAxisAccountById(0L)?.toBlocking()?.first()
        println("objeto cuenta normal$allowedAccount")
        println("objeto cuenta eje $axisAcc")
        println("es diferente de nulo allowedAccount ${allowedAccount != null}")
        println("es nulo o vacio allowedAccount.accountNumber.isNullOrEmpty() ${allowedAccount.accountNumber.isNullOrEmpty()}")
        println("es diferente de nulo axisAcc ${axisAcc != null}")
        return (!allowedAccount.accountNumber.isNullOrEmpty() ||
                axisAcc != null)
    }

    /**
     * containsKey guards each read, so a missing extra leaves the flag at its false default
     * instead of overwriting it.
     */
    private fun readIntentExtras() {
        intent.extras?.let {
            if (it.containsKey("KEY_PARAM_RECEIVER_MONEY_QR_IS_SHORTCUT")) {
                isShortcut = it.getBoolean("KEY_PARAM_RECEIVER_MONEY_QR_IS_SHORTCUT")
            }
            if (it.containsKey("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET")) {
                isWidget = it.getBoolean("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET")
            }
        }
    }

    /**
     * The fragment is told whether this is a shortcut or widget launch, and it goes on the back
     * stack above whatever root_layout already holds.
     */
    private fun showReceiverQRFragment() {
        startBatchEnrollment()
        addFragmentWithBackStack(ViewReceiverQRFragment.newInstance(isShortcut || isWidget), R.id.root_layout, addToBackStack = true)
    }

    /**
     * The bundle sets the title, the question, the colours and the qualifiers the picker lists.
     * Registering this activity as listener routes the choice to onOriginAccountSelected.
     */
    private  fun showOriginAccountFragment(){
        val bundleOriginAccount = Bundle()
        bundleOriginAccount.apply {
            putString(
                "TITLE_TOOLBAR",
                getString2(R.string.toolbar_title_charge_qr)
            )
            putString("SUBTITLE_QUESTION", "¿Desde qué cuenta cobras?")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("TOTAL_STEP_PB", 1)
            putStringArray("ACCOUNT_QUALIFIERS", AccountConstants.CHARGE_QUALIFIERS)
            putBoolean("KEY_PARAM_ORIGIN_ACC_IS_CHARGE_QR", true)


        }
        val originAccountFragment = OriginAccountFragment.newInstance()
        originAccountFragment.arguments = bundleOriginAccount
        originAccountFragment.setListener(this)
        addFragmentWithBackStack(originAccountFragment, R.id.root_layout, addToBackStack = true)
    }

    /**
     * Three outcomes: a known account shows the QR; no account on a shortcut or widget launch asks
     * for authentication; no account on a normal launch opens the account picker.
     */
    private fun showInitialScreen() {
        if (hasAllowedAccount()) {
            showReceiverQRFragment()
        } else {
            if (isShortcut || isWidget) {
                showAuthenticateDialog()
            } else {
                showOriginAccountFragment()
            }
        }
    }

    /**
     * Copies the chosen product into a UserSession and saves it as the axis account, so the next
     * hasAllowedAccount check finds it. A null product still saves a session with the flags false
     * and the other fields null. The record's fields hold the account's own data: name the account
     * number and token the CLABE (as ViewReceiverQRPresenter reads them back), the rest the
     * account's alias, card, product codes, currency, balance and qualifiers.
     */
    private fun submitAccountProduct(product: AccountProduct?) {
        UserSession().apply {
            active = product?.isDepositoAzteca == true
            confirmed = product?.isTitle == true
            nickname = product?.title
            email = product?.uriImage
            token = product?.accountClabe
            name = product?.accountNumber
            lastName = product?.alias
            address = product?.card
            city = product?.product
            zipCode = product?.subProduct
            state = product?.divisa
            amount = product?.doubleBalance
            reference = product?.calificador
            locked = product?.isPendingReceips == true
            status = product?.status
            message = product?.balance
            code = product?.calificadorEnvio
            title = product?.productName
            description = product?.description
        }.also {
            AxisAccountDataSource().saveAxisAccount(it)
        }
        // The QR fragment is not shown here; onBackPressed sees this flag when the picker is
        // closed and shows it then.
        productSelected = true
    }

    /**
     * Any dialog already shown under the same tag is dismissed first, so only one instance
     * remains. The new one offers fingerprint but not OTP and starts at the HOTWORD stage.
     */
    private fun showAuthenticateDialog() {
        val fragmentManager = supportFragmentManager
        val tag = AuthenticateDialogFragment.getTag()
        authenticateDialog = fragmentManager.findFragmentByTag(tag) as? AuthenticateDialogFragment
        authenticateDialog?.dismiss()
        val dialog = AuthenticateDialogFragment().apply {
            setFingerprintEnabled(true)
            setOtpEnabled(false)
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setDialogInterface(object : AuthenticateCallback {
                override fun onStatusChanged(status: AuthenticateDialogFragment.Status?,
                                           authResult: AuthResult?) {
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            // The presenter is built from the dialog's context; if that context is
                            // null, no presenter exists and no login is attempted.
                            loginQRPresenter = context?.let { SeendLoginQRPresenter(it, this@ReceiverMoneyQRActivity) }
                            loginQRPresenter?.loginWithStoredCredentials()
                        }
                        // A failed or cancelled authentication sends the user to the login screen
                        // through showLoading5.
                        AuthenticateDialogFragment.Status.FAIL ,
                        AuthenticateDialogFragment.Status.CANCEL -> showLoading5()
                        AuthenticateDialogFragment.Status.TRY_AGAIN,
                        AuthenticateDialogFragment.Status.EDIT_OP,
                        AuthenticateDialogFragment.Status.PRINT,
                        AuthenticateDialogFragment.Status.CLOSE,
                        null ->{ TODO() }
                    }
                }
                override fun onDismissed(){
                    // no-op
                }

            })

        }
        dialog.show(fragmentManager, tag)
        // The reference is stored after show so that dismissAuthenticateDialog can close this
        // dialog later.
        authenticateDialog = dialog
    }

    override fun onOriginAccountSelected(selectedProduct: AccountProduct?) {
        submitAccountProduct(selectedProduct)
    }

    /**
     * Opens the contact picker under its log tag, which onDestinationSelected uses later to remove
     * it again.
     */
    override fun onActionRequested() {
        val bundle: Bundle = Bundle()
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary2)
        val fragment = NewPhoneFromContactsFragment.newInstance()
        fragment.arguments = bundle
        addFragmentWithTransition(fragment,
            NewPhoneFromContactsFragment.getLogTag(),
            R.id.root_layout, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, NewPhoneFromContactsFragment.getLogTag())
    }

    /**
     * Builds a new gateway on each call; one session repository instance is shared between the
     * login service and the gateway.
     */
    override fun getLoginDomain(): LogInGateway {
        val sessionRepository = SessionDataRepositoryImpl()
        val service = LoginService.Builder(sessionRepository).build()
        val repository = LogInRepositoryImpl(service)
        val locationCache = LocationCache()
        val locationProvider = CombinedLocationProvider(this, locationCache)
        val userAgentProvider = DefaultUserAgentProvider()
        return LogInGatewayImpl(repository,
            sessionRepository,
            locationProvider,
            userAgentProvider)
    }

    /**
     * Shows the collection fragment under its tag so that onDestinationSelected can find it and
     * fill in the chosen phone number.
     */
    override fun onCollectionData(collectionModel: CoDiCollectionData) {
        val bundle = Bundle().apply {
            putParcelable("COLLECTION_MODEL", collectionModel)
            putBoolean("SHOW_TOOLBAR", true)
        }
        addFragmentWithTransition(
            SendCollectionQRFragment.newInstance().apply { arguments = bundle },
            SendCollectionQRFragment.tag,
            R.id.root_layout,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            SendCollectionQRFragment.tag
        )
    }

    /**
     * Step 0 closes the loading dialog and step 1 replaces it with a fresh one; any other value
     * does nothing.
     */
    override fun showStep(step: Int) {
        when (step) {
            0 -> {
                dialog?.dismiss()
            }
            1 -> {
                dialog?.dismiss()
                dialog = LoadingDialogFragment()
                dialog?.show(supportFragmentManager, null)
            }
        }
    }

    override fun finish() {
        // The start screen is opened only when the extra asks for it and no other activity of the
        // task lies under this one, so closing does not leave the user without a screen.
        if (intent.getBooleanExtra(EXTRA_ENABLE_HOME, false) && isTaskRoot) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
        super.finish()
        // Shortcut and widget sessions are logged out as the screen closes; when no login happened
        // the presenter is null and nothing runs.
        if (isShortcut || isWidget) {
            loginQRPresenter?.logOut()
        }
    }

    override fun onDestinationSelected(
        destination: ClsItemsDestination?,
        accountDetailsList: ArrayList<CatalogoBancos>?
    ) {
        // The picker is removed first, then the destination is handed to the collection fragment
        // that asked for it.
        removeFragmentByTag(NewPhoneFromContactsFragment.getLogTag())
        val fragment = supportFragmentManager.findFragmentByTag(SendCollectionQRFragment.tag)
        (fragment as SendCollectionQRFragment).fillMobileNumber(destination)
    }

    /**
     * Closes both dialogs, then starts the login screen in a cleared new task with
     * HIDE_DIALOG_FINGER set, and finishes every activity of this affinity.
     */
    override fun showLoading5() {
        dismissAuthenticateDialog()
        val intent = Intent(this@ReceiverMoneyQRActivity, LoginActivity::class.java)
        intent.apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("HIDE_DIALOG_FINGER", true)
            startActivity(this)
            finishAffinity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result for request code 100 is passed on to this screen's caller and closes the
        // screen.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // The back action depends on which fragment currently fills root_layout.
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        when(fragment) {
            is ViewReceiverQRFragment -> {
                println("entramos en este flujo de finalizacion")
                finish()
            }
            is ResumeFragment -> {
                // Pops every back stack entry above and including the one named by
                // ChargeQrAmountFragment's log tag, in one step.
                supportFragmentManager.popBackStack(
                    ChargeQrAmountFragment.getLogTag(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            is OriginAccountFragment -> {
                // When a product was just saved, back shows the QR fragment instead of leaving,
                // and the flag is cleared so the next back behaves normally.
                if (productSelected) {
                    showReceiverQRFragment()
                    productSelected = false
                }
                else {
                    // A shortcut or widget launch with no chosen account goes to the login screen
                    // rather than back to a caller.
                    if (isShortcut || isWidget) showLoading5()
                    else super.onBackPressed()
                }
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the screen settings again after a configuration change, matching the call in
        // onCreate.
        ScreenHelper.ThemeHelper.updateScreenSettings(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen settings are applied before the layout is inflated.
        ScreenHelper.ThemeHelper.applyScreenSettings(this)
        setContentView(R.layout.activity_main)
        // Extras are read on every creation because the flags are fields that are not saved; the
        // first screen is added only on a fresh start, since after recreation the fragment manager
        // restores the fragments already shown.
        readIntentExtras()
        if (savedInstanceState == null) {
            showInitialScreen()
        }
    }

    override fun hideProgress() {
        // This presenter callback closes both dialogs and falls back to the origin account picker,
        // so the user can still choose an account to charge.
        dismissAuthenticateDialog()
        showOriginAccountFragment()

    }
}
