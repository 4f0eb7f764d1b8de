/*
 * Runs a multi-screen sign-up and account-update flow. It swaps fragments in R.id.root_layout as
 * each fragment's listener callback fires, launches a liveness check, and handles a QR scan
 * result. Values gathered along the way (phone, correo, folio, alias, ICU, the register object,
 * the personalData map) live in instance fields. The new-customer, register-flow, double-digit and
 * saved-credential flags live in the companion object, so every instance in the process shares
 * them. Almost every step first logs an analytics event: a migration event tagged "foto" or
 * "sin_token" when hasToken is set, and a DontGoStore event when it is null. onCodeEntered must
 * create registerObject before the address and credentials callbacks dereference it, and
 * showAddressForm must assign fragmentAddres before the validating screen's retry uses it.
 */
package mx.com.dradatro.bancadigital.dontgostore

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.ine.IneAlternateFragment
import ObmeVia.ine.IneKeyElectorFragment
import ObmeVia.ine.IneNumberFragment
import ObmeVia.ine.RegistrationYearFragment
import ObmeVia.nip.NipFragment
import ObmeVia.repository.SignUpStorageRepositoryImpl
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import java.text.SimpleDateFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.safeRun
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker.DontGoStoreEvent.*
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTrackerImpl
import mx.com.dradatro.bancadigital.dontgostore.presentation.AddressInfoFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.AlmostFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.ConfirmNipFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.ConfirmNipFragment2
import mx.com.dradatro.bancadigital.dontgostore.presentation.FragmentInfoPerson
import mx.com.dradatro.bancadigital.dontgostore.presentation.FragmentValidationCodeV2
import mx.com.dradatro.bancadigital.dontgostore.presentation.IdentityMethodFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.CreateNipFragmentV2 as NipEntryFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.PhoneEmailFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.SignUpCredentialsFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.SomosDigitalFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.FragmentWelcome as WelcomeFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DatosBasicos
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ClienteOcr
import mx.com.dradatro.bancadigital.dontgostore.presentation.presentation.DontGoStorePresenter
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.preactivation.ScanQrActivity
import mx.com.dradatro.bancadigital.signup.presentation.SignupSuccessFragment
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsObjCreateN2
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity
import net.grandcentrix.thirtyinch.TiView

/**
 * Listener for every fragment in the flow. Each callback either stores a value or replaces the
 * screen in R.id.root_layout, and most replacements are added to the back stack so back returns to
 * the previous step.
 */
