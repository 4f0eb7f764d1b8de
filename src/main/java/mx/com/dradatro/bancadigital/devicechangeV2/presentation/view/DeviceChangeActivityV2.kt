/*
 * Runs a device-change flow as a chain of full-screen fragments. Each step replaces the fragment
 * in R.id.root_layout: phone entry, SMS code, liveness capture, an optional questionnaire, a
 * success screen, then creating and confirming a NIP and a final success screen. User input comes
 * in through the fragment listener callbacks and is passed to DeviceChangePresenterV2, whose
 * results come back through the DeviceChangeView2 methods and open the next step. Shared state
 * links the steps: activationCode is stored in onCodeEntered and read later in showSuccess and
 * showRetryPrompt. isEnrolled and isValidFace are set by the presenter and passed to every
 * analytics event. goToNextScreen ends the flow, using launch extras and default SharedPreferences
 * flags to choose the next activity.
 */
package mx.com.dradatro.bancadigital.devicechangeV2.presentation.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.personData.PhoneNumberFragment
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment as FragmentHideAccountSuccess
import mx.com.dradatro.bancadigital.devicechange.data.analytics.DeviceChangeTracker
import mx.com.dradatro.bancadigital.devicechange.data.analytics.RegistrationTracker
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse
import mx.com.dradatro.bancadigital.devicechange.presentation.view.BatteryQuestionsFragment as BatteryFragment
import mx.com.dradatro.bancadigital.devicechangeV2.data.analytics.DeviceChangeAnalyticsTracker
import mx.com.dradatro.bancadigital.devicechangeV2.data.analytics.DeviceChangeTrackerV2
import mx.com.dradatro.bancadigital.devicechangeV2.presentation.presenter.DeviceChangePresenterV2
import mx.com.dradatro.bancadigital.devicechangeV2.presentation.presenter.DeviceChangeView2
import mx.com.dradatro.bancadigital.dontgostore.presentation.ConfirmNipFragment as ConfirmNipFragmentV2
import mx.com.dradatro.bancadigital.dontgostore.presentation.CreateNipFragmentV2
import mx.com.dradatro.bancadigital.dontgostore.presentation.FragmentValidationCodeV2
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationActivity
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Hosts every step in one container and implements the listener interfaces of the fragments it
 * shows, so their results come back here instead of to the fragments' own hosts.
 */
