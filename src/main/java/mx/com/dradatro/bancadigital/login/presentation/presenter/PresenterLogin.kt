/*
 * Drives the login screen: it turns the typed credentials and the device identity into a login
 * request through a lazily built LogInGateway, then sends the returned LogIn flags or the thrown
 * error to one LoginView callback. Requests run on the Rx io scheduler and results are handled on
 * the Android main thread. The other entry points (saved credentials, stored name, folio code) all
 * end in the same logInFull call. A network or unexpected failure repeats login once with
 * isLordatra set to true. initDeviceInfo must run before any login so that deviceId, deviceModel
 * and deviceManufacturer are filled in, and default SharedPreferences keys such as hasLock,
 * flagN4, SHOW_BTN_EKT and lastTimeCaptivePortal carry state between calls.
 */
package mx.com.dradatro.bancadigital.login.presentation.presenter

import ObmeVia.crypto.AesLegacyCodec
import ObmeVia.segurorepository.AccountRepository
import ObmeVia.products.CardApiImpl
import ObmeVia.config.DefaultUserAgentProvider
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.profile.ProfileFetcher
import ObmeVia.account.AccountIdProvider
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.repository3.ProductRepository
import ObmeVia.repository3.ProductRepositoryImpl
import ObmeVia.service12.CatalogServices
import ObmeVia.service12.LoginService
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.wifi.WifiBranchRequest

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils

import com.lordatra.smi.SmiSdk
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.net.ssl.SSLHandshakeException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.data.service.exception.EmptyLocationError
import mx.com.dradatro.bancadigital.common.data.service.exception.FakeLocationError
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.common.data.service.exception.UserBlockingByAttemptsException
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.analytics.LordatraTracker
import mx.com.dradatro.bancadigital.login.data.analytics.LordatraTrackerImpl
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.data.repository.ResourceCatalogRepositoryImp
import mx.com.dradatro.bancadigital.login.domain.InactivityLockoutException
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.domain.LoginUseCase
import mx.com.dradatro.bancadigital.login.domain.LoginUseCaseImpl
import mx.com.dradatro.bancadigital.login.domain.RepositoryHolder
import mx.com.dradatro.bancadigital.login.domain.UnlockUserException
import mx.com.dradatro.bancadigital.login.domain.UpdateAppException
import mx.com.dradatro.bancadigital.login.presentation.view.LoginView
import mx.com.dradatro.bancadigital.migration.data.database.analitics.RegisterN4TrackerFb as RegisterN4FbTracker
import mx.com.dradatro.bancadigital.migration.data.database.analitics.RegisterN4TrackerFb.RegisterN4FBEvent
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bancadigital.utils.Greeting
import mx.com.dradatro.bazdigitalmovil.R

import org.joda.time.DateTime

/**
 * mContext is kept exactly as passed, not swapped for the application context, and is used for
 * string resources, trackers and alert dialogs; every login outcome is reported through view.
 */
class PresenterLogin(mContext: Context, val view: LoginView) {

    private val appContext: Context = mContext
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    val context: Context
        get() = appContext

    /**
     * Built on first use, so the login service and location providers are created only when login,
     * performLogin or clearSession first touches this property; by then the locationProvider
     * property below is already initialised.
     */
    private val loginInteractor: LogInGateway by lazy {
        createLoginUseCase()
    }

    /**
     * Both request managers here read the class property locationProvider, a
     * SessionDataRepositoryImpl, which also feeds the LoginService builder.
     */
    private fun createLoginUseCase(): LogInGateway {
        val requestManagerRx = locationProvider
        val requestDefaultManager = locationProvider
        val service = LoginService.Builder(requestDefaultManager).build()
        val locationCache = LocationCache()
        val logInRepository = LogInRepositoryImpl(service)
        // From here on this local shadows the class property, so the gateway gets the
        // SessionDataRepositoryImpl as its request manager and this CombinedLocationProvider,
        // backed by a fresh LocationCache, as its location source.
        val locationProvider = CombinedLocationProvider(appContext, locationCache)
        val agentProvider = DefaultUserAgentProvider()
        return LogInGatewayImpl(logInRepository, requestManagerRx, locationProvider, agentProvider)
    }

    /**
     * These three stay empty until initDeviceInfo runs; login and performLogin send whatever they
     * hold at call time.
     */
    private var deviceId = ""
    private var deviceManufacturer = ""
    private var deviceModel = ""
    /**
     * Shared SessionDataRepositoryImpl used by the login service, the catalog services and
     * ProfileFetcher.
     */
    val locationProvider = SessionDataRepositoryImpl()

