/*
 * Runs the login screen in one of two modes, chosen once from the stored EXIST_LOGIN flag.
 * Returning users get a password or biometric entry plus shortcut rows; first-time users get user,
 * password and QR activation. PresenterLogin does the login work and calls back through the
 * LoginView methods, which mostly start other activities or swap fragments in R.id.root_layout.
 * The biometric prompt may only open once location handling has settled: getLocation, the
 * "biometricKey" fragment result or the pre-M location stream reach onLocationReady, which sets
 * startupDone and re-renders. QR login passes through qrUser, which onActivityResult fills and
 * loginWithQr clears. The charge-by-QR shortcut checks for an account, then authenticates or picks
 * one, stores it and opens the receiver QR screen once the view is restored.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import ObmeVia.accounts2.AccountRepository
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback as AuthenticateListener
import ObmeVia.AuthTokenContracts.AuthResult as AuthenticationData
import ObmeVia.constants.AccountConstants
import ObmeVia.crypto.BiometricCryptoHelper
import ObmeVia.crypto.LoginRequest
import ObmeVia.crypto.QrLoginDecoder
import ObmeVia.config.DefaultUserAgentProvider as DeviceInfoProvider
import ObmeVia.dialog.LoadingDialogFragment as LoadingDialog
import ObmeVia.entity.ChargeAccountEntity
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.service12.LoginService as ApiClient
import ObmeVia.origin.OriginHolder
import ObmeVia.permissions.PermissionRequester
import ObmeVia.progress.ProgressView
import ObmeVia.location3.LocationClient as ReactiveLocationProvider
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.storage.ChargeAccountRepository
import ObmeVia.tooltip.Tooltip
import ObmeVia.version.AppVersionHelper
import com.google.zxing.integration.android.IntentIntegrator

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import rx.Observable

import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics as CollectQrEventTracker
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.accounts.data.analytics.QrPaymentAnalyticsV2 as QRPaymentEventTracker
import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTrackerV2
import mx.com.dradatro.bancadigital.accounts.presentation.fragmnet.FragmentAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.addFragmentWithBackStackFromFragment
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setInvisible
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialog
import mx.com.dradatro.bancadigital.configuration.presentation.StatusMessageFragment
import mx.com.dradatro.bancadigital.devicechange.data.analytics.RegistrationTracker as DeviceChangeEventTracker
import mx.com.dradatro.bancadigital.devicechange.data.analytics.DeviceChangeTracker
import mx.com.dradatro.bancadigital.devicechangeV2.presentation.view.DeviceChangeActivityV2
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity
import mx.com.dradatro.bancadigital.dontgostore.presentation.FragmentMigrationChoose
import mx.com.dradatro.bancadigital.elektra.MainActivity
import mx.com.dradatro.bancadigital.facerecognition.data.analytics.FaceRecognitionTrackerImpl as FaceRecognitionEventTracker
import mx.com.dradatro.bancadigital.facerecognition.data.analytics.FaceRecognitionTracker
import mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.ui.InactivityLockoutActivity
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.location.BaseGpsUtil
import mx.com.dradatro.bancadigital.location.LocationCache as LocationDataSource
import mx.com.dradatro.bancadigital.location.LocationEventLogger
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider as LocationRepository
import mx.com.dradatro.bancadigital.location.LocationState
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.analitics.TokenEventTracker
import mx.com.dradatro.bancadigital.login.data.analitics.TokenTracker
import mx.com.dradatro.bancadigital.login.data.analytics.LoginEventTracker
import mx.com.dradatro.bancadigital.login.data.analytics.LoginTracker
import mx.com.dradatro.bancadigital.login.data.analytics.NewLoginEventTracker
import mx.com.dradatro.bancadigital.login.data.analytics.NewLoginTracker
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTrackerImp as RecoveryPasswordEventTracker
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker
import mx.com.dradatro.bancadigital.login.data.analytics.SimpleLoginTracker
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway as LoginInteractor
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl as LoginInteractorImpl
import mx.com.dradatro.bancadigital.login.presentation.presenter.PresenterLogin
import mx.com.dradatro.bancadigital.login.presentation.view.ChambeadorActivity
import mx.com.dradatro.bancadigital.login.presentation.view.ErrorListener
import mx.com.dradatro.bancadigital.login.presentation.view.FragmentBottomsheet
import mx.com.dradatro.bancadigital.login.presentation.view.LoginView
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.RecoveryPasswordActivity
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationActivity
import mx.com.dradatro.bancadigital.migration.preactivation.ScanQrActivity
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationAnalytics as PreactivationEventTracker
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationTracker
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationsActivity
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.newsendmoney.NewSendMoneyActivity
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.AppsFlyerNewSendMoneyTracker as NewSendMoneyEventTracker
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.NewSendMoneyTracker
import mx.com.dradatro.bancadigital.payments.presentation.easy.EasyPayReadQRActivity
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.receivemoney.presentation.fragment.ViewReceiverQRFragment
import mx.com.dradatro.bancadigital.reset.presentation.ActivityReset
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bancadigital.token.presentation.TokenActivity
import mx.com.dradatro.bancadigital.utils.InputFilterProvider
import mx.com.dradatro.bancadigital.utils.extensions.clearErrorOnTextChange
import mx.com.dradatro.bancadigital.utils.extensions.getStringResource
import mx.com.dradatro.bancadigital.utils.extensions.validatePassword
import mx.com.dradatro.bancadigital.utils.extensions.validateUser
import mx.com.dradatro.bancadigital.utils.setOnClickListenerButton
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as the LoginView that PresenterLogin calls back, and as the OriginAccountListener that
 * receives the account picked in the QR-charge flow.
 */
