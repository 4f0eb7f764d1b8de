/*
 * Runs the signature, NIP and password reset flows in one root container, picking the first screen
 * from the launching intent's action and then swapping fragments as each listener callback reports
 * a finished step. On the password path the presenter supplies recovery options, which lead to
 * face liveness capture (method 3) or phone entry (method 4). Captured images go back to the
 * presenter, and its view callbacks then complete, cancel or succeed the liveness session. On the
 * NIP path the user creates and confirms a NIP, then a login subscription shows a success dialog
 * that closes the activity. The authMethod field carries the chosen method into later password
 * screens.
 */
package mx.com.dradatro.bancadigital.reset.presentation

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import mx.com.dradatro.bazdigitalmovil.R

import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthMethod
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.BlockedAppFragment as FragmentBlockApp
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.RecoveryPasswordActivity
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.RecoveryPasswordCallback
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.RecoveryPasswordChoseOptionFragment
import mx.com.dradatro.bancadigital.profile.data.analitics.claveseguridadtag.ClaveDeSeguridadTracker
import mx.com.dradatro.bancadigital.profile.data.analitics.claveseguridadtag.ClaveDeSeguridadTracker as ClaveDeSeguridadTrackerImpl
import mx.com.dradatro.bancadigital.reset.presentation.fragment.FragmentResetSignature
import mx.com.dradatro.bancadigital.reset.presentation.fragment.ResetPasswordFragment
import mx.com.dradatro.bancadigital.reset.presentation.fragment.ResetPasswordPhoneFragment
import mx.com.dradatro.bancadigital.reset.presentation.fragment.ResetSignatureFragment
import mx.com.dradatro.bancadigital.reset.presentation.presenter.RecoveryPasswordPresenter
import mx.com.dradatro.bancadigital.reset.presentation.view.AuthMethodView

import ObmeVia.confirmnip2.ConfirmNipFragment
import ObmeVia.confirmnip2.CreateNipFragment
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.service3.RequestStarter

import rx.Subscriber