    /**
     * Never assigned in this class, so login always sends null here, while performLogin sends an
     * empty string.
     */
    private var sessionToken: String? = null
    /**
     * Read from the application context, so these are the same default preferences that
     * getPromotionsUser and the captive portal code open again.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
    /**
     * One editor is reused for every write in login and performLogin; values reach storage only
     * when commit (synchronous) or apply (asynchronous) runs on it.
     */
    private val preferencesEditor = preferences.edit()

    private val aviableProductInteractor: ProductRepository by lazy { ProductRepositoryImpl(context) }
    private val mUserInteractor: AnalyticsHelper by lazy { AnalyticsHelperImpl() }
    /**
     * Used only by loadProfileAndNotify, which ignores the items it emits.
     */
    private val settingsInteractor by lazy { ProfileFetcher(locationProvider) }
    private var subscription: rx.Subscription = rx.subscriptions.Subscriptions.empty()
    private val accountRepository by lazy { AccountRepository() }

    private val useCaseCatalog by lazy {
        RepositoryHolder(
            ResourceCatalogRepositoryImp(
                CatalogServices.Builder(locationProvider).build(),
                locationProvider,
                DefaultUserAgentProvider()
            )
        )
    }

    /**
     * On success the LogIn flags are checked in a fixed priority: preactivated first, then
     * password renewal, then migrated, then the returning-user check, and last the account-state
     * dialogs. isLordatra marks the single automatic retry: when it is true, network and
     * unexpected errors go straight to the alert path, so one call makes at most two attempts.
     */
    fun login(userName: String, mHotword: String, rememberMe: Boolean = false, isLordatra: Boolean = false) {
        // Read on the calling thread before the request is built, so provider failures are folded
        // into true rather than failing the request.
        val hasNoDeviceId = hasNoDeviceId()

        loginInteractor
            .logInFull(
                userName,
                mHotword,
                sessionToken,
                hasNoDeviceId,
                rememberMe,
                deviceId,
                deviceModel,
                deviceManufacturer
            )
            .subscribeOn(Schedulers.io())
            .doOnNext { logIn: LogIn ->
                mUserInteractor.saveName(userName)
                // doOnNext runs on the io thread before observeOn, so name and password are saved
                // before the success handler runs; a failed login emits nothing and saves nothing.
                mUserInteractor.savePassword(mHotword)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ logIn: LogIn ->
                preferencesEditor.putBoolean("hasLock", false)
                // commit writes synchronously, so hasLock is false in storage before any of the
                // routing below runs.
                preferencesEditor.commit()
                // Started without waiting; its result only updates IS_GOLD_CLIENT and does not
                // affect which view callback is chosen.
                getPromotionsUser()
                view.hideLoading()
                BadApplication.requestManagerFrom(BadApplication.getAppContext()).clear()

                // flagN4 is rewritten on every success: true only when tipoCliente equals "N4"
                // exactly, false for any other value, including null.
                if (logIn.tipoCliente == "N4") {
                    preferencesEditor.putBoolean("flagN4", true)
                    preferencesEditor.commit()
                } else {
                    preferencesEditor.putBoolean("flagN4", false)
                    preferencesEditor.commit()
                }

                // Preactivated accounts never reach the migration or returning-user checks; every
                // branch of the when below returns from the subscribe lambda.
                if (logIn.isPreactivated) {
                    BadApplication.requestManagerFrom(context).clear()
                    RegisterN4FbTracker(context).trackEvent(RegisterN4FBEvent.on_Register_N4_FB_TAG_1)

                    // Values 1 and 3 are stored under folioMesaVal and passed to showTitle without
                    // consulting isNeedPRenew; any other value, such as 0 or 2, falls to the
                    // renewal check, which picks onFinish or onReady.
                    when (logIn.folioMesaVal.toInt()) {
                        1, 3 -> {
                            preferencesEditor.putInt("folioMesaVal", logIn.folioMesaVal.toInt())
                            preferencesEditor.commit()
                            view.showTitle(logIn.folioMesaVal)
                            return@subscribe
                        }
                        else -> {
                            if (logIn.isNeedPRenew){
                                view.onFinish()
                                return@subscribe
                            } else {
                                view.onReady()
                                return@subscribe
                            }
                        }
                    }

                } else {
                    // For a non-preactivated account that needs renewal, onCancelLogin is the only
                    // call; no preference or tracker below runs.
                    if (logIn.isNeedPRenew) {
                        view.onCancelLogin()


                    } else {
                        // Migrated accounts: with a token the view gets the LogIn directly;
                        // without one, either the profile is loaded first or, for
                        // isBienestarDigital, only the name and that flag are passed to
                        // setUserStatus.
                        if (logIn.isMigrated) {
                            if (logIn.isHasToken) {
                                view.showProgress()
                                view.onLoginSuccess(logIn, userName, mHotword)
                            } else {
                                if (!logIn.isBienestarDigital) {
                                    loadProfileAndNotify(logIn, userName, mHotword)
                                } else {
                                    view.setUserStatus(logIn.nombre, logIn.isBienestarDigital)
                                }
                            }
                        } else {
                            // Returning-user path: taken only when the phone was not changed and
                            // EXIST_LOGIN is stored as true; with the default false, for example
                            // on a fresh install, the else branch below is taken.
                            if (!logIn.isChangeMobile && preferences.getBoolean("EXIST_LOGIN", false)) {
                                if (logIn.isPasswordResetRequired) {
                                    view.onRecoveryStarted()
                                } else {
                                    // A success on the automatic retry is tracked as LOGIN_RETRY
                                    // and also recorded to Crashlytics as a non-fatal exception; a
                                    // first-attempt success is tracked as LOGIN_OK.
                                    if (isLordatra) {
                                        LordatraTrackerImpl(context).trackLordatraEvent(LordatraTracker.LordatraTrackerEvent.LOGIN_RETRY)
                                        FirebaseCrashlytics.getInstance().recordException(Exception("lordatraRetrySuccessException"))
                                    } else {
                                        LordatraTrackerImpl(context).trackLordatraEvent(LordatraTracker.LordatraTrackerEvent.LOGIN_OK)
                                    }
                                    BadApplication.startTrace()
                                    CoDiUtils().migrateLocalData()
                                    BadApplication.setUpdateRequired(true)
                                    // Both EKT flags are copied from the LogIn on every
                                    // returning-user success, so a previous value never survives
                                    // this branch.
                                    preferencesEditor.putBoolean("SHOW_BTN_EKT", logIn.isClienteAppEktDatos)
                                    preferencesEditor.putBoolean("SHOW_FICHA_EKT", logIn.isClienteAppEktApto)
                                    preferencesEditor.apply()
                                    // All four conditions must hold: the remote flag (default
                                    // true), isClienteAppEktApto true, isClienteAppEktDatos false,
                                    // and EKT_BTN_COUNTER below 3. A counter of 2 shows the prompt
                                    // and 3 does not; nothing here increments the counter, and
                                    // returning skips the phone save and onRetryLogin.
                                    if (preferences.getBoolean("androidShowElektraButton", true)
                                        && logIn.isClienteAppEktApto
                                        && logIn.isClienteAppEktDatos.not()
                                        && preferences.getInt("EKT_BTN_COUNTER", 0) < 3) {
                                        view.onUnlockRequested()
                                        return@subscribe
                                    }
                                    // Replaces the name saved in doOnNext with the phone number
                                    // whenever telefono is neither null nor empty.
                                    if (logIn.telefono.isNullOrEmpty().not())
                                        mUserInteractor.saveName(logIn.telefono)
                                    view.onRetryLogin()

                                }
                            } else {
                                // New or changed-device path: the EKT flags are stored and the
                                // local CoDi database is deleted before the account checks.
                                val updateEKTLock = logIn.isClienteAppEktDatos
                                preferencesEditor.putBoolean("SHOW_BTN_EKT", updateEKTLock)
                                preferencesEditor.putBoolean("SHOW_FICHA_EKT", logIn.isClienteAppEktApto)
                                preferencesEditor.apply()
                                CoDiUtils().deleteCoDiDb()
                                // isCodigo together with isNeedExt calls no view method, so the
                                // screen stays as hideLoading left it.
                                if (logIn.isCodigo && logIn.isNeedExt) {
                                    // nothing is shown for this combination
                                } else {
                                    // Order matters: isCodigo without the question battery is
                                    // caught first, so the blocking-days branch only sees isCodigo
                                    // false. For example, bloqueoPorBateriaPreguntas 1 shows "1
                                    // día" and 5 shows "5 días"; 0 skips to the later checks.
                                    if (logIn.isCodigo && logIn.isBateriaPreguntas.not()) {
                                        view.showProgress()
                                        view.showDialog(
                                            "Estimado usuario, tenemos problemas para continuar con tu acceso",
                                            "Caja Nortia"
                                        )
                                    } else if (logIn.isBateriaPreguntas.not() && logIn.bloqueoPorBateriaPreguntas > 0) {
                                        view.showProgress()
                                        view.showDialog(
                                            "Estimado usuario, usted esta bloqueado por ${logIn.bloqueoPorBateriaPreguntas}" +
                                                    if (logIn.bloqueoPorBateriaPreguntas == 1) " día" else " días",
                                            "Caja nortia"
                                        )
                                    } else if (logIn.isBateriaPreguntas && logIn.isCodigo) {
                                        view.showProgress()
                                        view.showDialog(
                                            "Estimado usuario, tenemos problemas para continuar con tu acceso",
                                            "Caja Nortia"
                                        )
                                    } else if (logIn.isBateriaPreguntas) {
                                        // Question battery without isCodigo: account state is
                                        // shown with true, carrying the name, phone and reset
                                        // flag.
                                        view.showProgress()
                                        val validBAMB = logIn.nombre
                                        val msisdn = logIn.telefono
                                        view.showAccountState(validBAMB, msisdn, true, logIn.isPasswordResetRequired)
                                    } else {
                                        // Default case: the session news flags are cleared and
                                        // account state is shown with false.
                                        preferencesEditor.putBoolean("SESSION_RECENT_NEWS", false)
                                        preferencesEditor.putBoolean("SESSION_NEW_FEATURES_NP", false)
                                        preferencesEditor.apply()
                                        CoDiUtils().deleteCoDiDb()
                                        view.showProgress()
                                        val validBAMB = logIn.nombre
                                        val msisdn = logIn.telefono
                                        view.showAccountState(validBAMB, msisdn, false, logIn.isPasswordResetRequired)
                                    }
                                }
                            }
                        }
                    }
                }
            }, { e ->
                view.hideLoading()
                // hideLoading has already run for every error; most branches then call
                // showProgress before their own callback.
                when (e) {
                    is UnlockUserException -> {
                        view.showProgress()
                        view.showUserAlias(userName)
                    }
                    is FakeLocationError -> {
                        view.showProgress()
                        view.onAccepted()
                    }

                    is EmptyLocationError -> {
                        view.showProgress()
                        view.onAccepted()
                    }

                    is ServiceError -> run {
                        view.showProgress()
                        // Requires a non-null message, since !! throws otherwise.
                        view.showDialog(e.message!!, "Error")
                    }

                    is UpdateAppException -> {
                        // Only resets progress; no dialog or retry follows.
                        view.showProgress()
                    }

                    is InactivityLockoutException -> {
                        view.showProgress()
                        view.showAlert(e.getDescripcion(), userName)
                    }

                    is UserBlockingByAttemptsException -> {
                        view.showProgress()
                        view.showWarning(e.descriptions, e.folio)
                    }

                    is SSLHandshakeException, is UnknownHostException, is IOException,
                    is SocketTimeoutException, is SocketException -> {
                        // Every listed type is an IOException, so any IOException lands here. It
                        // is recorded, then retried once if this call is not the retry and
                        // androidRetryLordatra (default true) allows it, with sponsored data
                        // stopped first. Example: a timeout on the first attempt calls login again
                        // with true; a second failure takes the alert path.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        if (!isLordatra && preferences.getBoolean("androidRetryLordatra", true)) {
                            SmiSdk.stopSponsoredData()
                            login(userName, mHotword, rememberMe, true)
                        } else {
                            view.hideLoading()
                            view.showProgress()
                            // The alert appears only when biometrics are enabled; otherwise the
                            // failure ends after the progress reset with no message.
                            if (view.isBiometricEnabled) {
                                Utils.showAlertDialog(context,
                                    context.getString(R.string.something_wrong_title_network),
                                    context.getString(R.string.something_wrong_message_network),
                                    "Aceptar", null, "", null, null)
                            }
                        }
                    }

                    else -> {
                        // Any other throwable follows the same retry rule as network errors but
                        // shows the generic strings.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        if (!isLordatra && preferences.getBoolean("androidRetryLordatra", true)) {
                            SmiSdk.stopSponsoredData()
                            login(userName, mHotword, rememberMe, true)
                        } else {
                            view.hideLoading()
                            view.showProgress()
                            if (view.isBiometricEnabled) {
                                Utils.showAlertDialog(context,
                                    context.getString(R.string.something_wrong_title),
                                    context.getString(R.string.something_wrong_message),
                                    "Aceptar", null, "", null, null)
                            }
                        }
                    }
                }
            })
    }

    /**
     * The profile result does not change the outcome: onLoginCompleted is called on both
     * completion and error, and emitted items are dropped, so the profile load only delays the
     * callback.
     */
    private fun loadProfileAndNotify(logIn: LogIn, userName: String, hotWord: String) {
        settingsInteractor.execute(object : rx.Subscriber<OperationInfo>() {
            override fun onError(e: Throwable) {
                view.onLoginCompleted(logIn, userName, hotWord)
            }

            override fun onCompleted() {
                view.onLoginCompleted(logIn, userName, hotWord)
            }

            override fun onNext(t: OperationInfo) {}
        })
    }

    /**
     * zip pairs the first name with the first password, so login runs only if both emit; login is
     * called with rememberMe and isLordatra false, and errors are only printed.
     */
    fun loginWithSavedCredentials() {
        rx.Observable
            .zip(mUserInteractor.getName(), mUserInteractor.getPassword(), { name, hotWord ->
                listOf(name, hotWord) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                val name = value[0]
                val hotWord = value[1]
                login(name, hotWord)
            }, { error ->
                error.printStackTrace()
            })
    }

    /**
     * No schedulers are applied, so this runs on whatever thread getName emits on; a null name
     * skips login without telling the view.
     */
    fun loginWithName(mHotword: String) {
        mUserInteractor.getName()
            .subscribe{ name ->
                if (name != null) {
                    login(name, mHotword)
                }
            }
    }

    /**
     * Same credential pairing as loginWithSavedCredentials, but the folio code is carried through
     * to performLogin.
     */
    fun loginWithFolioCode(codeFolio: Int) {
        rx.Observable
            .zip(mUserInteractor.getName(), mUserInteractor.getPassword(), { name, hotWord ->
                listOf(name, hotWord) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                val name = value[0]
                val hotWord = value[1]
                performLogin(name, hotWord, codeFolio)
            }, { error ->
                error.printStackTrace()
            })
    }

    /**
     * Sends an empty token, false for the device-id and remember flags, and the stored device
     * data. Success only reports codeFolio and the icu through showErrorCode, with none of login's
     * flag routing and no retry. ServiceError uses toString, so a null message shows as "null".
     */
    private fun performLogin(userName: String, hotWord: String, codeFolio: Int) {
        loginInteractor
            .logInFull(userName, hotWord, "", false, false, deviceId, deviceModel, deviceManufacturer)
            .subscribeOn(Schedulers.io())
            .doOnNext { logIn: LogIn ->
                mUserInteractor.saveName(userName)
                mUserInteractor.savePassword(hotWord)

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ logIn ->
                preferencesEditor.putBoolean("hasLock", false)
                preferencesEditor.commit()
                view.hideLoading()
                view.showErrorCode(codeFolio, logIn.icu)
            }, { e ->
                view.hideLoading()
                when (e) {
                    is UnlockUserException -> {
                        view.showUserAlias(userName)
                    }

                    is FakeLocationError -> {
                        view.onAccepted()
                    }

                    is EmptyLocationError -> {
                        view.onAccepted()
                    }

                    is ServiceError -> run {
                        view.showDialog(e.message.toString(), "Error")
                    }

                    is UpdateAppException -> {
                        view.showProgress()
                    }

                    else -> {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        Utils.showAlertDialog(context,
                            context.getString(R.string.something_wrong_title),
                            context.getString(R.string.something_wrong_message),
                            "Aceptar", null, "", null, null)
                    }
                }
            })
    }

    /**
     * The subscription is dropped right after subscribe, so only a LogIn emitted synchronously
     * during subscribe reaches the callback; onSessionExpired and then onLogout run either way.
     */
    fun reset() {
        var oldIcu = ""
        LogInGatewayImpl().observeLogIn()
            .subscribe { logIn ->
                if (logIn != null) {
                    oldIcu = logIn.icu
                }
            }
            .unsubscribe()
        view.onSessionExpired()
        view.onLogout()
    }

    /**
     * deviceId is the Base64 output of CodiCrypto over model, manufacturer and the Android id with
     * a fixed suffix. Stored card data is then wiped, so this must run before login.
     */
    fun initDeviceInfo() {
        deviceModel = DeviceInfo.getModel()
        deviceManufacturer = DeviceInfo.getManufacturer()
        val androidId = "${DeviceInfo.getAndroidId()}-mx.com.example.bancadigitalv2"
        deviceId = CodiCrypto().encryptWithKeysBase64(deviceModel, deviceManufacturer, androidId)
        clearRealmData()
    }

    /**
     * Opens a Realm, deletes every record CardApiImpl manages, then closes it.
     */
    private fun clearRealmData() {
        val realm = RealmProvider.getRealm()
        CardApiImpl(realm).deleteAll()
        realm.close()
    }

    fun clearSession() {
        loginInteractor.clearSession()
    }

    /**
     * Passes the greeting and the stored user name with its first letter capitalised.
     */
    fun showWelcome() = view.showInfo(Greeting.greeting, formattedUserName)

    /** Startup of the screen: device data for the login request. */
    fun start() = initDeviceInfo()

    /** First time the screen is shown: the branch Wi-Fi (captive portal) check. */
    fun onFirstResume() = fetchCaptivePortalData()

    fun requestGreeting() = showWelcome()

    fun getUserName(): String = Utils.getUserName()

    /** Known user on this device: logs in with the stored name and the typed password. */
    fun loginConcurrent(hotWord: String) = loginWithName(hotWord)

    /** Biometric check passed: logs in with the stored credentials. */
    fun loginWithBiometric() = loginWithSavedCredentials()

    /** Operation authorised from the login screen (1 and 2 cash out, 3 QR payment; see showErrorCode). */
    fun startOperation(type: Int) = loginWithFolioCode(type)

    /** The super-app block (include_one) stays hidden unless the remote flag shows the button. */
    fun isIncludeOneHidden(): Boolean = !preferences.getBoolean("android_DBMShowsSupperAppButton", false)

    /** Known user's screen after the greeting: the super-app button and the biometric offer (see reset). */
    fun requestUserInfo() = reset()

    /** Password recovery without a stored user name: the old session is cleared first. */
    fun onRecoverPassword() = clearSession()

    /**
     * Recomputed on every read from Utils.getUserName, so it follows later name changes.
     */
    val formattedUserName: String
        get() = Util.formatFirstLetterCap(Utils.getUserName())

    /**
     * True when the account id is null or the cached device id is null or empty. Any exception
     * from the provider leaves both null, so the result is true; for example, an account with an
     * empty device id also gives true.
     */
    fun hasNoDeviceId(): Boolean {
        val provider: AccountIdProvider = AccountIdProviderImpl()
        var currentAccount: Any? = null
        var cachedDeviceId: String? = null

        try {
            currentAccount = provider.getAccountId()
            cachedDeviceId = provider.getDeviceId()
        } catch (ignored: Exception) {

        }
        return currentAccount == null || TextUtils.isEmpty(cachedDeviceId)
    }

    /**
     * Runs only when shouldCheckCaptivePortal allows it, which also records the current time; the
     * request carries the user agent, token code and device id from a new session repository.
     */
    fun fetchCaptivePortalData() {
        val sessionDataRepository = SessionDataRepositoryImpl()
        val useCase: LoginUseCase = LoginUseCaseImpl()
        val userAgentProvider = DefaultUserAgentProvider()
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val editor = preferences.edit()

        if(shouldCheckCaptivePortal()) {
            val loginCaptiveRequest = WifiBranchRequest()
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionDataRepository.tokenCode)
                .setInfoHash(sessionDataRepository.deviceId)
                .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))

            useCase.login(loginCaptiveRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response != null && response.getCodigoOperacion() == 0) {
                        val link = AesLegacyCodec.decryptNoWrapTrimmed(response.getUrlCon())
                        // The host and path are split at slashes: for the decoded text
                        // "ab//cd/ef/gh", path is "gh" and url is "cd/ef", taken between the "//"
                        // and the last "/".
                        val path = link.substring(link.lastIndexOf("/") + 1)
                        val url = link.substring(link.indexOf("//") + 2, link.lastIndexOf("/"))

                        editor.putString("urlCaptivePortal", url)
                        editor.putString("pathCaptivePortal", path)
                        editor.putString(
                            "userCaptivePortal",
                            AesLegacyCodec.decryptNoWrapTrimmed(response.getOirausuPortalCautivo())
                        )
                        editor.putString(
                            "passwordCaptivePortal",
                            AesLegacyCodec.decryptNoWrapTrimmed(response.getDrowPortalCautivo())
                        )
                        // All four portal values are written with a single apply, so they are
                        // stored together.
                        editor.apply()
                    }
                }) { error -> }
        }
    }

    /**
     * Limits portal checks by a stored time: on API 26 and above, five minutes in the
     * America/Mexico_City zone; below that, one hour in the device's default zone. When it returns
     * true, it also stores now as the new time. Example on API 26+: stored 10:00, a call at 10:04
     * returns false, one at 10:05 returns true and stores 10:05.
     */
    private fun shouldCheckCaptivePortal(): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val editor = preferences.edit()
        var lastTimeCaptivePortal = preferences.getString("lastTimeCaptivePortal", "")
        var shouldCheck = false

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mexicoLocale = Locale("es", "MX")
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withLocale(mexicoLocale)
                    .withZone(ZoneId.of("America/Mexico_City"))

                // The stored text is parsed without a zone and then placed in the
                // America/Mexico_City zone, matching the zone the formatter writes in.
                if (lastTimeCaptivePortal.isNullOrEmpty().not()) {
                    val lastTime = LocalDateTime.parse(lastTimeCaptivePortal, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withLocale(mexicoLocale))
                    val lastTimeWithZone = lastTime.atZone(ZoneId.of("America/Mexico_City"))
                    val isCurrentTimeAfterCaptivePortalTime =
                        lastTimeWithZone.toInstant().plus(5, ChronoUnit.MINUTES) <= Instant.now()
                    if (isCurrentTimeAfterCaptivePortalTime) {
                        editor.putString("lastTimeCaptivePortal", formatter.format(Instant.now()))
                        editor.apply()
                        shouldCheck = true
                    }
                } else {
                    // No stored time, as on first use: record now and allow the check.
                    editor.putString("lastTimeCaptivePortal", formatter.format(Instant.now()))
                    editor.apply()
                    shouldCheck = true
                }
            } else {
                // Older APIs parse and format in the device's default locale and zone.
                val formatter = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                if (lastTimeCaptivePortal.isNullOrEmpty().not()) {
                    val lastTime = formatter.parse(lastTimeCaptivePortal)
                    // Adds one hour to the stored time; the check passes once that moment is not
                    // after now.
                    val lastTimeWithOneHourLess = addHours(lastTime, 1)
                    val isCurrentTimeAfterCaptivePortalTime = lastTimeWithOneHourLess.compareTo(Date()) <= 0
                    if (isCurrentTimeAfterCaptivePortalTime) {
                        editor.putString("lastTimeCaptivePortal", formatter.format(Date()))
                        editor.apply()
                        shouldCheck = true
                    }
                } else {
                    editor.putString("lastTimeCaptivePortal", formatter.format(Date()))
                    editor.apply()
                    shouldCheck = true
                }
            }
        } catch (e: Exception) {
            // any failure while reading or storing the timestamp allows the check
            shouldCheck = true
        }

        return shouldCheck
    }

    /**
     * Uses a Calendar in the default zone, so the hour is added in local wall-clock terms.
     */
    private fun addHours(date: Date, hours: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.HOUR_OF_DAY, hours)
        return calendar.time
    }

    /**
     * The coroutine on Dispatchers.Default only subscribes; the request itself runs on the io
     * scheduler, and the error and completion lambdas are empty.
     */
    private fun getPromotionsUser() {
        try {
            CoroutineScope(Dispatchers.Default).launch {
                aviableProductInteractor.getProductStatus()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Only codigoOperacion 0 updates IS_GOLD_CLIENT, setting it to
                                // isVideoBanking; any other code keeps the previous value.
                                if (it.codigoOperacion == 0) {
                                    if (it.isVideoBanking) {
                                        val setVideo = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
                                        setVideo.putBoolean("IS_GOLD_CLIENT", true)
                                        setVideo.apply()
                                        setVideo.commit()
                                    } else {
                                        val setVideo = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
                                        setVideo.putBoolean("IS_GOLD_CLIENT", false)
                                        setVideo.apply()
                                        setVideo.commit()
                                    }
                                }
                            }, {} , {})
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