class DeviceChangeActivityV2: TiActivity<DeviceChangePresenterV2, DeviceChangeView2>(),
                                              DeviceChangeView2, PhoneNumberFragment.PhoneNumberListener,
                FragmentValidationCodeV2.SucessValidationCodeListener, LivenessApi.LivenessCallback,
                CreateNipFragmentV2.CreateNipListener, ConfirmNipFragmentV2.SetupNipListener,
                BatteryFragment.QuestionsListener {

    /**
     * Holds at most one loading dialog; showLoading dismisses the old one before it creates the
     * next, so repeated calls do not stack dialogs.
     */
    private var progressDialog : LoadingDialogFragment? = null
    /**
     * Filled from the NEW_PASS extra in onCreate; goToNextScreen uses it to choose between the
     * preactivation screen and the navigation screen.
     */
    private var isNewPassword = false
    /**
     * Assigned only in onCodeEntered. showSuccess and showRetryPrompt read it, so reaching either
     * before a code was entered throws UninitializedPropertyAccessException.
     */
    lateinit var activationCode: String
    private var isQuestionnaireShown : Boolean = false
    /**
     * Set by the presenter through setNewDevice and sent as isForcedFlow with analytics events; in
     * showRetryPrompt, true skips the warning dialog.
     */
    var isEnrolled = false
        private set
    /**
     * Set by the presenter through setFaceRequired and sent as isCompleteDevice with analytics
     * events.
     */
    var isValidFace = false
        private set
    /**
     * Kept from onPhoneSubmitted so the questionnaire fragment can receive the number under
     * NEW_NUMBER.
     */
    private var newPhoneNumber = ""
    private var pendingPushValue = ""
    private var pendingPushCode = ""
    private var phoneNumber = ""
    /**
     * Nullable because it comes from intent.extras?; it is null when the activity was started with
     * no extras at all.
     */
    private var isLoginCheck : Boolean? = false


    /**
     * Tracks the last fragment shown through showFragment or showNextStep. It starts as a blank
     * Fragment, so the type checks in showInvalidCode and dismissDialogs do nothing until the
     * validation screen is shown. Back presses and the first fragment added in onCreate do not
     * update it.
     */
    private var currentFragment : Fragment = Fragment()
    /**
     * Created once and reused, so a resend or a second navigateToActivation shows the same
     * instance, with its arguments replaced.
     */
    private val validationCodeV2Fragment: FragmentValidationCodeV2 by lazy {
        FragmentValidationCodeV2
            .newInstance(FragmentValidationCodeV2.ValidationCodeFlow.DEVICE_CHANGE)
    }

    /**
     * Built on first use with this activity as the image callback. The same instance is shown in
     * navigateToConfirm and later ended through completeZoomSession or cancelZoomSession.
     */
    private val zoomFragment : LivenessApi by lazy {
        LivenessApi
            .create(imageCallback = this)
            .withFlow(LivenessApi.LivenessFlows.DEVICE_CHANGE)
    }

    /**
     * Remembers the last selfie sent, so a repeated onImagesCaptured with an identical selfie is
     * not sent to the presenter a second time.
     */
    private var lastSelfie = ""


    /**
     * Each step is added to the back stack under its own tag, so the default back action returns
     * to the previous step. A plain commit throws if it is called after the activity state has
     * been saved.
     */
    private fun showFragment(fragment: Fragment, tag : String) {
        currentFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Maps a step number to an analytics event; only 1 is mapped (to TAG11), and any other value
     * records nothing.
     */
    private fun trackDeviceChangeStep(event : Int) {
        when(event) {
            1 -> {
                DeviceChangeAnalyticsTracker(this)
                    .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG11,
                                            isCompleteDevice = isValidFace, isForcedFlow = isEnrolled)
            }
        }
    }

    /**
     * Moves on to the liveness capture. The code later sent with validateActivationCode is the
     * field stored in onCodeEntered.
     */
    override fun navigateToConfirm(activationCode: String) {
        DeviceChangeAnalyticsTracker(this)
            .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG6,
                                    isForcedFlow = isEnrolled)
        showFragment(zoomFragment, LivenessApi.TAG)
    }

    /**
     * The phone number reaches the validation fragment under the bundle key "Code".
     */
    override fun navigateToActivation(phone: String) {
        DeviceChangeAnalyticsTracker(this)
            .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG3)
        val bundle = Bundle()
        bundle.putString("Code", phone)
        validationCodeV2Fragment.arguments = bundle
        showFragment(validationCodeV2Fragment, FragmentValidationCodeV2.TAG)
    }

    /**
     * Stores the code before submitting it, because the face-check callbacks validate it again
     * later.
     */
    override fun onCodeEntered(code: String) {
        DeviceChangeAnalyticsTracker(this)
            .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG4)
        activationCode = code
        presenter.submitActivationCode(code)
    }

    /**
     * Ends the liveness session either way, then validates the code with isPhoneVerification =
     * true. Enrolled users get this immediately; the others first see a one-button dialog, and its
     * callback makes the same call.
     */
    override fun showRetryPrompt() {
        zoomFragment.completeZoomSession()

        if (isEnrolled) {
            presenter.validateActivationCode(activationCode, isPhoneVerification = true)
        } else {
            val manager = supportFragmentManager

            Utils.showServiceErrorFragment(manager,
                "No se realizó la validación de identidad con tu fotografía",
                "Puedes continuar con tu registro. \n\nRecuerda, es importante que acudas lo antes posible a una sucursal para actualizar tu fotografía.",
                "", true, "CONTINUAR", false, "",
                object : DialogCallbacks {
                    override fun onStart(dialog: Dialog?) {
                        presenter.validateActivationCode(activationCode, isPhoneVerification = true)
                        dialog!!.dismiss()
                    }
                })
        }
    }

    override fun providePresenter(): DeviceChangePresenterV2 {
        return DeviceChangePresenterV2(this)
    }

    /**
     * Opens the product-sheet page in HtmlViewerActivity, marked with comeFromEkt, and waits for a
     * result under requestCode 1002; onActivityResult handles that result.
     */
    fun openElektraPage() {
        val elektraUrl = applicationContext.resources.getString(R.string.product_sheet_app_elektra_url)
        val elektraTitle = applicationContext.resources.getString(R.string.product_sheet_app_elektra_title)
        val intent = Intent(this, HtmlViewerActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("comeFromEkt", true)
        bundle.putString(HtmlViewerActivity.titleExtraKey, elektraTitle)
        bundle.putString(HtmlViewerActivity.urlExtraKey, elektraUrl)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Records TAG13, then shows the NIP-creation screen. TAG11 and the registration event follow
     * once the transaction has been posted.
     */
    override fun showPhoneVerified() {
        DeviceChangeAnalyticsTracker(this)
            .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG13,
                                    isCompleteDevice = isValidFace, isForcedFlow = isEnrolled)
        val bundle = Bundle()
        bundle.putBoolean("showInfo", true)
        val fragment = CreateNipFragmentV2
            .createInstance("Configura tu cuenta", "Esta clave es necesaria para autorizar tus operaciones.",
                true, 3, 5).apply {
                // Merges showInfo into the arguments that createInstance already set;
                // requireArguments throws if the factory set no arguments.
                requireArguments().putAll(bundle)
                // No-op listener
                setListener(object : CreateNipFragmentV2.NipListener {})
            }
        showFragment(fragment, CreateNipFragmentV2.TAG)
        trackDeviceChangeStep(1)
        RegistrationTracker(applicationContext).track(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_24)
    }

    /**
     * Passes the first NIP to the confirmation screen. Its SetupNipListener result comes back as
     * onSetupDone.
     */
    override fun onNipEntered(nip: String) {
        RegistrationTracker(applicationContext).track(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_25)
        showFragment(ConfirmNipFragmentV2.newInstance("Configura tu cuenta", "¡Recuerda! Es necesaria para autorizar tus operaciones.",
                                                    nip, true, 4, 5), ConfirmNipFragmentV2.tag)
    }

    /**
     * Shows the final success screen, greeting the user by the formatted NAME_USER extra; its
     * button records TAG15 and hands off to goToNextScreen.
     */
    override fun onSetupDone() {
        DeviceChangeAnalyticsTracker(this)
            .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG14,
                                    isCompleteDevice = isValidFace, isForcedFlow = isEnrolled)
        showFragment(FragmentHideAccountSuccess
            .createBasic("¡Felicidades, ${Utils.formatNomina(intent.extras?.getString("NAME_USER"))}!",
                         "Continúa disfrutando de todo lo que puedes hacer con la App de Monteverde.",
                         R.drawable.ic_acerca_de_ti_exito_green).apply {
                setOnNextListener(object : FragmentHideAccountSuccess.ButtonListener {
                    override fun onContinueClicked3() {
                        DeviceChangeAnalyticsTracker(this@DeviceChangeActivityV2)
                            .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG15,
                                                    isCompleteDevice = this@DeviceChangeActivityV2.isValidFace,
                                                    isForcedFlow = this@DeviceChangeActivityV2.isEnrolled)
                        this@DeviceChangeActivityV2.goToNextScreen()
                    }
                })
            }, FragmentHideAccountSuccess.TAG)
    }

    /**
     * Ends the flow. With a new password, it marks EXIST_LOGIN and opens PreactivationActivity in
     * signup status. Otherwise it sets the four menu flags and opens either the product-sheet page
     * or NavigationButtonActivity.
     */
    fun goToNextScreen() {
        if (isNewPassword) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
            prefs.putBoolean("EXIST_LOGIN", true)
            prefs.apply()

            val intent = Intent(this, PreactivationActivity::class.java)
            intent.putExtra(PreactivationActivity.statusExtraKey, PreactivationActivity.STATUS_SIGNUP)
            startActivity(intent)
            finish()
        } else {
            val sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(BadApplication.getAppContext())
            val editor = sharedPreferences.edit()
            editor.putBoolean("CHECK_FOR_PREVIOUS_CONF", true)
            editor.putBoolean("MENU_SEND_RECEIVE", true)
            editor.putBoolean("MENU_PAY_CHARGE", true)
            editor.putBoolean("MENU_WITHDRAWALS", true)
            editor.apply()
            editor.commit()

            // All five conditions must hold to open the product page. isLoginCheck must be true,
            // androidShowElektraButton must be true or unset, SHOW_FICHA_EKT must be true,
            // SHOW_BTN_EKT must be false or unset, and EKT_BTN_COUNTER must be below 3. For
            // example, with the flags set but a counter of 3, 3 < 3 is false and the navigation
            // screen opens.
            if (isLoginCheck!! && sharedPreferences.getBoolean("androidShowElektraButton", true)
                && sharedPreferences.getBoolean("SHOW_FICHA_EKT", false)
                && !sharedPreferences.getBoolean("SHOW_BTN_EKT", false)
                && sharedPreferences.getInt("EKT_BTN_COUNTER", 0) < 3) {
                openElektraPage()
            } else {
                finish()
                val intent = Intent(this, NavigationButtonActivity::class.java)
                intent.putExtra("isLogin", true)
                startActivity(intent)
            }
        }
    }

    /**
     * Shows the failure state only while the validation screen is current; at any other step the
     * call is ignored.
     */
    override fun showInvalidCode() {
        if (currentFragment is FragmentValidationCodeV2) {
            (currentFragment as FragmentValidationCodeV2).showFailure(message = "")
        }
    }

    /**
     * Saves the number for the questionnaire step, then asks the presenter for a code; the code
     * screen appears when the presenter calls navigateToActivation.
     */
    override fun onPhoneSubmitted(phoneNumber: String) {
        newPhoneNumber = phoneNumber
        val event = DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG2
        DeviceChangeAnalyticsTracker(this).trackDeviceChangeEvent(event)
        presenter.requestNewCode(phoneNumber)
    }

    /**
     * The only response to a generic error is cancelling the liveness session; no message is shown
     * here.
     */
    override fun showGenericError() {
        zoomFragment.cancelZoomSession()
    }

    /**
     * Passes the presenter's questions and the new number to the questionnaire. Back presses are
     * swallowed while it is on screen, as onBackPressed shows.
     */
    override fun showConfirmationResponse(response: ConfirmationResponse) {
        isQuestionnaireShown = true
        val f = BatteryFragment.newInstance()
        val b = Bundle()
        b.putParcelableArrayList("listQuestions", response.questions)
        b.putString("NEW_NUMBER", newPhoneNumber)
        f.arguments = b
        showFragment(f, BatteryFragment.TAG)
    }

    /**
     * The TAG7 event is recorded on every capture, but the presenter is called only when the
     * selfie differs from the last one submitted.
     */
    override fun onImagesCaptured(selfie: String, faceMap: String, userAgent: String, lowQualityImage: String) {
        DeviceChangeAnalyticsTracker(this)
            .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG7,
                                    isForcedFlow = isEnrolled)
        if (lastSelfie != selfie) {
            lastSelfie = selfie
            presenter.submitPhotoVerification(selfie, faceMap, userAgent, lowQualityImage)
        }
    }

    /**
     * Shows the next-step success screen before passing the seed to the presenter.
     */
    override fun onSeedReceived(seed: String) {
        showNextStep()
        presenter.sendSeed(seed)
    }

    /**
     * Records TAG5 and asks for a new code with the second argument set to true, which
     * onPhoneSubmitted leaves at its default.
     */
    fun onResendRequested(phone: String) {
        DeviceChangeAnalyticsTracker(this)
            .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG5)
        presenter.requestNewCode(phone, true)
    }

    /**
     * Cancels the liveness session and then replaces the screen with the blocked-access page.
     */
    override fun showWarning(message: String) {
        zoomFragment.cancelZoomSession()
        showBlockedMessage(message)
    }

    /**
     * The dialog cannot be cancelled by the user. Its onStart callback closes it and cancels the
     * liveness session. Its onShow callback returns to LoginActivity; CLEAR_TASK together with
     * NEW_TASK leaves LoginActivity as the only activity in a new task.
     */
    override fun showPhotoError(message: String) {
        Utils.showDialog(supportFragmentManager, false,
                                      "Algo salió mal...", message, "",
                                      true, "REINTENTAR", true, "salir",
                                      object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    zoomFragment.cancelZoomSession()
                }

                override fun onShow(di: DialogInterface?) {
                    val accountActivity = Intent(this@DeviceChangeActivityV2, LoginActivity::class.java)
                    accountActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    accountActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    accountActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@DeviceChangeActivityV2.startActivity(accountActivity)
                    this@DeviceChangeActivityV2.finish()
                }
            }, isCancelable = false)
    }

    /**
     * Recolours the status bar and shows a blocked-access page whose button finishes this
     * activity. SHOW_IMAGE is added to the arguments after createBasic has built them.
     */
    override fun showBlockedMessage(message: String) {
        Utils
            .setStatusBarColorWithIcons(this, R.color.sds_color_separator, 0)

        showFragment(FragmentHideAccountSuccess
                         .createBasic("Acceso bloqueado", message, R.drawable.ic_block_app).apply {
                setOnNextListener(object : FragmentHideAccountSuccess.ButtonListener {
                    override fun onContinueClicked3() {
                        this@DeviceChangeActivityV2.finish()
                    }
                })
                requireArguments().putBoolean("SHOW_IMAGE", true)
            }, FragmentHideAccountSuccess.TAG)
    }

    /**
     * A received message is always treated as a block and shown through showBlockedMessage.
     */
    override fun onMessageReceived(message: String) {
        showBlockedMessage(message)
    }

    /**
     * Records TAG8, completes the liveness session and validates the stored code with the default
     * phone-verification flag, unlike the true value sent from showRetryPrompt.
     */
    override fun showSuccess() {
        DeviceChangeAnalyticsTracker(this)
            .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG8,
                                    isForcedFlow = isEnrolled)
        zoomFragment.completeZoomSession()
        presenter.validateActivationCode(activationCode)
    }

    /**
     * Shows an untitled alert with only an accept button and no listeners, so tapping it just
     * closes the alert.
     */
    override fun showErrorMessage(message: String) {
        val acceptText = getString(R.string.btn_accept)
        Utils.showAlertDialog(this,
            title = "",
            message = message,
            positiveText = acceptText,
            positiveListener = null,
            negativeText = "",
            negativeListener = null,
            cancelListener = null
        )
    }

    /**
     * Shows the same accept-only alert layout as showErrorMessage, for phone-number errors.
     */
    override fun showPhoneError(message: String) {
        val acceptText = getString(R.string.btn_accept)
        Utils.showAlertDialog(this,
                              title = "",
                              message = message,
                              positiveText = acceptText,
                              positiveListener = null,
                              negativeText = "",
                              negativeListener = null,
                              cancelListener = null)
    }

    /**
     * Shows a dialog that the user cannot cancel; its continue button closes it and finishes the
     * activity, ending the flow.
     */
    override fun showErrorDialog(message: String) {
        Utils.showDialog(supportFragmentManager, false,
                                      "Algo salio mal", message, "",
                                      true, "CONTINUAR", false, "",
                                      object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    this@DeviceChangeActivityV2.finish()
                }
            }, isCancelable = false)
    }

    /**
     * Any exception from dismissing or showing is swallowed, for example the IllegalStateException
     * that DialogFragment.show throws after the state has been saved.
     */
    override fun showLoading() {
        try {
            progressDialog?.dismiss()
            progressDialog = LoadingDialogFragment()
            progressDialog?.show(supportFragmentManager, null)
        } catch (e: Exception) {
        }
    }

    override fun hideLoading() {
        try {
            progressDialog?.dismiss()
        } catch (err: Exception) {
        }
    }

    /**
     * Stops the resend countdown only when the validation screen is current.
     */
    override fun dismissDialogs() {
        (currentFragment as? FragmentValidationCodeV2)?.countDownTimer?.cancel()
    }

    override fun onActivityResult(anInt: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(anInt, resultCode, data)

        if (resultCode == requestCode) {

            // Leaves for NavigationButtonActivity with isLogin set, matching the fallback branch
            // of goToNextScreen.
            finish()
            val login = Intent(this, NavigationButtonActivity::class.java)
            login.putExtra("isLogin", true)
            startActivity(login)

        }
    }

    /**
     * The questionnaire and NIP-creation screens ignore back, and the liveness screen steps back
     * inside itself. Every other screen uses the default behaviour, which pops the back stack or
     * finishes the activity.
     */
    override fun onBackPressed() {
        when (val f = supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is BatteryFragment -> {}
            is CreateNipFragmentV2 -> {}
            is LivenessApi -> f.goToPreviousPage()
            else -> super.onBackPressed()
        }
    }

    /**
     * Lets ThemeHelper react to configuration changes, which keeps the theme applied in onCreate
     * in line with them.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.onConfigurationChanged(this)
    }

    /**
     * Records TAG9, then shows the "information checked" screen; its button records TAG10 and
     * calls showPhoneVerified. Unlike showFragment, it uses commitAllowingStateLoss inside a try,
     * so a call made after onSaveInstanceState does not crash.
     */
    override fun showNextStep() {
        DeviceChangeAnalyticsTracker(this)
            .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG9,
                                    isCompleteDevice = isValidFace, isForcedFlow = isEnrolled)
        val successFragment = FragmentHideAccountSuccess.createBasic(
            "${Utils.formatNomina(intent.extras?.getString("NAME_USER"))}, ya comprobamos tu información",
            "Crea una clave de seguridad para autorizar tus operaciones.",
            R.drawable.ic_acerca_de_ti_exito_green).apply {
            setOnNextListener(object : FragmentHideAccountSuccess.ButtonListener {
                override fun onContinueClicked3() {
                    DeviceChangeAnalyticsTracker(this@DeviceChangeActivityV2)
                        .trackDeviceChangeEvent(DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG10,
                                                isCompleteDevice = this@DeviceChangeActivityV2.isValidFace,
                                                isForcedFlow = this@DeviceChangeActivityV2.isEnrolled)
                    this@DeviceChangeActivityV2.showPhoneVerified()
                }
            })
        }

        try {
            currentFragment = successFragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, successFragment, FragmentHideAccountSuccess.TAG)
                .addToBackStack(FragmentHideAccountSuccess.TAG)
                .commitAllowingStateLoss()
        } catch (ignored: java.lang.Exception) { }
    }

    /**
     * Applies the theme before the layout is inflated and reads the launch extras. The phone-entry
     * fragment and the TAG1 event are added only on a fresh start; after recreation, the fragment
     * manager restores the current step. That first fragment is not on the back stack, so back
     * from it leaves the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        Utils.setStatusBarColorWithIcons(this, R.color.flash_darkgreen, 0)
        // PHONE_USER is required: the !! throws NullPointerException if it or the extras are
        // missing.
        phoneNumber = intent.extras?.getString("PHONE_USER")!!
        isLoginCheck = intent.extras?.getBoolean("COME_FROM_CONCURRENT", false)
        // NEW_PASS defaults to false, but the !! throws when the activity has no extras at all.
        isNewPassword = intent.extras?.getBoolean("NEW_PASS", false)!!

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, PhoneNumberFragment
                    .create(title = getString(R.string.change_device_title_v2, Utils.formatNomina(intent.extras?.getString("NAME_USER"))),
                                    subtitle = getString(R.string.change_device_greenmessage)),
                                                                                                            PhoneNumberFragment.TAG)
                .commit()

            val event = DeviceChangeTrackerV2.DeviceChangeEventV2.ON_DEVICECHANGE_TAG1
            DeviceChangeAnalyticsTracker(this).trackDeviceChangeEvent(event)
        }
    }

    /**
     * Called by the presenter; the value is only sent with later analytics events.
     */
    override fun setFaceRequired(isValid : Boolean) {
        isValidFace = isValid
    }

    /**
     * Called by the presenter. It decides whether showRetryPrompt skips its dialog and is sent as
     * isForcedFlow with analytics events.
     */
    override fun setNewDevice(isEnrolled: Boolean) {
        this.isEnrolled = isEnrolled
    }

    companion object {
        /** Request code of the product-sheet page opened from this screen. */
        private const val requestCode = 1002
    }
}