class ActivityReset : AppCompatActivity(), FragmentResetSignature.ResetSignatureCallback,
    ResetSignatureFragment.ResetListener,
    CreateNipFragment.CreateNipListener,
    ConfirmNipFragment.SetupNipListener,
    ResetPasswordPhoneFragment.PhoneFragmentListener,
    ResetPasswordFragment.ResetPasswordListener,
    AuthMethodView,
    RecoveryPasswordCallback,
    LivenessApi.LivenessCallback {

    /**
     * Set to true only when the activity is launched with resetSignatureSessionAction, and passed
     * to ResetSignatureFragment as its isResetSignatureLogin argument.
     */
    private var resetSignatureLogin = false


    /**
     * Holds the chosen method id. It starts at 4 so that onInputCleared and showContactInfo have a
     * value even when onAuthMethodSelected never ran.
     */
    private var authMethod: Int = 4

    /**
     * Lazy, so the presenter is built on first use. With resetPasswordAction that first use is in
     * onCreate; this activity is passed in as the view that receives its results.
     */
    private val presenter: RecoveryPasswordPresenter by lazy {
        RecoveryPasswordPresenter(
            view = this
        )
    }

    /**
     * A single instance shared by showLoadingDialog and hideProgress, so hideProgress dismisses
     * the same dialog that was shown.
     */
    private val loadingDialog: LoadingDialogFragment by lazy { LoadingDialogFragment() }

    /**
     * Opens password entry marked as coming from recovery, with the method id as a string. For
     * example, authMethod 3 gives "3" plus VALIDATE_FACE_RECURENTE true, while 4 gives "4" with no
     * face flag. commitAllowingStateLoss lets the transaction go through even after the activity's
     * state has been saved.
     */
    override fun onInputCleared() {
        val fragment = ResetPasswordFragment.newInstance()
        val bundle = Bundle()

        bundle.putBoolean("COME_FROM_RP", true)
        bundle.putString("RP_IDE_AUTH_METHOD", authMethod.toString())

        if (authMethod == 3) {
            bundle.putBoolean("VALIDATE_FACE_RECURENTE", true)
        }

        fragment.arguments = bundle

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, ResetPasswordFragment.TAG)
            .addToBackStack(ResetPasswordFragment.TAG)
            .commitAllowingStateLoss()
    }

    /**
     * Shared by the chooser, liveness and blocked-app screens. Adding to the back stack lets back
     * return to the previous screen. Plain commit throws if the activity state has already been
     * saved.
     */
    private fun replaceRootFragment(fragment: Fragment, tag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, tag)
            .addToBackStack(tag).commit()
    }

    /**
     * Builds the login subscriber for both endings: true for the password flow, false for the NIP
     * flow. The tracking event fires when the subscriber is built, before any login value arrives.
     */
    private fun createLoginObserver(isPassword: Boolean): Subscriber<LogIn> {
        ClaveDeSeguridadTrackerImpl(this)
            .trackEvent(ClaveDeSeguridadTracker.ClaveDeSeguridadEvent.ON_CLAVEDESEGURIDAD_TAG_9)
        // Keeps the activity reference for use inside the dialog callback object, where this would
        // mean the callback.
        var activity = this

        return object : Subscriber<LogIn>() {


            override fun onNext(logIn: LogIn?) {
                // Only the NIP flow starts a RequestStarter subscription before showing its
                // success dialog.
                if (!isPassword) {
                    RequestStarter().subscribe()
                }

                // Title and subtitle strings depend on isPassword, and the title embeds the login
                // name with each word capitalized. Both callbacks dismiss the dialog and finish
                // the activity; onStart also records tag 10 first.
                Utils.showDialog(
                    supportFragmentManager!!,
                    true,
                    if (isPassword) {
                        getString(
                            R.string.title_success_recovery_password_new,
                            WordUtils.capitalizeFully(logIn!!.nombre)
                        )
                    } else {
                        getString(
                            R.string.reset_code_hit_title,
                            WordUtils.capitalizeFully(logIn!!.nombre)
                        )
                    },
                    if (isPassword) {
                        getString(R.string.subtitle_success_recovery_password_new)
                    } else {
                        getString(R.string.reset_codigo_exito)
                    },
                    "",
                    true,
                    "CONTINUAR",
                    false,
                    "",
                    object : DialogCallbacks {
                        override fun onShow(dialog: DialogInterface) {
                            dialog.dismiss()
                            finish()
                        }

                        override fun onStart(dialog: Dialog) {
                            ClaveDeSeguridadTrackerImpl(activity)
                                .trackEvent(ClaveDeSeguridadTracker.ClaveDeSeguridadEvent.ON_CLAVEDESEGURIDAD_TAG_10)
                            dialog.dismiss()
                            finish()
                        }
                    }
                )
            }

            /**
             * Any login error goes to showMessage, which cancels the liveness session and shows
             * the retry or exit dialog.
             */
            override fun onError(e: Throwable) {
                showMessage(e.message.orEmpty())
            }

            override fun onCompleted() {

            }

        }
    }

    /**
     * Formats the stored login value once and shares it between both branches. For example, with
     * options [3, 4] and no active face flow, the chooser is skipped and liveness starts; with the
     * face flow active, the chooser gets [4]; with options [4], the chooser gets [4].
     */
    override fun showAuthMethods(listOption: List<AuthMethod>) {

        val formattedLoginSecondValue =
            TextFormatter.format(text = Utils.loginSecondValue!!)

        val biometricOption = listOption.firstOrNull {
            it.idMethod == 3
        }

        if (biometricOption != null) {
            if (biometricOption.idMethod == 3 &&
                !RecoveryPasswordActivity.isFaceFlowActive()
            ) {
                onAuthMethodSelected(formattedLoginSecondValue, biometricOption)

            } else {
                // List minus an element removes only the first element equal to biometricOption.
                val otherOptions = listOption - biometricOption
                replaceRootFragment(
                    RecoveryPasswordChoseOptionFragment.newInstance(
                        username = formattedLoginSecondValue,
                        list = otherOptions
                    ),
                    "RecoveryPasswordChoseOptionFragment"
                )
            }

        } else {
            replaceRootFragment(
                RecoveryPasswordChoseOptionFragment.newInstance(
                    username = formattedLoginSecondValue,
                    list = listOption
                ),
                "RecoveryPasswordChoseOptionFragment"
            )
        }
    }


    /**
     * A finished reset leads to NIP creation, kept on the back stack under the fragment's tag.
     */
    override fun onResetFinished() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, CreateNipFragment.newInstance(), CreateNipFragment.TAG)
            .addToBackStack(CreateNipFragment.TAG).commit()
    }

    /**
     * A completed signature step opens ResetSignatureFragment on the back stack.
     */
    override fun onSignatureCompleted() {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.root_layout,
                ResetSignatureFragment.newInstance(),
                ResetSignatureFragment.TAG
            )
            .addToBackStack(ResetSignatureFragment.TAG).commit()
    }

    /**
     * The entered NIP goes both to newInstance and into a bundle under nipArgKey. Assigning that
     * bundle in also replaces any arguments the fragment already had.
     */
    override fun onNipEntered(nip: String) {
        val bundle = Bundle().apply {
            putString(ConfirmNipFragment.nipArgKey, nip)
        }

        supportFragmentManager
            .beginTransaction().replace(R.id.root_layout, ConfirmNipFragment.newInstance(nip).also {
                it.arguments = bundle
            }, ConfirmNipFragment.TAG)
            .addToBackStack(ConfirmNipFragment.TAG)
            .commit()
    }

    /**
     * Confirming the name ends the password flow by observing the login with the password variant
     * of the subscriber.
     */
    override fun onNameConfirmed(nameUser: String) {

        LogInGatewayImpl()
            .observeLogIn()
            .subscribe(createLoginObserver(true))
    }

    /**
     * Stores the method before navigating so that later screens (onInputCleared, showContactInfo)
     * see it. Ids other than 3 and 4 only update authMethod.
     */
    override fun onAuthMethodSelected(username: String, option: AuthMethod) {
        authMethod = option.idMethod
        when (option.idMethod) {
            3 -> {
                replaceRootFragment(
                    livenessApi.withFlow(LivenessApi.LivenessFlows.RECOVER_PASSWORD),
                    LivenessApi.TAG ?: "LivenessApi"
                )
            }

            4 -> {

                // This transaction is not added to the back stack, so back does not undo it.
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.root_layout,
                        ResetPasswordPhoneFragment.newInstance(),
                        "FragmentResetPassword"
                    )
                    .commit()
            }
        }
    }


    /**
     * The presenter's progress signal opens the phone reset screen; the loading dialog is shown
     * only through showLoadingDialog.
     */
    override fun showProgress() {

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.root_layout,
                ResetPasswordPhoneFragment.newInstance(),
                "FragmentResetPassword"
            )
            .commit()

    }

    override fun hideProgress() {
        loadingDialog.dismiss()
    }

    fun showLoadingDialog() {
        loadingDialog.show(supportFragmentManager, null)
    }

    /**
     * Cancels the liveness session before showing the error dialog, so capture does not continue
     * behind it. onShow and onCancel both send the user back to login; onStart only dismisses the
     * dialog.
     */
    override fun showMessage(message: String) {

        livenessApi.cancelZoomSession()
        Utils.showDialog(
            supportFragmentManager,
            false,
            "Algo salió mal...",
            message,
            "",
            true,
            getString(R.string.action_reintentar),
            true,
            "salir",
            object : DialogCallbacks {
                override fun onShow(di: DialogInterface?) {
                    if (di != null) {
                        di.dismiss()
                        val intent = Intent(
                            this@ActivityReset,
                            LoginActivity::class.java
                        )
                        // Together, these three flags start login in a fresh task and clear the
                        // existing one, so the reset screens cannot be reached with back.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        finish()
                    }
                }

                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                }

                override fun onCancel(dialog: Dialog?) = onShow(dialog)

            })
    }


    /**
     * A confirmed NIP ends the NIP flow through the non-password subscriber, which also starts
     * RequestStarter.
     */
    override fun onNipSetupDone() {
        LogInGatewayImpl()
            .observeLogIn()
            .subscribe(createLoginObserver(false))
    }

    override fun onImagesCaptured(
        selfie: String,
        faceMap: String,
        userAgent: String,
        lowQualityImage: String
    ) {
        // The presenter verifies the capture and reports the result through this view's callbacks,
        // such as showSuccess, showCredentials, showContactInfo or showMessage.
        presenter.verifyFaceImages(selfie, faceMap, userAgent, lowQualityImage)
    }

    /**
     * A non-null userAlias marks the liveness session as succeeded. abonado must not be null
     * because of the !! below.
     */
    override fun showContactInfo(abonado: String?, userAlias: String?) {

        userAlias?.let { livenessApi.succeedZoom() }

        val bundle = Bundle().apply {
            putString("textTitle", "Algo no nos queda claro…")
            putString("username", "")
            putString("userAlias", abonado)
            putBoolean("is_recovery_password", true)
            // This argument is always 4, while createForUser receives the current authMethod. The
            // bundle replaces whatever arguments the fragment was created with.
            putInt("ide_option_auth", 4)
        }
        val fragment = FragmentBlockApp.createForUser("", abonado!!, true, authMethod)

        fragment!!.arguments = bundle

        replaceRootFragment(fragment, FragmentBlockApp.TAG)
    }

    /**
     * Cancels the liveness session before showing the result. message must not be null, since the
     * !! on the contains result requires it.
     */
    override fun showCredentials(message: String?, userAlias: String?) {
        livenessApi.cancelZoomSession()
        val title = resources.getString(R.string.bs_recovery_password_title)
        // A failed photo validation shows the generic recovery message instead of the server text
        val messageComplete =
            if (message?.contains("No se pudo hacer la validación de identidad con tu fotografía")!!) {
                resources.getString(R.string.bs_recovery_password_message)
            } else {
                message
            }
        Utils.showDialog(
            supportFragmentManager,
            false,
            title,
            messageComplete,
            "",
            true,
            getString(R.string.btn_accept),
            false,
            "",
            object : DialogCallbacks {
                // Accepting pops the top screen and then offers a chooser with only method 4
                // (phone), whose value is a single space, as the retry path.
                override fun onStart(dialog: Dialog?) {
                    dialog?.let { safeDialog -> safeDialog.dismiss() }
                    supportFragmentManager.popBackStack()

                    val formattedLoginSecondValue =
                        TextFormatter.format(text = Utils.loginSecondValue!!)

                    val reTryOption = AuthMethod(
                        idMethod = 4,
                        value = " "
                    )
                    replaceRootFragment(
                        RecoveryPasswordChoseOptionFragment.newInstance(
                            username = formattedLoginSecondValue,
                            list = mutableListOf(reTryOption)
                        ),
                        "RecoveryPasswordChoseOptionFragment"
                    )

                }
            }
        )
    }

    /**
     * With no methods left to offer, the liveness session is marked as succeeded and password
     * entry opens directly.
     */
    override fun showNoMethods() {
        livenessApi.succeedZoom()
        onInputCleared()
    }

    /**
     * Defers to the interface's default implementation.
     */
    override fun showAuthMethods(user: String, username: String, listOptions: List<AuthMethod>) {
        super.showAuthMethods(user, username, listOptions)
    }

    /**
     * Completes the liveness session once the presenter reports success.
     */
    override fun showSuccess() {
        livenessApi.completeZoomSession()
    }

    override fun onBackToLogin() {
        super.onBackToLogin()
    }

    override fun onErrorMessage(message: String) {
        super.onErrorMessage(message)
    }

    override fun onRecoveryFinished() {
        super.onRecoveryFinished()
    }


    /**
     * The NIP creation screen ignores back. The liveness screen steps back through its own pages
     * instead of leaving.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        var backFromActivity = true

        if (currentFragment is CreateNipFragment) {
            backFromActivity = false
        }

        // Finishes the activity, and because backFromActivity stays true, super.onBackPressed also
        // runs.
        if (currentFragment is RecoveryPasswordChoseOptionFragment) {
            finish()
        }

        if (currentFragment is LivenessApi) {
            backFromActivity = false
            currentFragment.goToPreviousPage()
        }

        if (backFromActivity) {
            super.onBackPressed()
        }
    }

    /**
     * The theme and status bar are set before setContentView. The starting screen is chosen only
     * on first creation, because a restored instance already has its fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.ThemeHelper.applyTheme(this)
        Utils.setStatusBarColor(this, R.color.green_dropdown_open, 0)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            var fragment: Fragment? = null

            val action: String? = intent.action

            if (action != null) {

                if (action == resetSignatureAction) {
                    fragment = FragmentResetSignature.newInstance()
                } else if (action == resetSignatureSessionAction) {
                    resetSignatureLogin = true
                    val bundle = Bundle()
                    fragment = ResetSignatureFragment.newInstance()
                    bundle.putBoolean("isResetSignatureLogin", resetSignatureLogin)
                    fragment!!.arguments = bundle
                } else if (action == resetPasswordAction) {
                    // The password action shows no fragment yet; it shows the loading dialog and
                    // waits for the presenter to deliver the options to showAuthMethods.
                    showLoadingDialog()
                    presenter.requestRecoveryCodeFromLogIn()
                } else if (action == resetPasswordWaAction) {
                    fragment = ResetPasswordFragment.newInstance()
                }
            }

            // An unknown action or no action leaves the container empty.
            if (fragment != null) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.root_layout, fragment, "")
                    .commit()
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The theme is reapplied on a configuration change the activity handles itself.
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onEmailRecoveryRequested(username: String, email: String) {
        super.onEmailRecoveryRequested(username, email)
    }

    /**
     * Created during construction with this activity as callback, so it exists before any method
     * that uses it can run.
     */
    private val livenessApi = LivenessApi.create(
        "",
        "",
        this
    )


    /**
     * Intent actions that select the starting screen in onCreate. The WhatsApp-style action is
     * private, so only this class compares against it.
     */
    companion object {
        @JvmField
        var resetSignatureAction = "action.RESET_SIGNATURE"
        var resetSignatureSessionAction = "action.RESET_SIGNATURE_SESSION"
        var resetPasswordAction = "action.RESET_PASSWORD"
        private var resetPasswordWaAction = "action.RESET_PASSWORD_WA"

        /** The action for a forgotten password when no other reset is asked for: the password reset. */
        val defaultResetAction: String
            get() = resetPasswordAction

        /** The action the login screen opens this activity with to recover the password. */
        @JvmStatic
        fun getResetAction(): String = resetPasswordAction
    }
}
