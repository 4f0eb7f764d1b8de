/*
 * Runs the whole preactivation flow inside one activity by swapping fragments in R.id.root_layout.
 * The activity implements each step's listener interface, so every callback decides which fragment
 * comes next. The first step is chosen in onCreate from the status extra. Data collected along the
 * way (phone, verification code, address, account data, user name) is held in private fields and
 * read by later steps. The code and phone are also parked in the default shared preferences while
 * the face recognition activity runs, and returnToLogin ties the terms step to onBackPressed.
 */
package mx.com.dradatro.bancadigital.migration.preactivation

import ObmeVia.aboutyou.AboutYouFragment
import ObmeVia.aboutyou.SuccessFragment
import ObmeVia.aboutyou2.AddressFragment
import ObmeVia.aboutyou2.MigrationTermsFragment
import ObmeVia.aboutyou2.SignupMobileFragment
import ObmeVia.aboutyou2.SuccessRegisterNDataFragment
import ObmeVia.aboutyou2.VerificationCodeFragment
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.analytics.AnalyticsHelper
import rx.schedulers.Schedulers
import ObmeVia.confirmnip2.ConfirmNipFragment
import ObmeVia.confirmnip2.CreateNipFragment
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.creditcatalog2.AddressPresenter as AccountServiceImpl
import ObmeVia.migration.MigrationStatusFragment
import ObmeVia.interactor.ConfirmNipInteractor as SeedTokenManager
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.model.LatLng
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.facerecognition.FaceReconigtionActivity
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.data.model.datauser.Domicilio
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationAnalytics
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationTracker.PreactivationEvent
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordFragment
import mx.com.dradatro.bancadigital.signup.presentation.SignupSuccessFragment
import mx.com.dradatro.bazdigitalmovil.R
import rx.Observable
import rx.Subscriber

/**
 * Most methods below override one of these interfaces or PreactivationView. loadLocationAndSearch,
 * sendAddress, requestData, replacePasswordFragment, getUserName, setUserName, saveHouseInfo and
 * showAddressForm are plain public methods instead; saveHouseInfo and showAddressForm are never
 * called from inside this class.
 */