class LoginFragment : Fragment(), LoginView,
    OriginAccountFragment.OriginAccountListener, ProgressView {

    /**
     * Assigned only in onAttach when the host implements ErrorListener. showUserAlias reads it, so
     * if the host does not implement it that call throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: ErrorListener
    /**
     * Chooses between the fingerprint layout (true) and the password layout (false). It starts as
     * hardware-and-enrolled in checkBiometricSupport, the btn_type_login toggle flips it, and
     * every biometric error or crypto failure sets it back to false.
     */
    private var biometricReady = false
    /**
     * Written by storeMockFlagOf from each location the pre-M stream delivers; no branch in this
     * class reads it.
     */
    private var isMockLocation = false
    /**
     * Raw QR payload awaiting login. It is set from ScanQrActivity's extra or a zxing scan, and
     * cleared at the start of loginWithQr so the location stream's filter does not submit the same
     * ticket again.
     */
    private var qrUser: String? = null
    /**
     * Fixed after onCreate. When false, updateLoginView hides btn_type_login and its divider, so
     * the user cannot switch to biometrics.
     */
    private var biometricSupported = false
    /**
     * Set only by onLocationReady. The biometric prompt is not opened automatically until it is
     * true, which keeps the prompt from appearing before the location permission or GPS screen has
     * been resolved.
     */
    private var startupDone = false
    /**
     * Raised by insertAccountProduct after the charge account is saved. It is consumed in
     * onViewStateRestored, so the receiver QR screen opens when this fragment's view comes back
     * from the back stack.
     */
    private var pendingQrShow = false
    /**
     * Read from the HIDE_DIALOG_FINGER argument; when true, updateLoginView and onLogout never
     * open the prompt on their own, and only the fingerprint icon or the toggle can.
     */
    private var hideFingerDialog = false
    /**
     * Makes presenter.onFirstResume run only on the first onResume of this instance.
     */
    private var resumedOnce = false
    /**
     * Set just before presenter.loginConcurrent so that showAccountState can tell the
     * device-change screen whether the login came from the returning-user layout.
     */
    private var comeFromConcurrent = false
    /**
     * Created in initBiometricCipher for each cipher-based prompt, and cleared in onRetryLogin on
     * N and later.
     */
    private var cryptoHelper: BiometricCryptoHelper? = null
    /**
     * Built anew on every startBiometricAuth call; authenticateWithCipher uses it, so it must not
     * run before startBiometricAuth assigns it.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * Created once in createBiometricDialog from onViewCreated and reused by showBiometricAlert,
     * which only configures and shows it.
     */
    private lateinit var biometricAlertDialog: AlertDialog
    /**
     * Optional host hook; a null value means getLocation silently skips opening the location
     * screen.
     */
    private var callbackListener: LocationCallback? = null
    private lateinit var gpsUtilClass: BaseGpsUtil
    /**
     * The AuthenticateDialogFragment most recently shown by showChargeAuthenticateDialog;
     * closeDialogs dismisses it.
     */
    private var authDialog: AuthenticateDialogFragment? = null
    /**
     * Pre-M location and QR pipeline. It is replaced on each startLocationUpdates call and
     * unsubscribed in onDestroyView.
     */
    private var locationSubscription: Subscription? = null

    /**
     * Default preferences read through the application context, so the fragment does not need to
     * be attached when the lazy value first resolves.
     */
    private val sharedPreference: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()) }
    private val loadingDialog by lazy { LoadingDialog() }
    /**
     * Lazy because the presenter needs requireContext(); its first use is presenter.start() in
     * onCreate, after attachment.
     */
    private val presenter by lazy { PresenterLogin(requireContext(), this) }
    /**
     * Evaluated in the constructor, which forces sharedPreference early. It fixes the layout, the
     * biometric check and the view-setup branch for the whole life of this instance.
     */
    private val existingLogin = sharedPreference.getBoolean("EXIST_LOGIN", false)
    private val myHandler by lazy { Handler() }
    /**
     * Stays true until showInfo receives a non-empty name. It decides whether include_one may be
     * shown and which screen the recover-password link opens.
     */
    private var noNameUser = true

    companion object {
        val TAG: String? = LoginFragment::class.java.canonicalName
        /**
         * Request codes of this fragment's own startActivityForResult calls.
         * IntentIntegrator.parseActivityResult returns null for codes other than the zxing one, so
         * these arrive in onActivityResult's null branch.
         */
        private const val scanQrRequestCode = 1001
        private const val htmlRequestCode = 1002
        private const val gpsRequestCode = 1003
    }

    /**
     * Implemented by the host to show the location permission or GPS screen. getLocation passes
     * fromProvider = true when GPS is off and the default false when the permission is missing.
     */
    interface LocationCallback {
        fun openLocationFragment(fromProvider: Boolean = false)
    }

    /**
     * Renders the returning-user layout from biometricReady, and opens the prompt when the
     * fingerprint layout is shown, location has settled and the argument does not suppress it. The
     * isAdded and context check lets it be called from biometric callbacks that arrive after
     * detachment.
     */
    private fun updateLoginView() {
        if (!this.isAdded || this.context == null) return
        if (!biometricSupported) {
            requireView().findViewById<Button>(R.id.btn_type_login).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_divider_button).visibility = View.GONE
        }

        NewLoginEventTracker(requireContext()).trackNewLoginEvent(NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_4)
        if (biometricReady) {
            showFingerprintLayout()
            if (startupDone && !hideFingerDialog) {
                startBiometricAuth()
            }
        } else {
            showPasswordOnlyLayout()
        }
    }

    /**
     * Biometric support is only checked for returning users, so on the first-time layout
     * biometricReady and biometricSupported stay false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("login::onCreate")
        presenter.start()
        gpsUtilClass = BaseGpsUtil()
        if (existingLogin) {
            checkBiometricSupport()
        }
        arguments?.let { args ->
            hideFingerDialog = args.getBoolean("HIDE_DIALOG_FINGER")
        }
    }

    /**
     * The two layouts carry different view IDs (edit_c_password versus edit_user and
     * edit_password), so every later findViewById has to follow the same existingLogin branch.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (existingLogin) {
            inflater.inflate(R.layout.fragment_login_concurrent, container, false)
        } else {
            inflater.inflate(R.layout.fragment_login, container, false)
        }
    }

    /**
     * Both casts are optional: a host that implements neither interface leaves callback
     * uninitialized and callbackListener null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ErrorListener) callback = context
        if (context is LocationCallback) callbackListener = context
    }

    /**
     * startLocationUpdates does work only below Android M, so on newer devices this resume just
     * resets state and logs network details.
     */
    override fun onResume() {
        super.onResume()
        println("login::onResume")
        startLocationUpdates()
        // Reset on every resume, not just the first, so any reload request left by an earlier
        // session is dropped while the login screen is showing.
        FragmentAccount.reloadPending = false
        if (!resumedOnce) {
            resumedOnce = true
            presenter.onFirstResume()
        }
        if (sharedPreference.getBoolean("ShowBadge", false)) {
            requireView().findViewById<TextView>(R.id.elektraBadge).visibility = View.VISIBLE
        }
        // Connection details are only written to the crash log, and any failure to read them is
        // ignored so the resume cannot fail.
        try {
            val conSpeed = Utils.getConnectionSpeed(requireContext()).toString()
            val signal = Utils.getWifiSignal(requireContext()).toString()
            val dns = Utils.getDns(requireContext())
            FirebaseCrashlytics.getInstance().apply {
                log("Speed: $conSpeed")
                log("WiFi: $signal")
                log("DNS: $dns")
            }
        } catch (_: Exception) {}
    }

    /**
     * Order matters: the alert dialog must exist before any biometric code can call
     * showBiometricAlert, and getLocation may call onLocationReady, which re-renders the login
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createBiometricDialog()
        getLocation()
        if (existingLogin) {
            setupBadge()
            Utils.setStatusBarColor(requireActivity(), R.color.green_dropdown_open, 0)
            requireView().findViewById<TextView>(R.id.txv_c_app_version).apply {
                text = "2.5.6"
                setOnLongClickListener { AppVersionHelper.showInfo(requireContext()); true }
            }
            NewLoginEventTracker(requireContext()).trackNewLoginEvent(NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_2)
            // Greeting and user info come back through showInfo, which runs initLoginConcurrent;
            // the returning-user listeners are therefore wired only after the presenter replies.
            presenter.requestGreeting()
            presenter.requestUserInfo()
        } else {
            Utils.setStatusBarColor(requireActivity(), R.color.sds_color_separator, 0)
            requireView().findViewById<TextView>(R.id.txv_app_version).apply {
                text = "2.5.6"
                setOnLongClickListener { AppVersionHelper.showInfo(requireContext()); true }
            }
            initNotConcurrent()
        }
        // Registers the "biometricKey" result listener, whose only effect is onLocationReady, so a
        // location screen that returns this result releases the biometric prompt.
        showBiometricAfterLocationDialog()
    }

    /**
     * pendingQrShow is raised when an account is picked in OriginAccountFragment. Opening the
     * receiver QR screen here waits until this fragment's view is restored, which happens when the
     * back stack returns to it.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (pendingQrShow) {
            launchChargeFlow()
            pendingQrShow = false
        }
    }

    /**
     * showLoading runs first for every result, so each branch either hands off to a flow that
     * hides it or hides it itself. Example: the user backs out of ScanQrActivity with
     * RESULT_CANCELED, no branch matches and hideLoading runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        showLoading()
        if (result == null) {
            if (requestCode == scanQrRequestCode && resultCode == Activity.RESULT_OK) {
                // The non-null assertion relies on ScanQrActivity always returning data with
                // RESULT_OK.
                qrUser = data!!.getStringExtra(ScanQrActivity.getResultExtraKey())
                qrLoginWithGps()
            } else if (requestCode == htmlRequestCode) {
                // Returning from the HTML viewer opened by onUnlockRequested continues into the
                // logged-in flow whatever its result code was.
                onRetryLogin()
            } else {
                hideLoading()
            }
        } else {
            // Only stores the zxing contents. Below M, the location stream in startLocationUpdates
            // picks them up on its next location.
            qrUser = result.contents
        }
    }

    /**
     * Unsubscribing stops the pre-M stream from calling loginWithQr, which uses requireView(),
     * after the view is gone.
     */
    override fun onDestroyView() { super.onDestroyView(); locationSubscription?.unsubscribe() }

    override fun onAccountProductSelected(accountProduct: AccountProduct?) = insertAccountProduct(accountProduct)

    /**
     * Only isBienestar users are redirected, to MigrationsActivity with no token, and the login
     * activity is finished; for any other user the call does nothing.
     */
    override fun setUserStatus(nameuser: String, isBienestar: Boolean) {
        if (isBienestar) {
            val intent = Intent(activity, MigrationsActivity::class.java).apply {
                putExtra("NAME_USER", nameuser)
                putExtra("HAS_TOKEN", false)
                putExtra("isBienestar", isBienestar)
            }
            startActivity(intent)
            requireActivity().finish()
        }
    }

    override fun showLoading() {
        // The isAdded check keeps a second show of the same DialogFragment instance from throwing
        // while it is already on screen.
        if (!loadingDialog.isAdded) loadingDialog.show(requireActivity().supportFragmentManager, LoadingDialog.TAG)
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * openPreactivation, openPreactivationMigration, onReady and returnToLanding all open
     * PreactivationActivity, differing only in the flow value, and all finish the host so back
     * does not return to login.
     */
    override fun openPreactivation() {
        val intent = Intent(activity, PreactivationActivity::class.java).apply {
            putExtra(PreactivationActivity.getFlowKey(), PreactivationActivity.getActivationFlow())
        }
        startActivity(intent)
        requireActivity().finish()
    }

    override fun openPreactivationMigration() {
        val intent = Intent(context, PreactivationActivity::class.java).apply {
            putExtra(PreactivationActivity.getFlowKey(), PreactivationActivity.getMigrationFlow())
        }
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Unlike the preactivation routes, this keeps the login activity alive beneath the
     * device-change screen.
     */
    override fun showAccountState(nameuser: String, phone: String, isKycActive: Boolean, newPass: Boolean) {
        val intent = Intent(activity, DeviceChangeActivityV2::class.java).apply {
            putExtra("NAME_USER", nameuser)
            putExtra("PHONE_USER", phone)
            putExtra("NEW_PASS", newPass)
            putExtra("COME_FROM_CONCURRENT", comeFromConcurrent)
        }
        startActivity(intent)
    }

    /**
     * Both lockout callbacks open the same InactivityLockoutActivity. showAlert sends only the
     * user under its search key and does not forward the message; showWarning sends the message
     * and folio.
     */
    override fun showAlert(message: String, user: String) {
        startActivity(Intent(requireContext(), InactivityLockoutActivity::class.java).apply {
            putExtra("INACTIVITY_VALUE_LOCKOUT_SEARCH", user)
        })
    }

    override fun showWarning(message: String, folio: String) {
        startActivity(Intent(requireContext(), InactivityLockoutActivity::class.java).apply {
            putExtra("INACTIVITY_MESSAGE_ERROR", message)
            putExtra("INACTIVITY_FOLIO_ERROR", folio)
        })
    }

    /**
     * Runs only while the host activity is alive. It refreshes the last known location before the
     * dialog, and any failure is recorded to the crash log instead of being thrown to the
     * presenter.
     */
    override fun showFakeLocationMessage() {
        try {
            if (!requireActivity().isDestroyed && !requireActivity().isFinishing && context != null) {
                getLastKnownLocation()
                LocationEventLogger().trackEvent(requireContext(), "Login", "fakeLocationMessage")
                requireActivity().showErrorFragmentDialog(
                    "Permiso de ubicación ",
                    requireContext().getString(R.string.location_is_fake),
                    finish = true,
                    text_btn = "ACEPTAR",
                    action = { dialog ->
                        LocationEventLogger().trackEvent(requireContext(), "Login", "fakeLocationContinue")
                        dialog?.dismiss()
                    },
                    onClose = { }
                )
            }
        } catch (e: Exception) { FirebaseCrashlytics.getInstance().recordException(e) }
    }

    /**
     * Skipped when the fragment is detached, because requireContext would throw.
     */
    override fun showDialog(message: String, title: String) {
        if (this.isAdded)
            Utils.showAlertDialog(requireContext(),
                title, message, getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * Hands the LogIn result and the entered credentials to FragmentMigrationChoose. The
     * transaction is added to the back stack so back returns to this screen.
     */
    override fun onLoginSuccess(login: LogIn, value1: String, value2: String) {
        val bundle = Bundle().apply {
            putSerializable("data", login); putString("user", value1)
            putString("pass", value2); putString("name_user", login.nombre)
        }
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, FragmentMigrationChoose.newInstance(bundle))
            .addToBackStack(FragmentMigrationChoose.tag)
            .commit()
    }

    override fun onLoginCompleted(login: LogIn, user: String, pass: String) {
        val bundle = Bundle().apply {
            putSerializable("data", login); putString("user", user); putString("pass", pass)
        }
        startActivity(Intent(activity, DontGoStoreActivity::class.java).putExtras(bundle))
    }

    /**
     * Clears the credential fields of whichever layout is inflated. Exceptions, such as a view
     * that is not available yet, are swallowed.
     */
    override fun showProgress() {
        try {
            if (existingLogin) requireView().findViewById<EditText>(R.id.edit_c_password).setText("")
            else {
                requireView().findViewById<EditText>(R.id.edit_user).setText("")
                requireView().findViewById<EditText>(R.id.edit_password).setText("")
            }
        } catch (e: Exception) {}
    }

    /**
     * noNameUser must be updated before initLoginConcurrent, because updateIncludeOneVisibility
     * and the recover-password listener both read it.
     */
    override fun showInfo(greeting: String, nameUser: String?) {
        requireView().findViewById<TextView>(R.id.label_c_greeting).text = greeting
        if (!nameUser.isNullOrEmpty()) {
            noNameUser = false
            requireView().findViewById<TextView>(R.id.tv_name_user).text = nameUser
        }
        initLoginConcurrent()
    }

    /**
     * Codes 1 and 2 open cash-out with the default or the second option, and 3 opens QR payment
     * with the given icu. Any other code does nothing.
     */
    override fun showErrorCode(errorCode: Int, icu: String) {
        when (errorCode) {
            1 -> CashOutActivity.openActivity(requireActivity())
            2 -> CashOutActivity.openActivity(requireActivity(), option = 2)
            3 -> {
                startActivity(Intent(context, EasyPayReadQRActivity::class.java).apply {
                    putExtras(Bundle().apply {
                        putInt("tipoQR", 0)
                        putBoolean("isElektra", true)
                        putString("icu", icu)
                        putString("NAME_USER", presenter.getUserName())
                    })
                })
                LoginEventTracker(context).trackLoginEvent(LoginTracker.LoginEvent.LOGIN_TAG_15)
            }
        }
    }

    /**
     * Needs the host to implement ErrorListener, because callback is assigned only in that case.
     */
    override fun showUserAlias(nameUser: String) {
        callback.showError(presenter.getUserName(), nameUser)
    }

    /**
     * Only "1" (suspended) and "3" (blocked) fill the bundle. Any other folio still replaces the
     * root layout with a StatusMessageFragment, but with empty arguments.
     */
    override fun showTitle(numFolio: String) {
        val bundle = Bundle()
        if (numFolio == "1") {
            FaceRecognitionEventTracker(requireContext()).trackFaceRecognitionEvent(FaceRecognitionTracker.FaceRecognitionEvent.TAG_13)
            bundle.putString("TITLE", getString(R.string.suspended_folio, presenter.getUserName()))
            bundle.putString("SUBTITLE", getString(R.string.warning_block_one))
            bundle.putString("TITLEBTN", "ACEPTAR")
            bundle.putBoolean("SHOW_IMAGE", true)
            bundle.putInt("IDIMAGE", if (BadApplication.themeMode == 0) R.drawable.ic_suspended_app else R.drawable.ic_suspended_app_dark)
        }
        if (numFolio == "3") {
            FaceRecognitionEventTracker(requireContext()).trackFaceRecognitionEvent(FaceRecognitionTracker.FaceRecognitionEvent.TAG_15)
            bundle.putString("TITLE", getString(R.string.blocked_folio, presenter.getUserName()))
            bundle.putString("SUBTITLE", getString(R.string.warning_not_identity))
            bundle.putString("TITLEBTN", "ACEPTAR")
            bundle.putBoolean("SHOW_IMAGE", true)
            bundle.putInt("IDIMAGE", if (BadApplication.themeMode == 0) R.drawable.ic_blocked_orange else R.drawable.ic_blocked_orange_dark)
        }
        val fragment = StatusMessageFragment.newInstance().apply { arguments = bundle }
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, StatusMessageFragment.TAG).commit()
    }

    /**
     * The label swap changes what ll_new opens: actionOptionsLogin sends the user to
     * ChambeadorActivity only while the label contains R.string.label_new, otherwise to
     * openSuperApp. include_one is shown here whatever noNameUser is.
     */
    override fun onSessionExpired() {
        if (sharedPreference.getBoolean("android_DBMShowsSupperAppButton", false)) {
            requireView().findViewById<TextView>(R.id.tv_label_button_new).text = getString(R.string.label_super_app)
            requireView().findViewById<LottieAnimationView>(R.id.lav_assistant).apply {
                imageAssetsFolder = "assets/"
                setAnimation(if (BadApplication.themeMode == 0) "login_new_baz.json" else "login_new_baz_dark.json")
                // A repeat count of -1 is the library's infinite value, so the animation loops
                // until the view goes away.
                repeatCount = -1
                playAnimation()
            }
            requireView().findViewById<ImageView>(R.id.super_app_test).visibility = View.GONE
            requireView().findViewById<View>(R.id.include_one).visibility = View.VISIBLE
        }
    }

    override fun onUnlockRequested() {
        val url = requireContext().resources.getString(R.string.product_sheet_app_elektra_url)
        val title = requireContext().resources.getString(R.string.product_sheet_app_elektra_title)
        // The result returns through onActivityResult with htmlRequestCode, which calls
        // onRetryLogin.
        startActivityForResult(
            Intent(activity, HtmlViewerActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putBoolean("comeFromEkt", true)
                    putString(HtmlViewerActivity.getTitleKey(), title)
                    putString(HtmlViewerActivity.getUrlKey(), url)
                })
            },
            htmlRequestCode
        )
    }

    /**
     * Marks the session as logged in, resets two list preferences, drops the biometric crypto
     * helper and replaces this activity with NavigationButtonActivity. Any failure is recorded to
     * the crash log and leaves the user on the login screen.
     */
    override fun onRetryLogin() {
        BadApplication.setLogged(true)
        try {
            PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit().apply {
                putBoolean("isFilterAvisos", false)
                putBoolean("hasSeenMovements", false)
                apply()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { cryptoHelper?.clear() }
            startActivity(Intent(requireActivity(), NavigationButtonActivity::class.java).apply {
                putExtra("isLogin", true)
            })
            requireActivity().finish()
        } catch (e: Exception) { FirebaseCrashlytics.getInstance().recordException(e) }
    }

    override fun onLogout() {
        if (biometricReady && startupDone && !hideFingerDialog) {
            startBiometricAuth()
        }
    }

    /**
     * Builds a new interactor graph on every read (session store, API client, repository, location
     * sources and device info), so callers that need a single instance must keep the returned
     * value.
     */
    val loginDomain: LoginInteractor
        get() {
            val sessionData = SessionDataRepositoryImpl()
            val apiClient = ApiClient.Builder(sessionData).build()
            val repository = LogInRepositoryImpl(apiClient)
            val locationDataSource = LocationDataSource()
            val locationRepository = LocationRepository(context, locationDataSource)
            val deviceInfo = DeviceInfoProvider()
            return LoginInteractorImpl(repository, sessionData, locationRepository, deviceInfo)
        }

    /**
     * Reports the attachment state of this fragment, not whether biometrics are available or
     * enrolled.
     */
    override val isBiometricEnabled: Boolean get() = isAdded

    override fun onReady() {
        val intent = Intent(context, PreactivationActivity::class.java).apply {
            putExtra(PreactivationActivity.getFlowKey(), PreactivationActivity.getReadyFlow())
        }
        startActivity(intent)
        requireActivity().finish()
    }

    override fun returnToLanding() {
        val intent = Intent(context, PreactivationActivity::class.java).apply {
            putExtra(PreactivationActivity.getFlowKey(), PreactivationActivity.getLandingFlow())
        }
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Action 0 hides the loading dialog, and 1 dismisses it and shows it again without a tag; any
     * other value is ignored.
     */
    override fun onDialogResult(action: Int) {
        when (action) {
            0 -> loadingDialog.dismiss()
            1 -> {
                loadingDialog.dismiss()
                loadingDialog.show(requireActivity().supportFragmentManager, null)
            }
        }
    }

    override fun onClose() {
        closeDialogs()
    }

    /**
     * The charge authentication has passed, so the auth dialog and loader are closed before the
     * origin account picker is pushed.
     */
    override fun onChargeValidated() {
        closeDialogs()
        showOriginAccountSelection()
    }

    /**
     * Dismisses only authDialog, the dialog set by showChargeAuthenticateDialog, not one opened by
     * showAuthenticateDialog.
     */
    private fun closeDialogs() {
        println("close metho")
        onDialogResult(0)
        authDialog?.dismiss()
    }

    /**
     * The single point where startupDone becomes true. For returning users it re-renders at once,
     * which may open the biometric prompt.
     */
    private fun onLocationReady() {
        startupDone = true
        if (existingLogin) {
            updateLoginView()
        }
    }

    /**
     * qrUser is cleared first whatever the outcome, so a bad ticket is not retried on the next
     * location update. A null result or one without a user shows the same invalid-ticket dialog,
     * and the loader is hidden on every path.
     */
    private fun loginWithQr(loginQR: LoginRequest?) {
        qrUser = null
        if (loginQR != null) {
            if (loginQR.user != null) {
                requireView().findViewById<EditText>(R.id.edit_user).setText(loginQR.user)
                requireView().findViewById<EditText>(R.id.edit_password).setText(loginQR.password)
                // The third argument marks the login as coming from a QR ticket rather than typed
                // credentials.
                presenter.login(loginQR.user, loginQR.password, true)
            } else {
                showDialog("El ticket es inválido", "")
            }
        } else {
            AppLogger.logError(TAG, "Qr scanner failure")
            showDialog("El ticket es inválido", "")
        }
        hideLoading()
    }

    /**
     * The dialog theme follows BadApplication.themeMode: 0 selects the light Material dialog and
     * any other value the dark one.
     */
    private fun createBiometricDialog() {
        biometricAlertDialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(
                requireContext(),
                if (BadApplication.themeMode == 0) android.R.style.Theme_Material_Light_Dialog_NoActionBar
                else android.R.style.Theme_Material_Dialog_NoActionBar
            ).create()
        } else {
            AlertDialog.Builder(requireContext()).create()
        }
    }

    /**
     * Resets the recovery flow's started flag before launching it; nothing is tracked or started
     * if the fragment has no context.
     */
    private fun openRecoveryPassword() {
        RecoveryPasswordActivity.setFlowStarted(false)
        context?.let { wrappedContext ->
            RecoveryPasswordEventTracker(wrappedContext)
                .trackRecoveryEvent(event = RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_0)
            startActivity(Intent(wrappedContext, RecoveryPasswordActivity::class.java))
        }
    }

    /**
     * With androidShowNewSendMoneyFlow on (its default), withdraw and token rows are hidden and
     * reached from the ll_more bottom sheet. With it off, send and ll_more are hidden and
     * ll_charge is shown.
     */
    private fun setupBadge() {
        if (sharedPreference.getBoolean("ShowBadge", false))
            requireView().findViewById<TextView>(R.id.elektraBadge).visibility = View.VISIBLE
        if (sharedPreference.getBoolean("androidShowNewSendMoneyFlow", true)) {
            requireView().findViewById<LinearLayout>(R.id.ll_new).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_send).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_pay).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_withdraw).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_token).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.ll_more).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_new).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_send).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_pay).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.ll_more).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_charge).visibility = View.VISIBLE
        }
    }

    // True when an allowed charge account exists or one was stored locally
    private fun hasChargeAccount(): Boolean {
        val accountRepository = AccountRepository(SessionDataRepositoryImpl())
        val chargeAccountRepository = ChargeAccountRepository()
        val allowed = accountRepository.getAccountAllowed()
        val storedAccount = chargeAccountRepository.getAccount(0L)?.toBlocking()?.first()
        if (allowed != null && !allowed.accountNumber.isNullOrEmpty()) {
            return true
        }
        return storedAccount != null
    }

    /**
     * Called from showInfo once the presenter has answered. It wires the returning-user controls
     * and then renders, which may open the biometric prompt.
     */
    private fun initLoginConcurrent() {
        actionOptionsLogin()
        updateIncludeOneVisibility()
        requireView().findViewById<EditText>(R.id.edit_c_password).filters = InputFilterProvider().filters
        // The Next action on the password keyboard runs the same path as tapping continue,
        // including validation.
        requireView().findViewById<EditText>(R.id.edit_c_password)
            .setOnEditorActionListener { _, actionId, _ -> if (actionId != EditorInfo.IME_ACTION_NEXT) false else { requireView().findViewById<Button>(R.id.btn_c_continue).performClick(); true } }
        requireView().findViewById<Button>(R.id.btn_c_continue).setOnClickListenerButton {
            KeyboardUtils.hideKeyboard(requireActivity())
            if (requireView().findViewById<TextInputLayoutPerson>(R.id.tl_c_password).validatePassword(requireContext())) {
                showLoading()
                LoginEventTracker(context).trackLoginEvent(LoginTracker.LoginEvent.LOGIN_TAG_5)
                NewLoginEventTracker(requireContext()).trackNewLoginEvent(NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_3)
                // Set before the login call so that a device-change result from this attempt
                // carries COME_FROM_CONCURRENT = true.
                comeFromConcurrent = true
                presenter.loginConcurrent(requireView().findViewById<EditText>(R.id.edit_c_password).text.toString())
            }
        }
        // Switches between the fingerprint and password layouts. Turning biometrics on here opens
        // the prompt immediately if startupDone is true and the argument does not suppress it.
        requireView().findViewById<Button>(R.id.btn_type_login).setOnClickListenerButton {
            if (biometricReady) {
                biometricReady = false
                updateLoginView()
            } else {
                biometricReady = true
                updateLoginView()
            }
        }
        requireView().findViewById<TextView>(R.id.label_recover_password).setOnClickListenerButton {
            LoginEventTracker(context).trackLoginEvent(LoginTracker.LoginEvent.LOGIN_TAG_6)
            // With no known user name, the recovery flow opens after the presenter is told; with a
            // name, ActivityReset opens with its reset action instead.
            if (noNameUser) { presenter.onRecoverPassword(); openRecoveryPassword() }
            else startActivity(Intent(activity, ActivityReset::class.java).apply { action = ActivityReset.getResetAction() })
        }
        requireView().findViewById<ImageView>(R.id.iv_fingerprint).setOnClickListenerButton { startBiometricAuth() }
        updateLoginView()
        requireView().findViewById<TextInputLayoutPerson>(R.id.tl_c_password).clearErrorOnTextChange()
    }

    /**
     * The cipher is bound to the keystore key so the prompt's success can be tied to that key.
     * KeyPermanentlyInvalidatedException extends InvalidKeyException, so its catch must come
     * first, or the invalidated-key message would be replaced by a silent switch to the password
     * layout.
     */
    private fun authenticateWithCipher(cipher: Cipher, key: SecretKey) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key)
            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        } catch (e: KeyPermanentlyInvalidatedException) {
            // This case keeps the current layout and only informs the user, while the other two
            // failures move to password entry.
            showBiometricAlert(getString(R.string.biometric_change))
        } catch (e: IllegalBlockSizeException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            biometricReady = false
            updateLoginView()
        } catch (e: InvalidKeyException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            biometricReady = false
            updateLoginView()
        }
    }

    private fun getLastKnownLocation() {
        gpsUtilClass.getLastLocation { }
    }

    /**
     * Wires the first-time layout: typed login, QR activation through ScanQrActivity, data
     * recovery and the help tooltip.
     */
    private fun initNotConcurrent() {
        NewLoginEventTracker(requireContext()).trackNewLoginEvent(NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG)
        requireView().findViewById<Button>(R.id.btn_continue).text = getString(R.string.btn_into)
        requireView().findViewById<TextView>(R.id.btn_sec_continue).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.edit_password).filters = InputFilterProvider().filters
        requireView().findViewById<EditText>(R.id.edit_user).filters = InputFilterProvider().filters
        requireView().findViewById<EditText>(R.id.edit_user).setOnClickListener {
            DeviceChangeEventTracker(context).trackDeviceChangeEvent(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_9)
        }
        requireView().findViewById<EditText>(R.id.edit_password).setOnClickListener {
            DeviceChangeEventTracker(context).trackDeviceChangeEvent(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_10)
        }
        requireView().findViewById<EditText>(R.id.edit_password).setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_NEXT) false else {
                requireView().findViewById<Button>(R.id.btn_continue).performClick(); true
            }
        }
        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListenerButton {
            KeyboardUtils.hideKeyboard(requireActivity())
            // Both fields must pass validation; the password is only checked when the user field
            // is valid.
            if (requireView().findViewById<TextInputLayoutPerson>(R.id.tl_name_user).validateUser(requireContext()) &&
                requireView().findViewById<TextInputLayoutPerson>(R.id.tl_password).validatePassword(requireContext())) {
                showLoading()
                NewLoginEventTracker(requireContext()).trackNewLoginEvent(NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_1)
                presenter.login(requireView().findViewById<EditText>(R.id.edit_user).text.toString(), requireView().findViewById<EditText>(R.id.edit_password).text.toString())
                DeviceChangeEventTracker(context).trackDeviceChangeEvent(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_6)
            }
        }
        requireView().findViewById<TextView>(R.id.label_activate).setOnClickListenerButton {
            val intent = Intent(context, ScanQrActivity::class.java)
            PreactivationEventTracker(requireContext())
                .trackPreactivationEvent(PreactivationTracker.PreactivationEvent.PREACTIVATION_EVENT_2)
            // The scanned ticket comes back through onActivityResult with scanQrRequestCode.
            startActivityForResult(intent, scanQrRequestCode)
        }
        requireView().findViewById<TextView>(R.id.label_recover_startup_data).setOnClickListenerButton {
            LoginEventTracker(context).trackLoginEvent(LoginTracker.LoginEvent.LOGIN_TAG_2)
            openRecoveryPassword()
        }
        requireView().findViewById<TextInputLayoutPerson>(R.id.tl_name_user).clearErrorOnTextChange()
        requireView().findViewById<TextInputLayoutPerson>(R.id.tl_password).clearErrorOnTextChange()
        requireView().findViewById<ImageView>(R.id.home_help).setOnClickListener {
            Tooltip.Builder(requireView().findViewById<ImageView>(R.id.home_help),
                if (BadApplication.themeMode == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark)
                .setCancelable(true).setDismissOnClick(false).setText(getString(R.string.lbl_help_user)).show()
        }
    }

    /**
     * Always returns true, so as a filter it records each location's mock flag without dropping
     * any emission.
     */
    private fun storeMockFlagOf(location: Location): Boolean {
        isMockLocation = location.isFromMockProvider
        return true
    }

    /**
     * Adds the receiver QR screen on the back stack on top of the login view.
     */
    private fun launchChargeFlow() {
        val fragment = ViewReceiverQRFragment.newInstance(true)
        requireActivity().addFragmentWithBackStackFromFragment(fragment, R.id.root_layout, addToBackStack = true)
    }

    /**
     * Both flags get the same value, hardware present and at least one biometric enrolled, so a
     * device lacking either starts on the password layout with no toggle.
     */
    private fun checkBiometricSupport() {
        val hasHardware = Utils.isBiometricHardwareAvailable(requireContext())
        val hasEnrolled = Utils.hasBiometricEnrolled(requireContext())
        biometricReady = hasHardware && hasEnrolled
        biometricSupported = hasHardware && hasEnrolled
    }

    /**
     * OriginAccountFragment reports the choice back through onAccountProductSelected on this
     * fragment. CHARGE_QUALIFIERS limit which accounts it may offer.
     */
    private fun showOriginAccountSelection() {
        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", "Cobrar con QR")
        bundle.putString("SUBTITLE_QUESTION", "¿Desde qué cuenta cobras?")
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
        bundle.putInt("TOTAL_STEP_PB", 1)
        bundle.putBoolean("KEY_PARAM_ORIGIN_ACCOUNT_IS_SHORTCUT", true)
        bundle.putStringArray("ACCOUNT_QUALIFIERS", AccountConstants.CHARGE_QUALIFIERS)
        bundle.putBoolean("KEY_PARAM_ORIGIN_ACC_IS_CHARGE_QR", true)
        val fragment = OriginAccountFragment.newInstance()
        fragment.arguments = bundle
        fragment.setListener(this)
        requireActivity().addFragmentWithBackStackFromFragment(fragment, R.id.root_layout, addToBackStack = true)
    }

    /**
     * From M on, location is settled through BaseGpsUtil. A missing permission opens the location
     * screen only if it was never asked for before, and in that case onLocationReady is not called
     * here. Disabled GPS opens it with fromProvider = true, and enabled GPS is ready at once.
     * Below M the reactive stream is used instead.
     */
    private fun getLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val isPermissionAlreadyAsked = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                .getBoolean("IS_PERMISSION_ASKED", false)
            gpsUtilClass.checkLocationState { state ->
                if (state is LocationState.PermissionState) {
                    if (!isPermissionAlreadyAsked && !state.isPermissionOn) callbackListener?.openLocationFragment()
                } else if (state is LocationState.GpsState) {
                    if (!state.isGpsOn) callbackListener?.openLocationFragment(true)
                    else onLocationReady()
                }
            }
        } else startLocationUpdates()
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Below M only; from M on, getLocation and the location screen handle location and this
        // method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            locationSubscription?.unsubscribe()
            val locationProvider = ReactiveLocationProvider(requireActivity())
            val request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setNumUpdates(5)
                .setInterval(100)
            // takeWhile ends the stream at the first denied permission, so no settings check or
            // location request follows a refusal.
            locationSubscription = PermissionRequester(requireActivity())
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .takeWhile { granted -> granted }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    locationProvider.checkLocationSettings(
                        LocationSettingsRequest.Builder().addLocationRequest(request).build()
                    )
                }
                .doOnNext { locationResult ->
                    val status = locationResult.status
                    // When settings need changing, the resolution screen opens but the stream
                    // still goes on to request locations.
                    if (status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try { locationResult.status.startResolutionForResult(requireActivity(), gpsRequestCode) }
                        catch (ex: IntentSender.SendIntentException) { AppLogger.logException(TAG, "Error opening settings activity.", ex) }
                    }
                }
                .flatMap { locationProvider.getUpdatedLocation(request) }
                .filter { location -> storeMockFlagOf(location) }
                .filter { qrUser != null }
                .flatMap {
                    Observable.fromCallable { QrLoginDecoder.parseQrRecord(qrUser) }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loginQR -> loginWithQr(loginQR) }, { e ->
                    FirebaseCrashlytics.getInstance().recordException(e)
                    // The isAdded guard keeps dismiss from running on a loading dialog that was
                    // never shown.
                    if (loadingDialog.isAdded) hideLoading()
                })
        }
    }

    /**
     * include_one is shown only when the presenter does not hide it and a user name is known.
     * Otherwise it becomes INVISIBLE, so it keeps its space in the layout.
     */
    private fun updateIncludeOneVisibility() {
        if (!presenter.isIncludeOneHidden() && !noNameUser) {
            requireView().findViewById<View>(R.id.include_one).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.include_one).visibility = View.INVISIBLE
        }
    }

    /**
     * Decoding runs on Dispatchers.Default and loginWithQr resumes on the main thread. The scope
     * is not tied to the fragment, so it outlives onDestroyView.
     */
    private fun qrLoginWithGps() {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            qrUser?.let {
                loginWithQr(decryptQrSuspended())
            }
        }
    }

    /**
     * Reads qrUser on the Default dispatcher at the moment it runs, not at launch time.
     */
    suspend fun decryptQrSuspended(): LoginRequest? = withContext(Dispatchers.Default) {
        QrLoginDecoder.parseQrRecord(qrUser)
    }

    /**
     * An existing allowed or stored charge account goes straight to the receiver QR screen.
     * Otherwise the user authenticates first, and a validated charge then goes through
     * onChargeValidated to the account picker.
     */
    private fun showChargeQrOrigin() {
        if (hasChargeAccount()) {
            launchChargeFlow()
        } else {
            showChargeAuthenticateDialog()
        }
    }

    /**
     * Copies the picked product into a new charge entity. A null product still inserts an entity,
     * with every field null and the flags false, and pendingQrShow is raised either way.
     */
    private fun insertAccountProduct(product: AccountProduct?) {
        val account = ChargeAccountEntity()
        account.isDefault = product != null // the account picked here is the charge account
        account.isVisible = product != null
        account.description = product?.description
        account.uriImage = product?.uriImage
        account.accountNumber = product?.accountNumber
        account.alias = product?.alias
        account.balance = product?.balance
        account.clabe = product?.clabe
        account.currency = product?.divisa
        account.productId = product?.product
        account.productName = product?.productName
        account.productType = product?.productFamily
        account.status = product?.status
        account.isActive = product != null
        account.subProduct = product?.subProduct
        account.accountType = product?.typeAccount?.toString()
        account.holderName = product?.titularAccount
        account.bankName = null // own accounts: AccountProduct carries no bank name
        account.cardNumber = product?.cardNumber
        ChargeAccountRepository().insert(account)
        pendingQrShow = true
    }

    /**
     * Replaces any dialog under the shared tag with a fresh one. Only SUCCESS starts the
     * operation, behind the loader, and every other status just dismisses. The only caller passes
     * 1 from the withdraw row.
     */
    private fun showAuthenticateDialog(type: Int) {
        val supportFragmentManager = requireActivity().supportFragmentManager
        var authenticateDialog = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        authenticateDialog?.dismiss()
        authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog.setCancelableDialog(true)
        authenticateDialog.setShowHeader(false)
        authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialog.setListener(object : AuthenticateListener {
            override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, data: AuthenticationData?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authenticateDialog?.dismiss()
                        showLoading()
                        presenter.startOperation(type)
                    }
                    AuthenticateDialogFragment.Status.ERROR -> authenticateDialog?.dismiss()
                    AuthenticateDialogFragment.Status.CANCEL -> authenticateDialog?.dismiss()
                    else -> authenticateDialog?.dismiss()
                }
            }

            override fun onDismissed() {}
        })
        authenticateDialog.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
    }

    /**
     * The result listener stays registered on this fragment, and each "biometricKey" result calls
     * onLocationReady.
     */
    private fun showBiometricAfterLocationDialog() {
        setFragmentResultListener("biometricKey") { _, bundle ->
            onLocationReady()
            val result = bundle.getString("bundleKey")
            val message = "showBiometricDialog - $result"
        }
    }

    /**
     * A new prompt and callback are built on every call. Any authentication error, including
     * cancel or the negative button, switches to the password layout, and success hands off to
     * presenter.loginWithBiometric behind the loader.
     */
    private fun startBiometricAuth() {
        try {
            if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                val executor = ContextCompat.getMainExecutor(requireContext())
                biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                        val description = "Code : $errorCode Description: $errString"
                        biometricReady = false
                        updateLoginView()
                    }

                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        showLoading()
                        presenter.loginWithBiometric()
                    }
                })
                promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle("Ingresar a Finora")
                    .setDescription(getString(R.string.fingerprint_description))
                    .setNegativeButtonText("Usar contraseña")
                    .setAllowedAuthenticators(15)
                    .build()
                // The preference defaults to true, so from N on the key-bound cipher path is used
                // unless it was turned off; the plain prompt is used below N or when it is false.
                if (sharedPreference.getBoolean("biometricSecurityChange", true)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        initBiometricCipher()
                    } else {
                        biometricPrompt.authenticate(promptInfo)
                    }
                } else {
                    biometricPrompt.authenticate(promptInfo)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            biometricReady = false
            updateLoginView()
        }
    }

    /**
     * The Token and Retirar options call performClick on ll_token and ll_withdraw. Those rows may
     * be GONE, but their click listeners from actionOptionsLogin still run, so both routes share
     * one code path.
     */
    private fun showBottomSheet() {
        val bottomsheet = FragmentBottomsheet.newInstance()
        bottomsheet.setListener(object : FragmentBottomsheet.BottomSheetListener {
            override fun onWithdrawSelected() {
                requireView().findViewById<LinearLayout>(R.id.ll_withdraw).performClick()
            }

            override fun onTokenSelected() {
                requireView().findViewById<LinearLayout>(R.id.ll_token).performClick()
            }

            override fun onElektraSelected() {
                // Choosing the MENU4 option clears the badge preference and hides the badge before
                // opening MainActivity.
                sharedPreference.edit().putBoolean("ShowBadge", false).apply()
                requireView().findViewById<TextView>(R.id.elektraBadge).visibility = View.GONE
                OriginHolder.setOrigin("LG")
                startActivity(Intent(requireContext(), MainActivity::class.java))
            }
        })
        val bundle = Bundle()
        bundle.putString("TITLE", "Otros")
        bundle.putString("MENU1", "Token")
        bundle.putString("MENU2", "Retirar")
        bundle.putString("MENU4", getString(R.string.product_sheet_app_elektra_title))
        bundle.putBoolean("IS_PAYMENT", false)
        bundle.putBoolean("LoginV2", true)
        bottomsheet.arguments = bundle
        bottomsheet.show(requireActivity().supportFragmentManager, FragmentBottomsheet.TAG)
    }

    /**
     * Shows the fingerprint entry and hides the password field, its label, continue and the
     * recovery link. The link is made INVISIBLE rather than GONE, so the layout keeps its space.
     */
    private fun showFingerprintLayout() {
        requireView().findViewById<ImageView>(R.id.iv_fingerprint).setVisible()
        requireView().findViewById<TextView>(R.id.label_fingerprint).setVisible()
        requireView().findViewById<TextView>(R.id.label_fingerprint).text = getString(R.string.login_start_optional)
        requireView().findViewById<Button>(R.id.btn_type_login).text = getString(R.string.change_device_enter_psw)
        requireView().findViewById<TextInputLayoutPerson>(R.id.tl_c_password).setGone()
        requireView().findViewById<TextView>(R.id.label_recover_password).setInvisible()
        requireView().findViewById<Button>(R.id.btn_c_continue).setGone()
        requireView().findViewById<TextView>(R.id.label_c_password).setGone()
    }

    /**
     * The exact reverse of showFingerprintLayout. The toggle button's text always names the mode
     * that is not currently shown.
     */
    private fun showPasswordOnlyLayout() {
        requireView().findViewById<ImageView>(R.id.iv_fingerprint).setGone()
        requireView().findViewById<TextView>(R.id.label_fingerprint).setGone()
        requireView().findViewById<Button>(R.id.btn_type_login).text = getString(R.string.login_start_optional)
        requireView().findViewById<TextInputLayoutPerson>(R.id.tl_c_password).setVisible()
        requireView().findViewById<TextView>(R.id.label_recover_password).setVisible()
        requireView().findViewById<Button>(R.id.btn_c_continue).setVisible()
        requireView().findViewById<TextView>(R.id.label_c_password).setVisible()
    }

    /**
     * Confirms before leaving the app. It tries the market: URI first and falls back to the web
     * URL when no app handles it.
     */
    private fun openPlayStore(packageName: String) {
        Utils.showAlertDialog(
            requireContext(), "Abrir Playstore",
            "Play Store no es parte de la App de Finora. Al usarla haces uso de tus datos móviles",
            "Aceptar", DialogInterface.OnClickListener { _, _ ->
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
                    requireActivity().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val intent = Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    requireActivity().startActivity(intent)
                }
            },
            "Cancelar", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, { }
        )
    }

    /**
     * The non-null assertion expects an installed package to have a launch intent.
     */
    private fun openSuperApp() {
        if (Utils.isAppInstalled("mx.app.baz.superapp")) {
            val launchIntentForPackage = requireContext().packageManager.getLaunchIntentForPackage("mx.app.baz.superapp")
            requireContext().startActivity(launchIntentForPackage!!)
        } else {
            openPlayStore("mx.app.baz.superapp")
        }
    }

    /**
     * Every shortcut sets the origin to "LG" before starting its flow. Send, pay and withdraw also
     * store needLoginBySoft = true for the screens they open.
     */
    private fun actionOptionsLogin() {
        requireView().findViewById<LinearLayout>(R.id.ll_new).setOnClickListenerButton {
            val text = requireView().findViewById<TextView>(R.id.tv_label_button_new).text.toString()
            if (text.contains(getString(R.string.label_new))) {
                OriginHolder.setOrigin("LG")
                SimpleLoginTracker(requireContext()).trackLoginEvent(SimpleLoginTracker.SimpleLoginEvent.TAG_CHAMB)
                BadApplication.getAppsFlyer(requireContext()).trackEvent(TipoFlujo.BOTON_CHAMBEADOR, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.BOTON_CHAMBEADOR)
                val intent = Intent(context, ChambeadorActivity::class.java)
                intent.putExtra("name_toolbar_simple", "Chambeador")
                requireActivity().startActivity(intent)
            } else {
                BadApplication.getAppsFlyer(requireContext()).trackEvent(TipoFlujo.EMPTY, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.BUTTON_SUPER_APP)
                NewLoginEventTracker(requireContext()).trackNewLoginEvent(NewLoginTracker.NewLoginEvent.ON_BOTTOM_SUPER_APP)
                openSuperApp()
            }
        }
        // Consumes long presses on ll_new, so they do nothing.
        requireView().findViewById<LinearLayout>(R.id.ll_new).setOnLongClickListener { true }
        requireView().findViewById<LinearLayout>(R.id.ll_send).setOnClickListenerButton {
            NewLoginEventTracker(requireContext()).trackNewLoginEvent(NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_6)
            OriginHolder.setOrigin("LG")
            NewSendMoneyActivity.start(requireContext(), fromLogin = true)
            NewSendMoneyEventTracker(requireContext()).trackStepEvent(NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_1, "login", "app2")
            val editor = sharedPreference.edit()
            editor.putBoolean("needLoginBySoft", true)
            editor.apply()
            editor.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_pay).setOnClickListenerButton {
            OriginHolder.setOrigin("LG")
            QRPaymentEventTracker(requireContext()).trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_19)
            startActivity(Intent(context, EasyPayReadQRActivity::class.java).apply {
                putExtras(Bundle().apply { putInt("tipoQR", 0); putBoolean("needLogin", true) })
            })
            val editor = sharedPreference.edit()
            editor.putBoolean("needLoginBySoft", true)
            editor.apply()
            editor.commit()
        }
        // Registers this fragment as the context-menu creator for ll_charge. No context-menu
        // callback is overridden in this class.
        requireView().findViewById<LinearLayout>(R.id.ll_charge).setOnCreateContextMenuListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_charge).setOnClickListenerButton {
            NewLoginEventTracker(requireContext()).trackNewLoginEvent(NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_7)
            OriginHolder.setOrigin("LG")
            CollectQrEventTracker(requireContext()).trackCollectQrEvent(CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_10)
            SimpleLoginTracker(requireContext()).trackEvent(SimpleLoginTracker.SimpleLoginEvent.TAG_PAY)
            showChargeQrOrigin()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_withdraw).setOnClickListenerButton {
            NewLoginEventTracker(requireContext()).trackNewLoginEvent(NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_5)
            OriginHolder.setOrigin("LG")
            SimpleLoginTracker(requireContext()).trackEvent(SimpleLoginTracker.SimpleLoginEvent.TAG_RETIREMENT)
            showAuthenticateDialog(1)
            val editor = sharedPreference.edit()
            editor.putBoolean("needLoginBySoft", true)
            editor.apply()
            editor.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_token).setOnClickListenerButton {
            OriginHolder.setOrigin("LG")
            TokenEventTracker(requireContext()).trackTokenEvent(TokenTracker.TokenEvent.ON_TOKEN_TAG)
            SimpleLoginTracker(requireContext()).trackEvent(SimpleLoginTracker.SimpleLoginEvent.TAG_TOKEN)
            // The token session is reset before TokenActivity starts, which is launched with the
            // application context.
            Utils.resetTokenSession()
            startActivity(Intent(BadApplication.getAppContext(), TokenActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.ll_more).setOnClickListenerButton {
            showBottomSheet()
        }
    }

    /**
     * Used when no charge account exists. authDialog is first pointed at any dialog under the
     * shared tag, then at the new one, so closeDialogs always targets the latest. The result
     * listener here only dismisses the dialog, whatever the status.
     */
    private fun showChargeAuthenticateDialog() {
        val supportFragmentManager = requireActivity().supportFragmentManager
        val existingDialog = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        authDialog = existingDialog
        existingDialog?.dismiss()
        val authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog.setCancelableDialog(true)
        authenticateDialog.setShowHeader(false)
        authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialog.setListener(object : AuthenticateListener {
            override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, data: AuthenticationData?) {
                authenticateDialog.dismiss()
            }

            override fun onDismissed() {}
        })
        authenticateDialog.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
        authDialog = authenticateDialog
    }

    @Throws(
        IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class,
        UnrecoverableKeyException::class, CertificateException::class, NoSuchPaddingException::class
    )
    /**
     * A new helper is created each time. If getSecretKey returns null nothing happens and no
     * prompt appears; a null cipher with a key makes the assertion throw, which startBiometricAuth
     * catches.
     */
    private fun initBiometricCipher() {
        cryptoHelper = BiometricCryptoHelper()
        val cipher = cryptoHelper?.getCipher()
        val key = cryptoHelper?.getSecretKey()
        if (key != null) {
            authenticateWithCipher(cipher!!, key)
        }
    }

    /**
     * Reuses the single dialog from createBiometricDialog, resetting title, message and button on
     * each call. It is shown only if not already on screen, so repeated failures do not stack
     * dialogs.
     */
    private fun showBiometricAlert(message: String) {
        val dialog = biometricAlertDialog
        dialog.setTitle(getStringResource(R.string.app_name))
        dialog.setMessage(message)
        dialog.setCancelable(true)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Aceptar") { _, _ -> dialog.dismiss() }
        dialog.setOnCancelListener { dialog.dismiss() }
        if (!biometricAlertDialog.isShowing) {
            biometricAlertDialog.show()
        }
    }
}