class DontGoStoreActivity : TiActivity<DontGoStorePresenter, TiView>(), WelcomeFragment.onFragmentWelcome,
    PhoneEmailFragment.PhoneEmailListener, FragmentValidationCodeV2.SucessValidationCodeListener,
    FragmentInfoPerson.FragmentInfoPersonListener, IneAlternateFragment.ValidateAlternative,
    AddressInfoFragment.AddressFragmentListener, AlmostFragment.OnAlmostSuccess,
    SignUpCredentialsFragment.FragmentCallback, NipEntryFragment.CreateNipListener,
    ConfirmNipFragment.SetupNipListener, ConfirmNipFragment2.ParentListener,
    SomosDigitalFragment.OnSomosSuccess, TiView {
    private val initialStep: Int = 1516
    /**
     * Matched in onActivityResult. A RESULT_OK with this code opens LoginActivity with the scanned
     * value and closes this activity.
     */
    private val scanQrRequestCode = 3
    /**
     * Created in onCodeEntered with the stored phone number, filled by onAddressFilled, and passed
     * as "OBJ_REGISTER" to the credentials and Almost screens. Those paths use !!, so they throw
     * if onCodeEntered has not run first.
     */
    private var registerObject: ClsObjCreateN2? = null
    /**
     * Decides where a successful liveness result leads: person info when true, the address form
     * when false. It is also forwarded to AddressInfoFragment, AlmostFragment.flag and the
     * "identificacion"/"datos" labels. setFolioAndOcr sets it together with the folio.
     */
    var isFromOcr2: Boolean = false

    /**
     * Replaced in goToKeyElector. The retry in showErrorMessage resets whichever instance this
     * holds at that moment, and for origin 1 resubmits it with the current folio.
     */
    var dataFragment: IneKeyElectorFragment = IneKeyElectorFragment()
    /**
     * Replaced in onDataSubmitted. The origin-2 retry in showErrorMessage calls submitStoreData on
     * the instance held here.
     */
    var contactFragment: IneNumberFragment = IneNumberFragment()
    /**
     * Assigned in showAddressForm. onRegisterSuccess builds its own AddressInfoFragment without
     * storing it here, so the retry in showValidating throws UninitializedPropertyAccessException
     * unless showAddressForm ran earlier in this instance.
     */
    lateinit var fragmentAddres: AddressInfoFragment
    /**
     * Assigned in showPersonInfo, which also passes it the current hasToken value.
     */
    lateinit var fragmentInfoPerson: FragmentInfoPerson
    /**
     * Set only when the "data" extra is a LogIn. When non-null, the flow starts at
     * PhoneEmailFragment, onCodeEntered prefills OCR data from it, and showPinSetup sends
     * "isLoged" true together with the register object.
     */
    private var loggedUser: LogIn? = null
    /**
     * Set by showVerified. It switches titles between "Actualiza tu cuenta" and "Configura tu
     * cuenta" and is forwarded to the credentials, NIP and success screens.
     */
    private var isUpdateAccount: Boolean = false
    /**
     * Copied from loggedUser in onCreate, so it is null whenever no LogIn extra arrived. Null
     * selects DontGoStore analytics; true or false selects migration events labelled "foto" or
     * "sin_token".
     */
    var hasToken: Boolean? = null
        private set
    private var isConfirmation: String = ""
    /**
     * The number from onCodeSubmitted. Both address-form builders receive it.
     */
    private var phoneNumber: String = ""
    /**
     * Holds the correo argument of onCodeSubmitted. It is passed as correo to the person-info
     * screens and stored under "email" in personalData.
     */
    private var phone: String = ""
    /**
     * Written by onAliasSubmitted and onAliasSet. An empty value makes showPinSetup send
     * "hasAlias" false.
     */
    private var alias: String = ""
    /**
     * Results returned with this code route to showPersonInfo or showAddressForm in
     * onActivityResult.
     */
    private var livenessRequestCode = 4415
    private var signUpStorage = LoadingDialogFragment()
    /**
     * Read from SignUpStorageRepositoryImpl in onAddressDone and used in that step's success-card
     * greeting.
     */
    private var firstName: String = ""
    /**
     * Set in onUsernameSuccess. onSetupDone forwards it as privacy and onAccountsCreated reuses
     * it, so both see false until onUsernameSuccess has run.
     */
    private var isPrivacyAccepted: Boolean = false
    /**
     * Written by onRegisterSuccess, openAddressForm and setFolioAndOcr. An empty folio makes
     * onDataSubmitted pass hasFolio = false.
     */
    var folio: String = ""
    /**
     * The "user" extra, or empty when absent. showPinSetup forwards it to AlmostFragment.
     */
    private var intentUser: String = ""
    /**
     * The "pass" extra, or empty when absent. showPinSetup forwards it to AlmostFragment.
     */
    private var intentPassword: String = ""
    /**
     * Filled by onIcuReceived and forwarded to the credentials and NIP confirmation screens. It
     * stays empty if that callback never fires.
     */
    private var icu: String = ""
    /**
     * Accumulates across goToIne and onIneDataCompleted and is never cleared. A later pass
     * overwrites keys it writes but keeps older values it skips, such as a cic from an earlier
     * attempt.
     */
    private val personalData: HashMap<String, String> = HashMap()

    /**
     * Static state shared by every instance and kept for the process lifetime. onCreate does not
     * reset it, so values from an earlier pass through the flow carry into the next one.
     */
    companion object Flags {
        // Set from the renapo argument in goToKeyElector. It drives the "con_cic"/"sin_cic" labels
        // and the knowCic values given to the address form and liveness screens.
        private var knowCic: Boolean = false
        // Written by setIsNewCustomer and forced to false in startLiveness. It chooses the
        // "nuevo"/"existente" labels and, with isRegisterFlow, the SomosDigital branch of
        // onContinue.
        private var isNewCustomer: Boolean = false
        // Written only through setRegisterFlow. onContinue reads it together with isNewCustomer.
        private var isRegisterFlow: Boolean = false
        // Set in onOptionSelected. When isNewCustomer is also true, later labels read "nuevodd"
        // instead of "nuevo".
        private var isDoubleDigit: Boolean = false
        private var codeTemp: String = ""
        // Set from outside through setSavedUser. onNipEntered and onSetupDone forward it as the
        // login user.
        private var savedUser: String = ""
        // Set through setSavedPassword. It is forwarded as the login password and also as the code
        // argument of ConfirmNipFragment2.
        private var savedPassword: String = ""
        fun isKnowCic(): Boolean {
            return knowCic
        }

        fun isNewCustomer(): Boolean {
            return isNewCustomer
        }
        fun isDoubleDigit(): Boolean {
            return isDoubleDigit
        }

        fun setSavedUser(value: String){
            this.savedUser = value
        }
        fun setSavedPassword(value: String){
            this.savedPassword = value
        }
        fun setRegisterFlow(value: Boolean) {
            this.isRegisterFlow = value
        }
        fun setIsNewCustomer(value: Boolean) {
            this.isNewCustomer = value
        }
    }

    /**
     * Builds the first screen only on a fresh start. Static flags in other classes are reset first
     * so this pass does not inherit them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setup(this)
        safeRun { ILocationObject.requestLocation() }
        setContentView(R.layout.activity_main)
        // These fragment-class flags are static and outlive earlier activity instances, so they
        // are set back to their starting values before any screen is shown.
        AddressInfoFragment.submitAllowed = false
        FragmentInfoPerson.setFirstLoad(true)
        AddressInfoFragment.skipPresenterSave = false
        FragmentInfoPerson.setErrorType(0)
        // The extra's type is checked before the cast, so a missing or differently typed "data"
        // value leaves loggedUser null.
        if (intent.hasExtra("data") && intent.getSerializableExtra("data") is LogIn) {
            loggedUser = intent.getSerializableExtra("data") as LogIn
        }
        if (intent.hasExtra("user")) {
            intent.getStringExtra("user")?.let {
                intentUser = it
            }
        }
        if (intent.hasExtra("pass")) {
            intent.getStringExtra("pass")?.let {
                intentPassword = it
            }
        }
        // Logged on every onCreate, including recreation after a configuration change.
        DontGoStoreAnalytics(this).trackFlow(
            TipoFlujo.CLIENTE_NUEVO,
            OrigenFlujo.HOME,
            EventoAppsFlyer.DONT_GO_STORE_1
        )
        hasToken = loggedUser?.isHasToken()
        // After recreation the fragment manager restores its own fragments and back stack. Adding
        // the first screen again here would place a duplicate on top.
        if (savedInstanceState == null) {
            // The first screen is added without a back-stack entry, so pressing back on it reaches
            // super.onBackPressed and finishes the activity.
            if (loggedUser != null) {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.root_layout, PhoneEmailFragment.newInstance(
                            email = loggedUser?.getCorreo(), hasToken = loggedUser?.isHasToken()
                        ), PhoneEmailFragment.logTag
                    )
                    .commit()
            } else {
                supportFragmentManager.beginTransaction()
                    .add(R.id.root_layout, WelcomeFragment(), WelcomeFragment.TAG)
                    .commit()
            }
        }
    }

    /**
     * Two outcomes. A new customer in the register flow goes to SomosDigitalFragment. Everyone
     * else goes to the credentials screen built from registerObject, followed by the help event
     * from showHelp(0).
     */
    override fun onContinue() {
        if (isNewCustomer() && isRegisterFlow){
            DontGoStoreAnalytics(this)
                .trackDontGoStoreEvent(
                    ON_DONT_GO_STORE_EVENT_77,
                    null,
                    "nuevo",
                    if (FragmentInfoPerson.isRenapo()) "con_renapo"
                    else "sin_renapo"
                )
            // Tagged and stacked under AlmostFragment.TAG rather than a SomosDigital tag.
            // onBackPressed ignores back while it is shown.
            val somosDigitalFragment: SomosDigitalFragment = SomosDigitalFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, somosDigitalFragment, AlmostFragment.TAG)
                .addToBackStack(AlmostFragment.TAG)
                .commit()
        } else {
            val objects: Bundle = Bundle()
            // Token users log migration event 22. Users without a LogIn log event 36 with the
            // customer label.
            if (hasToken != null) {
                if (hasToken!!) {
                    NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                        NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_22,
                        "foto"
                    )
                } else {
                    NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                        NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_22,
                        "sin_token"
                    )
                }
            } else {
                // Example labels: new customer with double digit gives "nuevodd"; new customer
                // without it gives "nuevo"; any other case gives "existente". A true
                // FragmentInfoPerson.isRenapo() adds "con_renapo".
                DontGoStoreAnalytics(this)
                    .trackDontGoStoreEvent(
                        ON_DONT_GO_STORE_EVENT_36,
                        null,
                        if (isNewCustomer()) if (isDoubleDigit()) "nuevodd" else "nuevo" else "existente",
                        if (FragmentInfoPerson.isRenapo()) "con_renapo"
                        else "sin_renapo"
                    )
            }
            // !! throws NullPointerException if onCodeEntered has not yet created the register
            // object in this instance.
            objects.putParcelable("OBJ_REGISTER", registerObject!!)
            objects.putBoolean("curp", false)
            objects.putBoolean("renapo", false)
            objects.putBoolean("showInfo", true)
            // The title follows isUpdateAccount. alias, codeTemp, isUpdateAccount and icu are
            // passed through as currently held.
            val signUpCredentialsFragment: SignUpCredentialsFragment =
                SignUpCredentialsFragment.create(
                    if (isUpdateAccount) {
                        "Actualiza tu cuenta"
                    } else {
                        "Configura tu cuenta"
                    },
                    "Estos datos son necesarios para iniciar sesión en la App.",
                    alias,
                    true,
                    7,
                    9,
                    codeTemp,
                    isUpdateAccount,
                    icu
                )
            signUpCredentialsFragment.setArguments(objects)
            signUpCredentialsFragment.setCallback(object :
                SignUpCredentialsFragment.SignUpCallback {})
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.root_layout,
                    signUpCredentialsFragment,
                    SignUpCredentialsFragment.getTag()
                )
                .addToBackStack(SignUpCredentialsFragment.getTag())
                .commit()
            // Origin 0 logs DontGoStore event 56 after the credentials screen transaction is
            // queued.
            showHelp(0)
        }
    }

    /**
     * Must arrive before onContinue, onNipEntered or onUsernameSuccess for those screens to use
     * the "Actualiza tu cuenta" title.
     */
    override fun showVerified(v: Boolean) {
        isUpdateAccount = v
    }

    /**
     * Back rules depend on the fragment currently in R.id.root_layout.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        // This screen handles back itself, and the activity does nothing further.
        if (fragment is IdentityMethodFragment) {
            fragment.handleBackPressed()
        } else if (fragment !is AlmostFragment && fragment !is NipEntryFragment
            && fragment !is ConfirmNipFragment2 && fragment !is SomosDigitalFragment
        ) {
            // The person-info first-load flag is set before popping, so the next
            // FragmentInfoPerson shown starts as a first load.
            if (fragment is FragmentInfoPerson) {
                FragmentInfoPerson.setFirstLoad(true)
                super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Returns a new presenter built with no arguments. The activity passes it no state of its own.
     */
    override fun providePresenter(): DontGoStorePresenter {
        return DontGoStorePresenter()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the ScreenHelper setup from onCreate after the configuration changes.
        ScreenHelper.refresh(this)
    }

    /**
     * The folio is stored first so that both branches see it. When isRequired is true, the
     * liveness check runs before the address form; otherwise the address form opens directly.
     */
    override fun onRegisterSuccess(folio: String, isRequired: Boolean) {
        this.folio = folio
        if (isRequired) {
            startLiveness()
        } else {
            // Logs AppsFlyer DONT_GO_STORE_2 for new customers and DONT_GO_STORE_3 otherwise, the
            // same choice showAddressForm makes.
            if (isNewCustomer()){
                DontGoStoreAnalytics(this).trackFlow(
                    TipoFlujo.CLIENTE_NUEVO,
                    OrigenFlujo.HOME,
                    EventoAppsFlyer.DONT_GO_STORE_2
                )
            } else {
                DontGoStoreAnalytics(this).trackFlow(
                    TipoFlujo.CLIENTE_NUEVO,
                    OrigenFlujo.HOME,
                    EventoAppsFlyer.DONT_GO_STORE_3
                )
            }
            // Unlike showAddressForm, this passes false for both the OCR flag and hasToken. It
            // tags the address form with FragmentInfoPerson.logTag and does not store it in
            // fragmentAddres.
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, AddressInfoFragment.create(false, folio, phoneNumber, false, isNewCustomer(), isKnowCic()), FragmentInfoPerson.logTag)
                .addToBackStack(FragmentInfoPerson.logTag).commit()
        }
    }

    /**
     * Logs migration event 19 for token users and event 32 for all users, then shows a success
     * card whose continue button leads to the PIN setup.
     */
    override fun onAddressDone() {
        if (hasToken != null) {
            if (hasToken!!) {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_19,
                    "foto"
                )
            } else {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_19,
                    "sin_token"
                )
            }
        }
        // Reads the name the repository holds at this moment. Utils.formatNomina turns it into the
        // start of the greeting below.
        firstName = SignUpStorageRepositoryImpl().firstName
        DontGoStoreAnalytics(this).trackDontGoStoreEvent(
            ON_DONT_GO_STORE_EVENT_32,
            null,
            if (isNewCustomer()) "nuevo" else "existente",
            if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo"
        )
        val info = SuccessCardFragment.createBasic(
            Utils.formatNomina(firstName) + ", ya comprobamos tu información",
            "Ya solo falta un último paso.",
            R.drawable.ic_acerca_de_ti_exito_green
        )
        // showPinSetup runs first and logs its own event (21 or 34). Only then does this log event
        // 19 for token users or 33 otherwise.
        info.setOnNextListener(object : SuccessCardFragment.ButtonListener {
            override fun onContinueClicked3() {
                showPinSetup()
                if (hasToken != null) {
                    if (hasToken!!) {
                        NewMigrationTrackerImpl(this@DontGoStoreActivity).trackNewMigrationEvent(
                            NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_19, "foto"
                        )
                    } else {
                        NewMigrationTrackerImpl(this@DontGoStoreActivity).trackNewMigrationEvent(
                            NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_19,
                            "sin_token"
                        )
                    }
                } else {
                    DontGoStoreAnalytics(this@DontGoStoreActivity).trackDontGoStoreEvent(
                        ON_DONT_GO_STORE_EVENT_33,
                        null,
                        if (isNewCustomer()) "nuevo" else "existente",
                        if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo"
                    )
                }
            }
        })
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, info, SuccessCardFragment.logTag)
            .addToBackStack(SuccessCardFragment.logTag)
            .commit()
    }

    /**
     * Reached after a successful liveness result when isFromOcr2 is true. Opens person info with
     * the current folio and correo.
     */
    fun showPersonInfo() {
        if (hasToken != null) {
            if (hasToken!!) {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_11,
                    "foto"
                )
            } else {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_11,
                    "sin_token"
                )
            }
        } else {
            DontGoStoreAnalytics(this)
                .trackDontGoStoreEvent(
                    ON_DONT_GO_STORE_EVENT_14,
                    null,
                    if (FragmentInfoPerson.isRenapo()) "con_renapo"
                    else "sin_renapo"
                )
        }
        // Reset before the new instance is built, so that instance loads as a first visit.
        FragmentInfoPerson.setFirstLoad(true)
        fragmentInfoPerson = FragmentInfoPerson.newInstance(
            folio = folio,
            correo = phone
        )
        // Passes the nullable hasToken straight through. The fragment therefore receives null for
        // users who arrived without a LogIn.
        fragmentInfoPerson.setHasToken(hasToken)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragmentInfoPerson, FragmentInfoPerson.logTag)
            .addToBackStack(FragmentInfoPerson.logTag).commit()
    }

    /**
     * The folio is stored before showAddressForm reads it into AddressInfoFragment.create.
     */
    fun openAddressForm(folio: String) {
        this.folio = folio
        showAddressForm()
    }

    /**
     * Saved data is ignored here; only submitted and updated data move the flow on.
     */
    override fun onDataSaved(data: HashMap<String, String>) {}

    /**
     * add, not replace, keeps the current screen underneath. The back-stack entry is named with
     * IneAlternateFragment's tag while the fragment uses IneNumberFragment.tag. Example: folio ""
     * gives hasFolio false.
     */
    override fun onDataSubmitted(data: HashMap<String, String>) {
        contactFragment = IneNumberFragment.storeInstance(data, true, hasFolio = !TextUtils.isEmpty(folio))
        supportFragmentManager.beginTransaction()
            .add(R.id.root_layout, contactFragment, IneNumberFragment.tag)
            .addToBackStack(IneAlternateFragment.getTag())
            .commit()
    }

    /**
     * Added on top of the current screen with its own tag for both the fragment and the back-stack
     * entry.
     */
    override fun onDataUpdated(data: HashMap<String, String>) {
        supportFragmentManager.beginTransaction()
            .add(R.id.root_layout, RegistrationYearFragment.newInstance(data, true), RegistrationYearFragment.getTag())
            .addToBackStack(RegistrationYearFragment.getTag())
            .commit()
    }

    /**
     * Clears the new-customer flag before anything else. Because that flag is static, every later
     * label, the onContinue branch and later activity instances see an existing customer from here
     * on.
     */
    fun startLiveness() {
        isNewCustomer = false
        val currentIdentityLiveness =
            supportFragmentManager.findFragmentById(R.id.root_layout)
        // If the identity-method screen is on top, it refreshes its content before the liveness
        // screen starts.
        if (currentIdentityLiveness is IdentityMethodFragment)
            currentIdentityLiveness.refreshContent()
        if (hasToken != null) {
            if (hasToken!!) {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_13,
                    "foto"
                )
            } else {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_13,
                    "sin_token"
                )
            }
        } else {
            DontGoStoreAnalytics(this)
                .trackDontGoStoreEvent(
                    ON_DONT_GO_STORE_EVENT_16,
                    null,
                    if (isKnowCic()) "con_cic" else "sin_cic"
                )
        }
        LivenessActivity()
        // The liveness screen gets the folio, the OCR flag and knowCic. Its result comes back to
        // onActivityResult under livenessRequestCode.
        val livenessIntent = Intent(this, LivenessActivity::class.java)
        livenessIntent.putExtra(
            "folio",
            folio
        )
        livenessIntent.putExtra("isFromOCR", isFromOcr2)
        livenessIntent.putExtra("knowCic", isKnowCic())
        startActivityForResult(
            livenessIntent,
            livenessRequestCode
        )
    }

    /**
     * Logs migration event 15 or DontGoStore event 42, then opens the address form and keeps it in
     * fragmentAddres.
     */
    fun showAddressForm() {
        if (hasToken != null) {
            if (hasToken!!) {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_15, "foto"
                )
            }else {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_15, "sin_token"
                )
            }
        } else {
            // In this call the renapo label fills the slot that the other DontGoStore calls fill
            // with null, and is followed by the customer and CIC labels.
            DontGoStoreAnalytics(this).trackDontGoStoreEvent(ON_DONT_GO_STORE_EVENT_42,
                if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo",
                if (isNewCustomer()) "nuevo" else "existente",
                if (isKnowCic()) "con_cic" else "sin_cic"
                )
        }
        // Stored so that the retry button in showValidating can call submitWithFolio on this exact
        // instance.
        fragmentAddres = AddressInfoFragment.create(
            isFromOcr2,
            folio, phoneNumber, hasToken, isNewCustomer(), isKnowCic()
        )
        if (isNewCustomer()) {
            DontGoStoreAnalytics(this).trackFlow(
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.HOME,
                EventoAppsFlyer.DONT_GO_STORE_2
            )
        } else {
            DontGoStoreAnalytics(this).trackFlow(
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.HOME,
                EventoAppsFlyer.DONT_GO_STORE_3
            )
        }
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout, fragmentAddres,
                AddressInfoFragment.TAG
            )
            .addToBackStack(AddressInfoFragment.TAG)
            .commit()
    }

    /**
     * Shows an animated "validating" card. Its retry button pops the card and resubmits the
     * address through fragmentAddres, so showAddressForm must have run first.
     */
    fun showValidating() {
        if (hasToken != null) {
            if (hasToken!!) {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_17, "foto"
                )
            } else {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_17, "sin_token"
                )
            }
        } else {
            DontGoStoreAnalytics(this).trackDontGoStoreEvent(ON_DONT_GO_STORE_EVENT_30,
                null,
                if (isFromOcr2) "identificacion" else "datos")
        }
        val info = SuccessCardFragment.createWithAnimation(
            "Estamos validando tu información",
            "Esto podría tomar algunos segundos.",
            R.drawable.ic_acerca_de_ti_exito_green,
            "REINTENTAR",
            "reloj.json"
        )
        info.setOnNextListener(object : SuccessCardFragment.ButtonListener {
            override fun onContinueClicked3() {
                // The card is popped off the back stack, and then the stored address fragment is
                // asked to resubmit with its folio.
                supportFragmentManager.popBackStack()
                fragmentAddres.submitWithFolio()
                if (hasToken != null) {
                    if (hasToken!!) {
                        NewMigrationTrackerImpl(this@DontGoStoreActivity).trackNewMigrationEvent(
                            NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_17, "foto"
                        )
                    } else {
                        NewMigrationTrackerImpl(this@DontGoStoreActivity).trackNewMigrationEvent(
                            NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_17,
                            "sin_token"
                        )
                    }
                } else {
                    // The "identificacion"/"datos" label reflects isFromOcr2 at the moment retry
                    // is pressed, not when the card was built.
                    DontGoStoreAnalytics(this@DontGoStoreActivity).trackDontGoStoreEvent(
                        ON_DONT_GO_STORE_EVENT_31,
                        null,
                        if (isFromOcr2) "identificacion" else "datos"
                    )
                }
            }

        })
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, info, SuccessCardFragment.logTag)
            .addToBackStack(SuccessCardFragment.logTag)
            .commit()
    }

    /**
     * Logs migration event 21 or DontGoStore event 34, then opens AlmostFragment with arguments
     * describing the user and account state.
     */
    fun showPinSetup() {
        if (hasToken != null) {
            if (hasToken!!) {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_21, "foto"
                )
            } else {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_21, "sin_token"
                )
            }
        } else {
            DontGoStoreAnalytics(this).trackDontGoStoreEvent(
                ON_DONT_GO_STORE_EVENT_34,
                null,
                if (isNewCustomer()) "nuevo" else "existente",
                if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo")
        }
        var args = Bundle()
        // AlmostFragment reads this static flag, so it is set before the fragment is created.
        AlmostFragment.flag = isFromOcr2
        // Example: alias "" gives hasAlias false, and "abc" gives true.
        args.putBoolean("hasAlias", !TextUtils.isEmpty(alias))
        args.putBoolean("isLoged", loggedUser != null)
        // Without a logged user this is false. With one, it is whatever isPasswordResetRequired
        // returns.
        args.putBoolean("needRenew", loggedUser?.isPasswordResetRequired() ?: false)
        args.putBoolean("extendido", isUpdateAccount)
        // The register object is forwarded only for logged users, and then !! requires
        // onCodeEntered to have run. Other users get null.
        args.putParcelable("OBJ_REGISTER", if (loggedUser != null) registerObject!! else null)
        args.putString("user", intentUser)
        args.putString("pass", intentPassword)
        val succesFragment = AlmostFragment()
        succesFragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, succesFragment, AlmostFragment.TAG)
            .addToBackStack(AlmostFragment.TAG)
            .commit()
    }

    /** The person-info screen's new folio; fromOcr says its data came from the identification. */
    fun updateFolio(folio: String, fromOcr: Boolean) = setFolioAndOcr(folio, fromOcr)

    /**
     * Both values change together. isFromOcr2 then decides whether the next liveness success goes
     * to person info or the address form.
     */
    fun setFolioAndOcr(folio: String, value: Boolean) {
        this.folio = folio
        this.isFromOcr2 = value
    }

    /**
     * Last step of the flow. Logs the setup event, then shows SignupSuccessFragment with the saved
     * login values.
     */
    override fun onSetupDone() {
        if (hasToken != null) {
            if (hasToken!!) {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_26,
                    "foto"
                )
            } else {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_26,
                    "sin_token"
                )
            }
        } else {
            // Here the non-new label is "extendido" rather than the "existente" used elsewhere.
            DontGoStoreAnalytics(this).trackDontGoStoreEvent(
                ON_DONT_GO_STORE_EVENT_38,
                null,
                if (isNewCustomer()) if (isDoubleDigit()) "nuevodd" else "nuevo" else "extendido",
                if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo"
            )
        }
        // Fixed flags: not preactivation, not N2 registration, no CURP and no RENAPO.
        val args = Bundle()
        // firstName is empty unless onAddressDone ran earlier in this activity's lifetime.
        args.putString("NAME_USER", firstName)
        args.putBoolean("IS_PREACTIVATION", false)
        args.putBoolean("IS_REGISTERN2", false)
        args.putBoolean("curp", false)
        args.putBoolean("renapo", false)
        if (isNewCustomer()) {
            DontGoStoreAnalytics(this).trackFlow(
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.HOME,
                EventoAppsFlyer.DONT_GO_STORE_4
            )
        } else {
            DontGoStoreAnalytics(this).trackFlow(
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.HOME,
                EventoAppsFlyer.DONT_GO_STORE_5
            )
        }
        // savedUser and savedPassword come from the companion setters and isPrivacyAccepted from
        // onUsernameSuccess. They stay empty or false if those never ran.
        val succesFragment = SignupSuccessFragment.create(
            false, isUpdateAccount, loginUser = savedUser, loginPassword = savedPassword ,  privacy =  isPrivacyAccepted)
        succesFragment.arguments = args
        // Receives the nullable hasToken, which is null for users without a LogIn.
        succesFragment.migrationToken = hasToken
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, succesFragment, SignupSuccessFragment.tag)
            .addToBackStack(SignupSuccessFragment.tag)
            .commit()
    }

    /**
     * Opens ConfirmNipFragment with the entered NIP. It is pushed under NipFragment.tag.
     */
    override fun onNipEntered(nip: String) {
        var title: String = "Configura tu cuenta"
        if (isUpdateAccount) {
            title = "Actualiza tu cuenta"
        }
        // The NIP travels both in this bundle under ConfirmNipFragment.nipArgumentKey and as a
        // direct argument to newInstance.
        val arguments = Bundle().apply {
            putBoolean("IS_REGISTER_N2", true)
            putString(ConfirmNipFragment.nipArgumentKey, nip)
        }
        val fragment = ConfirmNipFragment.newInstance(
            title,
            "¡Recuerda! Es necesaria para autorizar tus operaciones.",
            nip,
            true,
            9,
            10,
            codeTemp,
            isUpdateAccount,
            icu,
            savedUser,
            savedPassword
        ).also {
            // Assigned after newInstance returns, so this bundle is the one the fragment reads as
            // its arguments.
            it.arguments = arguments
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, NipFragment.tag)
            .addToBackStack(NipFragment.tag)
            .commit()
    }

    /**
     * Merges the identification values into personalData, then reopens person info with everything
     * collected.
     */
    override fun onIneDataCompleted(
        array: ArrayList<String>,
        cic: String?,
        claveElector: String?,
        yearRegistration: String?,
        ocr: String?
    ) {
        // Only non-empty values are written. A null or empty cic leaves any earlier "cic" entry in
        // place.
        if (!TextUtils.isEmpty(cic)) {
            personalData["cic"] = cic!!
        }
        if (!TextUtils.isEmpty(claveElector)) {
            personalData["claveElector"] = claveElector!!
        }
        if (!TextUtils.isEmpty(yearRegistration)) {
            personalData["yearRegistration"] = yearRegistration!!
        }
        if (!TextUtils.isEmpty(ocr)) {
            personalData["ocr"] = ocr!!
        }
        // The new person-info screen receives the folio, the correo held in phone, the array and
        // the shared personalData map.
        val person = FragmentInfoPerson.newInstance(folio, phone, null, false, true, array, personalData)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, person, FragmentInfoPerson.logTag)
            .addToBackStack(FragmentInfoPerson.logTag)
            .commit()
    }

    /**
     * Copies the basic data into personalData, then opens the alternate identification screen with
     * that map and the curp flag.
     */
    override fun goToIne(data: DatosBasicos, correo: String, renapo: Boolean, curp: Boolean) {
        personalData["name"] = data.name
        // "email" is taken from the stored phone field, not from the correo argument of this call.
        personalData["email"] = phone
        personalData["lastName"] = data.paternalLastName
        personalData["motherLastName"] = data.maternalLastName
        personalData["birthDate"] = data.birthDate
        personalData["birthPlace"] = data.birthState
        personalData["gender"] = data.gender

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout,
                IneAlternateFragment.newInstanceAlternate(
                    personalData,
                    true,
                    curp
                ),
                IneAlternateFragment.getTag()
            )
            .addToBackStack(IneAlternateFragment.getTag())
            .commit()
    }

    /**
     * Stores the privacy choice, resets the application's request manager, logs the credential
     * events, then opens the second NIP confirmation.
     */
    override fun onUsernameSuccess(
        numTarjeta: String,
        account14: String,
        accountCLABE: String,
        privacyAccepted: Boolean
    ) {
        isPrivacyAccepted = privacyAccepted
        BadApplication.requestManagerFrom(this).reset()
        // Event 37 is logged for every user. Token users then log migration event 25, and the
        // others log events 39 and 41.
        DontGoStoreAnalytics(this).trackDontGoStoreEvent(
            ON_DONT_GO_STORE_EVENT_37,
            null,
            if (isNewCustomer()) if (isDoubleDigit()) "nuevodd" else "nuevo" else "existente",
            if (FragmentInfoPerson.isRenapo()) "con_renapo"
            else "sin_renapo"
        )
        if (hasToken != null) {
            if (hasToken!!) {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_25,
                    "foto"
                )
            } else {
                NewMigrationTrackerImpl(this).trackNewMigrationEvent(
                    NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_25,
                    "sin_token"
                )
            }
        } else {
            DontGoStoreAnalytics(this)
                .trackDontGoStoreEvent(
                    ON_DONT_GO_STORE_EVENT_39,
                    null,
                    if (!isNewCustomer()) "existente" else "nuevo",
                    if (!FragmentInfoPerson.isRenapo()) "sin_renapo"
                    else "con_renapo"
                )

            runBlocking {
                delay(50) // 50 ms
                DontGoStoreAnalytics(this@DontGoStoreActivity)
                    .trackDontGoStoreEvent(
                        ON_DONT_GO_STORE_EVENT_41,
                        null,
                        if (isNewCustomer()) if (isDoubleDigit()) "nuevodd" else "nuevo" else "existente",
                        if (FragmentInfoPerson.isRenapo()) "con_renapo"
                        else "sin_renapo"
                    )
            }
        }
        // Origin 1 logs migration event 23 for token users or DontGoStore event 58 otherwise.
        showHelp(1)
        // The title follows isUpdateAccount; alias and savedPassword are passed through as
        // currently held.
        val setupSucces = ConfirmNipFragment2.newInstance(
            title = if (isUpdateAccount) "Actualiza tu cuenta" else "Configura tu cuenta",
            description = "Esta clave es necesaria para autorizar tus operaciones.",
            newFlow = true,
            minLengh = 8,
            maxLengh = 9,
            hasToken = isUpdateAccount,
            alias = alias,
            code = savedPassword
        )
        setupSucces.setExternalListener(object : ConfirmNipFragment2.Listener {})
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, setupSucces, ConfirmNipFragment2.tag)
            .addToBackStack(ConfirmNipFragment2.tag)
            .commit()
    }

    /**
     * Only copies the address into the register object; no screen changes. !! throws if
     * onCodeEntered has not created the object yet.
     */
    override fun onAddressFilled(
        idEstado: String,
        estado: String,
        cp: String,
        idDelegacion: String,
        delegacion: String,
        calle: String,
        numExt: String,
        numInt: String,
        colonia: String,
        city: String
    ) {
        registerObject!!.setStateId(idEstado)
        registerObject!!.setState(estado)
        registerObject!!.setPostalCode(cp)
        registerObject!!.setMunicipalityId(idDelegacion)
        registerObject!!.setMunicipality(delegacion)
        registerObject!!.setStreet(calle)
        registerObject!!.setExteriorNumber(numExt)
        registerObject!!.setInteriorNumber(numInt)
        registerObject!!.setNeighborhood(colonia)
        registerObject!!.setCity(city)

    }

    /**
     * Stores renapo as knowCic. Example: renapo true makes later labels "con_cic" and sends
     * knowCic = true to the liveness and address screens.
     */
    override fun goToKeyElector(data: HashMap<String, String>, renapo: Boolean, curp: Boolean) {
        knowCic = renapo
        dataFragment = IneKeyElectorFragment.newInstanceWithEnrollment(data, renapo, true, curp)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, dataFragment, IneKeyElectorFragment.tag)
            .addToBackStack(IneKeyElectorFragment.tag)
            .commit()
    }
    /**
     * Origin 0 logs event 56. Origin 1 logs migration event 23 or event 58. Any other origin logs
     * nothing.
     */
    fun showHelp(origin: Int) {
        if (origin == 0) {
            runBlocking {
                delay(30)
                DontGoStoreAnalytics(this@DontGoStoreActivity)
                    .trackDontGoStoreEvent(
                        ON_DONT_GO_STORE_EVENT_56,
                        null,
                        if (isNewCustomer()) if (isDoubleDigit()) "nuevodd" else "nuevo" else "existente",
                        if (FragmentInfoPerson.isRenapo()) "con_renapo"
                        else "sin_renapo"
                    )
                }

        } else if (origin == 1) {
            if (hasToken != null) {
                if (hasToken!!) {
                    NewMigrationTrackerImpl(this)
                        .trackNewMigrationEvent(
                            NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_23,
                            "foto"
                        )
                } else {
                    NewMigrationTrackerImpl(this)
                        .trackNewMigrationEvent(
                            NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_23,
                            "sin_token"
                        )
                }
            } else {
                runBlocking {
                    delay(30)
                    DontGoStoreAnalytics(this@DontGoStoreActivity)
                        .trackDontGoStoreEvent(
                            ON_DONT_GO_STORE_EVENT_58,
                            null,
                            if (isNewCustomer()) if (isDoubleDigit()) "nuevodd" else "nuevo" else "existente",
                            if (FragmentInfoPerson.isRenapo()) "con_renapo"
                            else "sin_renapo"
                        )
                }
            }
        }
    }

    /**
     * Shows an animated retry card with the given message. Retry pops the card and resubmits
     * according to origin.
     */
    override fun showErrorMessage(message: String, origin: Int) {
        val info = SuccessCardFragment.createWithAnimation(
            "Estamos validando tu información",
            message,
            R.drawable.ic_acerca_de_ti_exito_green,
            "REINTENTAR",
            "reloj.json"
        )
        info.setOnNextListener(object : SuccessCardFragment.ButtonListener {
            override fun onContinueClicked3() {
                supportFragmentManager.popBackStack()
                // Origin 1 resubmits the key-elector data. Origin 2 resets the key-elector
                // fragment and resubmits the contact data. Any other origin only pops the card.
                when (origin) {
                    1 -> {
                        dataFragment.reset()
                        dataFragment.submitData(folio)
                    }
                    2 -> {
                        dataFragment.reset()
                        contactFragment.submitStoreData(folio)
                    }
                }
            }

        })
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, info, SuccessCardFragment.logTag)
            .addToBackStack(SuccessCardFragment.logTag)
            .commit()
    }

    /**
     * Keeps the number and correo for later steps and opens code validation.
     */
    override fun onCodeSubmitted(code: String, number: String, correo: String) {
        this@DontGoStoreActivity.phoneNumber = number
        this@DontGoStoreActivity.phone = correo
        val fragment: FragmentValidationCodeV2 =
            FragmentValidationCodeV2.create()
        val args = Bundle()
        val codeFormat = PhoneNumberTextWatcher.Factory.formatPhone(number)
        // The value joins the code and the formatted number with "|". Example: code "1234" gives
        // "1234|" followed by whatever formatPhone returns for the number.
        args.putString("Code", "$code|$codeFormat")
        fragment.setHasToken(hasToken)
        fragment.setArguments(args)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, FragmentValidationCodeV2.tag)
            .addToBackStack(FragmentValidationCodeV2.tag)
            .commit()
    }

    /**
     * Stores the chip state in FragmentInfoPerson's static flag, then opens PhoneEmailFragment
     * with the logged user's email but no hasToken argument.
     */
    override fun onToggled(isChipChecked: Boolean) {
        FragmentInfoPerson.setChipChecked(isChipChecked)
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout, PhoneEmailFragment.newInstance(
                    email = loggedUser?.getCorreo()
                ), PhoneEmailFragment.logTag
            )
            .addToBackStack(PhoneEmailFragment.logTag)
            .commit()
    }

    override fun onIcuReceived(icu: String) {
        this.icu = icu
    }

    /**
     * Each call builds a fresh register object holding only the stored phone number, which
     * discards any address onAddressFilled copied into a previous one.
     */
    override fun onCodeEntered(code: String) {
        DontGoStoreAnalytics(this).trackDontGoStoreEvent(
            ON_DONT_GO_STORE_EVENT_14,
            null,
            if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo"
        )
        val storage = SignUpStorageRepositoryImpl()
        registerObject = ClsObjCreateN2()
        registerObject!!.setCellPhone(storage.phoneNumber)
        var ocr: ClienteOcr? = null
        // Only logged users get OCR prefill built from their LogIn. Otherwise ocr stays null and
        // person info opens without it.
        if (loggedUser != null) {
            ocr = ClienteOcr()
            ocr.nombre = loggedUser?.getNombre()
            ocr.apellidoPaterno = loggedUser?.getApePaterno()
            ocr.apellidoMaterno = loggedUser?.getApeMaterno()
            val format = SimpleDateFormat("dd/mm/yyyy")
            val format1 = SimpleDateFormat("yyyy-mm-dd")
            val date = format1.parse(loggedUser?.getFechaNacimiento()!!)
            ocr.fechaNacimiento = format.format(date!!)
        }
        // Reset so the person-info instance created below loads as a first visit.
        FragmentInfoPerson.setFirstLoad(true)
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout,
                FragmentInfoPerson.newInstance(correo = phone, ocrCliente = ocr, returningUser = false),
                FragmentInfoPerson.logTag
            )
            .addToBackStack(FragmentInfoPerson.logTag)
            .commit()
    }

    /**
     * Same screen as the non-SomosDigital branch of onContinue, except the title is always
     * "Configura tu cuenta" and the selected option is passed as an extra argument.
     */
    override fun onOptionSelected(selected: Boolean) {
        var objects = Bundle()
        if (hasToken != null) {
            if (hasToken!!) {
                NewMigrationTrackerImpl(this)
                    .trackNewMigrationEvent(
                        NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_22,
                        "foto"
                    )
            } else {
                NewMigrationTrackerImpl(this)
                    .trackNewMigrationEvent(
                        NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_22,
                        "sin_token"
                    )
            }
        } else {
            // The label uses selected directly because isDoubleDigit is only updated further down.
            // Example: new customer with selected true gives "nuevodd".
            DontGoStoreAnalytics(this).trackDontGoStoreEvent(
                ON_DONT_GO_STORE_EVENT_36, null, if (isNewCustomer()) if (selected) "nuevodd" else "nuevo" else "existente",
                if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo"
            )
        }
        // Needs the register object from onCodeEntered; !! throws otherwise.
        objects.putParcelable("OBJ_REGISTER", registerObject!!)
        objects.putBoolean("curp", false)
        objects.putBoolean("renapo", false)
        objects.putBoolean("showInfo", true)
        val signUpCredentialsFragment: SignUpCredentialsFragment =
            SignUpCredentialsFragment.create(
                "Configura tu cuenta",
                "Estos datos son necesarios para iniciar sesión en la App.",
                alias,
                true,
                7,
                9,
                codeTemp,
                isUpdateAccount,
                icu, selected
            )
        signUpCredentialsFragment.setArguments(objects)
        signUpCredentialsFragment.setCallback(object :
        SignUpCredentialsFragment.SignUpCallback {})
        // Stored before the transaction is committed, so showHelp(0) below and every later label
        // read the new value.
        isDoubleDigit = selected
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout,
                signUpCredentialsFragment,
                SignUpCredentialsFragment.getTag()
            )
            .addToBackStack(SignUpCredentialsFragment.getTag())
            .commit()
        showHelp(0)
    }
    /**
     * Keeps the alias for the credentials, NIP and Almost screens.
     */
    override fun onAliasSubmitted(alias: String) {
        this@DontGoStoreActivity.alias = alias
    }

    /** The alias found for the client's OCR data is kept like the one typed on the address form. */
    override fun onAliasSet(alias: String) = onAliasSubmitted(alias)

    /** Accounts created on the Almost screen continue as after the credentials step. */
    override fun onAccountsCreated(numeroTarjeta: String?, cuentaAlias: String?, clabe: String?, needRenew: Boolean) =
        onUsernameSuccess(numeroTarjeta.orEmpty(), cuentaAlias.orEmpty(), clabe.orEmpty(), isPrivacyAccepted)
    /**
     * Only RESULT_OK is acted on. Any other result leaves the current screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == livenessRequestCode) {
            if (resultCode == RESULT_OK) {
                // After liveness, OCR-sourced data goes to person info, and other data goes to the
                // address form.
                if (isFromOcr2) {
                    showPersonInfo()
                } else {
                    showAddressForm()
                }
            }
        } else if (requestCode == scanQrRequestCode) {
            if (resultCode == RESULT_OK) {
                // Forwards the scanned value under the same ScanQrActivity.resultKey to
                // LoginActivity, then finishes this activity so back does not return here.
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra(ScanQrActivity.resultKey, data!!.getStringExtra(ScanQrActivity.resultKey))
                startActivity(intent)
                finish()
            }
        }
    }
}