class PreactivationActivity : AppCompatActivity(),
        AboutYouFragment.PreactivationListener, PreactivationPasswordFragment.FragmentListener,
        MigrationTermsFragment.TermsListener, SignupMobileFragment.MobileNumberListener,
        VerificationCodeFragment.ValidationCallback, CreateNipFragment.CreateNipListener,
        ConfirmNipFragment.SetupNipListener, AddressFragment.AddressSubmitListener,
        SuccessRegisterNDataFragment.OnContinueListener, PreactivationView, SuccessFragment.OnContinueListener {

    /**
     * Holds the status extra read in onCreate (STATUS_DEFAULT, 1, when absent). It is also passed
     * to the AboutYouFragment and PreactivationPasswordFragment factories.
     */
    private var currentStatus = 0
    /**
     * While this is null, loadLocationAndSearch sends the fixed fallback coordinates instead of a
     * real position.
     */
    private var location = null as LatLng?

    private var extraNumberU: Int? = null
    /**
     * These, together with extraNumberU, go to updateAddress as text; a null value becomes an
     * empty string through ?.toString().orEmpty().
     */
    private var extraNumberV: Int? = null
    private var extraNumberW: Int? = null


    /**
     * Keeps the dialog currently on screen, so showProgress can dismiss the old one before showing
     * a new one.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Determina si al presionar atrás regresa al login o continua en la misma intancia
     */
    private var returnToLogin = false
    private var defaultMode = "nwe"
    private var firstName = ""
    private var paternalSurname = ""
    /**
     * Filled from the login observable in onCreate, always lower-cased, and sent as NAME_USER to
     * the success screens.
     */
    private var userName = ""
    /**
     * Set by showAddressForm and handed to AddressFragment under the "PAIS" key.
     */
    private var birthDate = ""
    /**
     * Set by onAccountDataReceived just before it is stored through SeedTokenManager.
     */
    private var seedToken = ""

    private var secondName = ""

    /**
     * Set by onMobileNumberReady, written to preferences by onCodeValidated, and read back by
     * restoreAndShowCodeFragment.
     */
    private var phoneNumber = ""

    private var maternalSurname = ""
    /**
     * cardNumber, accountNumber and clabeAccount hold the decrypted values from
     * onAccountDataReceived; showPermissionError passes them to SuccessRegisterNDataFragment.
     */
    private var cardNumber = ""
    private var accountNumber = ""
    private var clabeAccount = ""
    private var email = ""
    private var occupation = ""
    private var gender = ""
    private var nationality = ""

    // Dirección
    private var state = ""
    /**
     * All address fields are written together by submitAddress before sendAddress reads them.
     * delegationId and stateId must hold integer text, because sendAddress calls toInt() on both.
     */
    private var postalCode = ""
    private var delegationId = ""
    private var delegation = ""
    private var street = ""
    private var exteriorNumber = ""
    private var interiorNumber = ""
    private var block = ""
    private var lot = ""
    private var neighborhood = ""
    private var city = ""
    private var stateId = ""
    private var references = ""
    private var betweenStreets = ""
    private var yStreet = ""

    /**
     * Always read back from preferences by restoreAndShowCodeFragment before it is used, so the
     * preference copy wins over this field.
     */
    private var tokenCode = ""

    //Request de activity de camara
    private val faceRequestCode = 1492

    /**
     * One instance is created with the activity and reused by showRetryScreen; onBackPressed
     * checks whether it is visible.
     */
    private var mainFragment: MigrationStatusFragment = MigrationStatusFragment.newInstance()

    /**
     * Filled by saveHouseInfo and read only by showPermissionError for its analytics event.
     */
    private var houseInfo: HashMap<String, String> = HashMap()

    /**
     * The theme is applied before setContentView so the inflated layout picks it up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(mx.com.dradatro.bazdigitalmovil.R.layout.activity_main)
        Utils.setStatusBarColor(this, mx.com.dradatro.bazdigitalmovil.R.color.bluish_green_two, 0)

        // Resets the stored liveness attempt counter to 0 every time the activity is created,
        // including after a rotation or an onResend restart.
        val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        editor.putInt("livenessAttemps", 0)
        editor.apply()
        editor.commit()

        val intent = intent
        // A missing extra falls back to STATUS_DEFAULT, which reaches the final else branch below.
        currentStatus = intent.getIntExtra(statusExtraKey, STATUS_DEFAULT)

        val bundleStatusPhone = Bundle()
        bundleStatusPhone.putInt(statusExtraKey, currentStatus)

        // After a recreation the fragment manager restores its fragments by itself, so adding the
        // first step again would put a second copy on top.
        if (savedInstanceState == null) {
            // STATUS_PHONE jumps straight to the terms step through onFinish. STATUS_PASSWORD and
            // STATUS_SIGNUP both start with the password fragment. Every other value, including
            // STATUS_DEFAULT and STATUS_RETRY, starts with AboutYouFragment.
            if (currentStatus == STATUS_PHONE) onFinish()

            else if(currentStatus == STATUS_PASSWORD) replacePasswordFragment()

            else if(currentStatus == STATUS_SIGNUP) replacePasswordFragment()

            else {
                PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_3)
                supportFragmentManager.beginTransaction()
                    .add(R.id.root_layout, AboutYouFragment.newInstance(currentStatus), AboutYouFragment.tag)
                    .commit()
            }

        }

        // The login lookup runs on the io scheduler and delivers on the main thread; onCompleted
        // and onError do nothing, so a failure leaves userName empty.
        val observeLogin = LogInGatewayImpl()
        observeLogin.observeLogIn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<LogIn>() {

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }

                // Only a non-null login with a non-null nombre updates userName. The name is
                // stored and then lower-cased in place, so an upper-case name ends up fully lower
                // case.
                override fun onNext(logIn: LogIn?) {
                    if (logIn != null && logIn.nombre != null) {
                        setUserName(logIn.nombre)
                        setUserName(getUserName().toLowerCase())
                    }
                }

            })


    }

    /**
     * The password fragment replaces the current screen and is added to the back stack, so back
     * returns to the previous step.
     */
    override fun onContinue() {
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_4)
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_6)
        val fragment = PreactivationPasswordFragment.newInstance(currentStatus)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, PreactivationPasswordFragment.logTag)
            .addToBackStack(PreactivationPasswordFragment.logTag)
            .commit()
    }

    /**
     * Starts a fresh copy of this activity with STATUS_RETRY and finishes the current one. The new
     * copy lands in onCreate's else branch and shows AboutYouFragment again with all fields reset.
     */
    override fun onResend() {
        val intent = Intent(this, PreactivationActivity::class.java)
        intent.putExtra(statusExtraKey, STATUS_RETRY)
        startActivity(intent)
        finish()
    }



    /**
     * Parameters map onto fields by position: estado to state, entreCalle to betweenStreets,
     * ycalle to yStreet, and so on, followed at once by the upload through loadLocationAndSearch.
     */
    override fun submitAddress(estado: String, cp: String, idDelegacion: String,
                               delegacion: String, calle: String, numExt: String,
                               numInt: String, mz: String, lote: String,
                               colonia: String, city: String, idEstado: String,
                               entreCalle: String, ycalle: String, referencias: String) {
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_27)

        this.state = estado
        this.postalCode = cp
        this.delegationId = idDelegacion
        this.delegation = delegacion
        this.street = calle
        this.exteriorNumber = numExt
        this.interiorNumber = numInt
        this.block = mz
        this.lot = lote
        this.neighborhood = colonia
        this.city = city
        this.stateId = idEstado
        this.references = referencias
        this.betweenStreets = entreCalle
        this.yStreet = ycalle

        loadLocationAndSearch()
    }

    /**
     * Sets returnToLogin, so back from the terms screen opens LoginActivity. The transaction has
     * no back stack entry, so the terms screen cannot be popped.
     */
    override fun onFinish() {
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_8)
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_10)
        returnToLogin = true
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, MigrationTermsFragment.newInstance(), MigrationTermsFragment.TAG)
            .commit()
    }

     /**
      * With a location its latitude and longitude are sent as decimal strings; otherwise the fixed
      * pair below is used.
      */
     fun loadLocationAndSearch() {
        location?.let {
            sendAddress(
                it.latitude.toString(),
                it.longitude.toString()
            )
        } ?: run {
            // Coordenadas por defecto cuando no hay ubicación
            sendAddress(
                "19.296533",
                "-99.185896"
            )
        }

    }

    /**
     * The same latitude and longitude pair fills both coordinate pairs of updateAddress.
     * delegationId.toInt() and stateId.toInt() run inside the try, so non-numeric text throws
     * NumberFormatException before the call, and that is caught below.
     */
    fun sendAddress(latitudAut: String, longitudAut: String) {
        val service = AccountServiceImpl(this)
        try {
            service.updateAddress(
                street, interiorNumber,
                exteriorNumber, neighborhood, postalCode,
                delegationId.toInt(), delegation, stateId.toInt(),
                state, latitudAut, longitudAut,
                latitudAut, longitudAut, 1,
                references, 0.0, false,
                "isJobMigration",
                extraNumberW?.toString().orEmpty(), extraNumberU?.toString().orEmpty(),
                extraNumberV?.toString().orEmpty(), false, this
            )
        } catch (e: Exception) {
            // On any exception the address is not sent; only the class name, message and cause are
            // logged, and the screen stays as it is.
            AppLogger.logException(PreactivationActivity::class.java.canonicalName, e.message, e.cause)
        }

    }

     fun getUserName(): String {
        return userName
    }

     fun setUserName(userName: String) {
        this@PreactivationActivity.userName = userName
    }

    override fun getPreactivationData(): AnalyticsHelper = throw NotImplementedError("An operation is not implemented: not implemented")

    /**
     * setArguments replaces whatever bundle newInstanceWithUpdate attached, so the NIP is written
     * again here under its own key along with the other flags.
     */
    override fun onNipEntered(nip: String) {
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_23)
        val bundle = Bundle()
        bundle.putBoolean("IS_FEMALE", false)
        bundle.putString("mx.com.dradatro.bancadigital.token.fragment.arg.NIP", nip)
        bundle.putBoolean("showBack", true)
        val fragment = ConfirmNipFragment.newInstanceWithUpdate(nip, true)
        fragment.setArguments(bundle)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, ConfirmNipFragment.TAG)
            .addToBackStack(ConfirmNipFragment.TAG)
            .commit()
    }

     /**
      * Creates a new AccountServiceImpl and passes this activity to confirmMigration; it is
      * reached through onConfirmMigration and onNipSetupDone.
      */
     fun requestData() {
        AccountServiceImpl(this).confirmMigration(this)
    }

    /**
     * Reuses the single mainFragment instance. While it is visible, onBackPressed ignores back
     * unless returnToLogin is set.
     */
    override fun showRetryScreen() {
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_24)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, mainFragment, MigrationStatusFragment.getTag())
            .addToBackStack(MigrationStatusFragment.getTag())
            .commit()
    }

     /**
      * Uses add rather than replace and has no back stack entry; onCreate calls it only when there
      * is no saved state.
      */
     fun replacePasswordFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.root_layout, PreactivationPasswordFragment.newInstance(currentStatus), PreactivationPasswordFragment.logTag)
            .commit()
    }

    /**
     * Opens SignupSuccessFragment in preactivation mode, with IS_REGISTERN2 false and the current
     * userName.
     */
    override fun onContinueClicked2() {
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_29)
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_30)
        val bundle = Bundle()
        bundle.putString("NAME_USER", userName)
        bundle.putBoolean("IS_PREACTIVATION", true)
        bundle.putBoolean("IS_REGISTERN2", false)
        val fragment = SignupSuccessFragment.newInstance()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, SignupSuccessFragment.tag)
            .addToBackStack(SignupSuccessFragment.tag)
            .commit()
    }

    /**
     * Calling it again overwrites the same five keys. timeAtHome is stored but showPermissionError
     * does not send it.
     */
    fun saveHouseInfo(typeHouse: String, antiquity: String, timeAtHome: String, civilStatus: String, job: String) {
        houseInfo.apply {
            put("typeHouse", typeHouse)
            put("antiquity", antiquity)
            put("timeAtHome", timeAtHome)
            put("civilStatus", civilStatus)
            put("job", job)
        }
    }

    /**
     * The code and phone are saved before leaving for face recognition, so
     * restoreAndShowCodeFragment can reload them afterwards. Both branches end in that method;
     * with a token it is reached through onActivityResult.
     */
    override fun onCodeValidated(code: String, hasToken: Boolean) {
        tokenCode = code
        val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        editor.putString("codeTokenPreactivation", tokenCode)
        editor.putString("mPhoneNumberPreactivation", phoneNumber)
        editor.apply()
        editor.commit()

        if(hasToken)
        {
            val intent = Intent(this@PreactivationActivity, FaceReconigtionActivity::class.java)
            intent.putExtra("telefono", phoneNumber)
            startActivityForResult(intent, faceRequestCode)
        } else
            restoreAndShowCodeFragment()


    }

    /**
     * Any house info key not yet saved is sent to analytics as an empty string.
     */
    override fun showPermissionError() {
        val bundle = Bundle()
        PreactivationAnalytics(this).apply {
            trackEvent(PreactivationEvent.PREACTIVATION_EVENT_28, houseInfo["typeHouse"] ?: "",
                    houseInfo["antiquity"] ?: "",
                    houseInfo["civilStatus"] ?: "",
                    houseInfo["job"] ?: "")
        }

        bundle.putString("NAME_USER", userName)
        bundle.putString("NUM_CARD", cardNumber)
        bundle.putString("ACCOUNT_14", accountNumber)
        bundle.putString("ACCOUNT_CLABE", clabeAccount)
        bundle.putString("PHONE_NUMBER", phoneNumber)

        val fragment = SuccessRegisterNDataFragment.newInstance()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment, SuccessRegisterNDataFragment.tag)
                .addToBackStack(SuccessRegisterNDataFragment.tag)
                .commit()
    }

    /**
     * Reads the saved code and phone, then removes both keys. A second call without a new
     * onCodeValidated therefore gets empty strings for both, and so does CreateNipFragment.
     */
    private fun restoreAndShowCodeFragment() {
        val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        tokenCode = preferences.getString("codeTokenPreactivation", "").toString()
        phoneNumber = preferences.getString("mPhoneNumberPreactivation", "").toString()
        editor.remove("codeTokenPreactivation")
        editor.remove("mPhoneNumberPreactivation")
        editor.commit()

        val bundle = Bundle()
        bundle.putString("Code", tokenCode)
        bundle.putString("phone_number", phoneNumber)
        val fragment = CreateNipFragment.newInstance()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment, CreateNipFragment.tag)
                .addToBackStack(CreateNipFragment.tag)
                .commit()
    }

    override fun onPreactivationComplete() = throw NotImplementedError("An operation is not implemented: not implemented")

    /**
     * The number is kept in phoneNumber for the later code and face steps, and also sent to
     * VerificationCodeFragment with isPreactivation set.
     */
    override fun onMobileNumberReady(phoneNumber: String) {
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_15)
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_21)
        this.phoneNumber = phoneNumber
        val bundle = Bundle().apply {
            putString("phone_number", phoneNumber)
            putBoolean("isPreactivation", true)
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, VerificationCodeFragment.newInstance().apply { arguments = bundle }, VerificationCodeFragment.tag)
                .addToBackStack(VerificationCodeFragment.tag)
                .commit()
    }

    /**
     * Clears returnToLogin, so from the success screen onward back pops fragments normally instead
     * of opening login.
     */
    override fun onTermsAccepted() {
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_11)
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_12)
        returnToLogin = false
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, SuccessFragment.newInstance(), SuccessFragment.tag)
            .addToBackStack(SuccessFragment.tag)
            .commit()

    }

    override fun showMobileNumberScreen() {
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_13)
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_14)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, SignupMobileFragment.newInstance(), SignupMobileFragment.getTag())
            .addToBackStack(SignupMobileFragment.getTag())
            .commit()
    }

    /**
     * The Domicilio is passed as a Parcelable under "ADDRESS" for AddressFragment to prefill.
     */
    fun showAddressForm(domicilio: Domicilio, fechaNac: String) {
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_25)
        PreactivationAnalytics(this).preactivationEventTraker(PreactivationEvent.PREACTIVATION_EVENT_26)
        birthDate = fechaNac
        val bundle = Bundle()
        bundle.putParcelable("ADDRESS", domicilio)
        bundle.putString("PAIS", birthDate)
        val fragment = AddressFragment.newInstance()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, AddressFragment.getTag())
            .addToBackStack(AddressFragment.getTag())
            .commit()
    }

    /**
     * The three account values are decrypted through EncryptWS.decryptSafeUrl before they are
     * stored; the seed token is stored as received.
     */
    override fun onAccountDataReceived(numTarjeta: String, accountNum: String, accountCLABE: String, seedToken: String) {
        cardNumber = EncryptWS.decryptSafeUrl(numTarjeta)
        accountNumber = EncryptWS.decryptSafeUrl(accountNum)
        clabeAccount = EncryptWS.decryptSafeUrl(accountCLABE)
        this.seedToken = seedToken
        val accountIdProvider = AccountIdProviderImpl()
        SeedTokenManager(accountIdProvider).storeSeed(this.seedToken)
    }

    override fun onConfirmMigration() {
        requestData()
    }

    /** With the NIP set, the migration is confirmed (its status screen and account data follow). */
    override fun onNipSetupDone() = onConfirmMigration()

    /**
     * Dismissing first means repeated calls keep at most one loading dialog from this activity on
     * screen.
     */
    override fun showProgress() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment().apply { show(supportFragmentManager, null) }
    }

    /**
     * The reference is kept after dismissal, and the next showProgress dismisses it again before
     * replacing it.
     */
    override fun hideProgress() {
        loadingDialog?.dismiss()
    }

    override fun showMessage(message: String) {
        Utils.showAlertDialog(this, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    override fun getCompletionSignal(): Observable<Void> = throw NotImplementedError("An operation is not implemented: not implemented")

    override fun onVerificationSucceeded(ac1: String?, ac2: String?, p: String?, mobile: String?) = throw NotImplementedError("An operation is not implemented: not implemented")


    /**
     * Only results for faceRequestCode are handled. A success and the failure code both continue
     * to NIP creation, the retry code restarts the flow through onResend, and any other result
     * code leaves the current screen untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == faceRequestCode){
            when(resultCode) {
                Activity.RESULT_OK -> {
                    restoreAndShowCodeFragment()
                }
                FaceReconigtionActivity.getFailureResultCode() -> {
                    restoreAndShowCodeFragment()
                }
                FaceReconigtionActivity.retryResultCode -> {
                    onResend()
                }
            }
        }
    }

    /**
     * With returnToLogin set, back opens LoginActivity and closes this one. Otherwise back is
     * ignored while mainFragment is visible, and default handling pops the back stack in all other
     * cases.
     */
    override fun onBackPressed() {
        if (returnToLogin) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        } else if (!mainFragment.isVisible)
            super.onBackPressed()
    }
    /**
     * Lets ScreenHelper reapply its theme handling after a configuration change that did not
     * recreate the activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.onConfigurationChanged(this)
    }

   /**
    * The key and status values are readable from anywhere but can only be changed inside the
    * companion because of their private setters. onCreate compares the incoming extra against
    * them.
    */
   companion object {
       private val TAG = PreactivationActivity::class.java.canonicalName
       var statusExtraKey = "EXTRA_STATUS"
           private set

       var STATUS_PHONE = 3
           private set

       var STATUS_DEFAULT = 1
           private set

       var STATUS_RETRY = 2
           private set

       var STATUS_PASSWORD = 4
           private set

       var STATUS_SIGNUP = 5
           private set

       /** Extra carrying the flow the screen starts in. */
       @JvmStatic fun getFlowKey(): String = statusExtraKey

       /** Preactivation of a user who must renew the password: the default flow. */
       @JvmStatic fun getActivationFlow(): Int = STATUS_DEFAULT

       /** Not-yet-preactivated user moving over: the sign-up (new device) flow. */
       @JvmStatic fun getMigrationFlow(): Int = STATUS_SIGNUP

       /** Phone step already done: the screen finishes straight away. */
       @JvmStatic fun getReadyFlow(): Int = STATUS_PHONE

       /** Password reset required: the password step. */
       @JvmStatic fun getLandingFlow(): Int = STATUS_PASSWORD
   }
}
