/*
 * Runs password recovery in one activity by swapping fragments in R.id.root_layout, starting from
 * RecoveryPasswordFragment. showAuthMethods stores the user data in companion fields and lists the
 * methods, and onAuthMethodSelected sends ids 1, 2 and 3 to the email, card form and face liveness
 * screens. Captured face images go to the face presenter, whose outcomes come back through the
 * RecoveryFlowView methods. Those methods end or cancel the liveness session and then show a
 * dialog, the blocked screen or the reset password screen. The companion flag and stored user data
 * are static state shared across these steps.
 */
package mx.com.dradatro.bancadigital.login.presentation.view.recovery

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTrackerImp
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthMethod
import mx.com.dradatro.bancadigital.login.presentation.presenter.recovery.RecoveryPasswordByFacePresenter
import mx.com.dradatro.bancadigital.login.presentation.view.BlockedAppFragment as FragmentBlockApp
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryFlowView
import mx.com.dradatro.bancadigital.reset.presentation.fragment.ResetPasswordFragment as FragmentResetPasswordCreate
import mx.com.dradatro.bancadigital.signup.presentation.FragmentWelcomeV3
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.recovery.RecoveryPasswordByCardFormDataUserFragment
import mx.com.dradatro.bazdigitalmovil.R

class RecoveryPasswordActivity : AppCompatActivity(),
    RecoveryPasswordCallback,
    LivenessApi.LivenessCallback,
    RecoveryFlowView {
    /**
     * Created on first use, with this activity as its view, so presenter results arrive at the
     * RecoveryFlowView overrides below.
     */
    private val facePresenter by lazy { RecoveryPasswordByFacePresenter(this) }
    private val loadingDialog by lazy { LoadingDialogFragment() }
    /**
     * Built eagerly when the activity is constructed, with this activity as the callback that
     * receives onImagesCaptured.
     */
    private val livenessApi: LivenessApi = LivenessApi.Factory.create("", "", this)
    /**
     * Set only by onRecoveryFinished; it tells onBackPressed to close the activity from the
     * options list instead of popping.
     */
    private var optionsRestarted = false
    private val logTag = "RecoveryPasswordActivit"

    companion object {
        /**
         * Static and lateinit: reading it before showAuthMethods or onAuthMethodSelected has
         * assigned it throws UninitializedPropertyAccessException. The value lives as long as the
         * process, not the activity.
         */
        lateinit var USERNAME: String
        lateinit var AUTHMETHODS: List<AuthMethod>
        /**
         * Process-wide flag: showEmail, openLink and finishFlow turn it on, and goToLogin turns it
         * off.
         */
        private var faceFlowActive = false
        /**
         * Raw user identifier from showAuthMethods, kept so onRecoveryFinished and onBackToLogin
         * can reuse it.
         */
        private var rpUser: String = ""

        fun isFaceFlowActive(): Boolean {
            return faceFlowActive
        }

        fun setFaceFlowActive(active: Boolean) {
            faceFlowActive = active
        }

        /** The same flag as the recovery fragments read it: with it on, the face method (id 3) is listed. */
        val enableFaciliginServer: Boolean
            get() = faceFlowActive

        /** Resets the flag before a new recovery starts (from the login screen). */
        fun setFlowStarted(started: Boolean) = setFaceFlowActive(started)
    }

    /**
     * Requires showAuthMethods to have run earlier, because it replays the stored rpUser, USERNAME
     * and AUTHMETHODS.
     */
    override fun onRecoveryFinished() {
        val fragmentManager = this@RecoveryPasswordActivity.supportFragmentManager
        // Clear the whole back stack before showing the options again
        for (entry in fragmentManager.backStackEntryCount downTo 0) {
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry, so the
            // options list becomes the only entry on the stack.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        optionsRestarted = true
        showAuthMethods(rpUser, USERNAME, AUTHMETHODS)
    }

    /**
     * typeSuccess 1 logs RP_TAG_18 and 2 or 3 log RP_TAG_24, each labelled with the selected
     * method id; any other value logs nothing.
     */
    private fun trackSuccessEvent(typeSuccess: Int) {
        when (typeSuccess) {
            1 -> RecoveryPasswordTrackerImp(this).trackRecoveryPassword(
                selectedAuthMethod.toString(),
                RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_18
            )

            2, 3 -> RecoveryPasswordTrackerImp(this).trackRecoveryPassword(
                selectedAuthMethod.toString(),
                RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_24
            )
        }
    }

    /**
     * Mirrors trackSuccessEvent for the dismissal: 1 logs RP_TAG_19, and 2 or 3 log RP_TAG_25.
     */
    private fun trackDismissed(typeSuccess: Int) {
        when (typeSuccess) {
            1 -> RecoveryPasswordTrackerImp(BadApplication.getAppContext()).trackRecoveryPassword(
                selectedAuthMethod.toString(),
                RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_19
            )

            2, 3 -> RecoveryPasswordTrackerImp(this).trackRecoveryPassword(
                selectedAuthMethod.toString(),
                RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_25
            )
        }
    }

    private fun addFragmentToBackStack(frag: Fragment, tag: String) {
        // replace() leaves one fragment in the container, and addToBackStack lets back navigation
        // restore the previous one. commit() throws if it runs after the state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, frag, tag)
            .addToBackStack(tag)
            .commit()
    }

    private fun showFragment(frag: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, frag, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    /**
     * The success event is logged before the dialog shows. The button reads "accept" for type 1
     * (email) and "listo" for other types, and both callbacks end the activity.
     */
    private fun showResultDialog(title: String, subTitle: String, typeSuccess: Int) {
        trackSuccessEvent(typeSuccess)
        val fragmentManager = this@RecoveryPasswordActivity.supportFragmentManager
        Utils.showDialog(
            fragmentManager,
            true,
            title,
            subTitle,
            "",
            true,
            if (typeSuccess == 1) getString(R.string.btn_accept) else getString(R.string.str_listo),
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    trackDismissed(typeSuccess)
                    finish()
                }

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    finish()
                }
            })
    }

    override fun onNameConfirmed(nameUser: String) {
        // The title uses the stored formatted USERNAME, not the nameUser argument.
        val title = getString(R.string.title_success_recovery_password_new, USERNAME)
        val subTitle = getString(R.string.subtitle_success_recovery_password_new)
        showResultDialog(title, subTitle, 2)
    }

    override fun showAuthMethods(
        user: String,
        username: String,
        listOptions: List<AuthMethod>
    ) {
        rpUser = user
        // Kept in formatted form for dialog titles, while rpUser keeps the raw value.
        USERNAME = TextFormatter.formatName(username)
        AUTHMETHODS = listOptions
        val chooseFragment = RecoveryPasswordChoseOptionFragment.newInstance(
            USERNAME,
            AUTHMETHODS
        )
        addFragmentToBackStack(
            chooseFragment,
            RecoveryPasswordChoseOptionFragment::class.java.simpleName
        )
    }

    override fun onAuthMethodSelected(username: String, option: AuthMethod) {
        USERNAME = TextFormatter.formatName(username)
        // Stored before routing because the trackers, onBackToLogin and onErrorMessage read it
        // later. An id other than 1, 2 or 3 saves the id but opens no screen.
        selectedAuthMethod = option.idMethod
        when (option.idMethod) {
            1 -> {
                val fragmentRecoveryByEmail =
                    RecoveryPasswordByEmailFragment.newInstance(username, option.value)
                addFragmentToBackStack(
                    fragmentRecoveryByEmail,
                    RecoveryPasswordByEmailFragment::class.java.simpleName
                )
            }

            2 -> {
                addFragmentToBackStack(
                    RecoveryPasswordByCardFormDataUserFragment.newInstance(username),
                    RecoveryPasswordByCardFormDataUserFragment::class.java.simpleName
                )
            }

            3 -> {
                val fragmentFace =
                    livenessApi.withFlow(LivenessApi.LivenessFlows.RECOVER_PASSWORD)
                addFragmentToBackStack(
                    fragmentFace,
                    LivenessApi.Factory.tag ?: LivenessApi::class.java.simpleName
                )
            }
        }
    }

    override fun onImagesCaptured(
        selfie: String,
        faceMap: String,
        userAgent: String,
        lowQualityImage: String
    ) {
        facePresenter.startFaceVerification(selfie, faceMap, userAgent, lowQualityImage)
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showEmail(message: String?) {
        setFaceFlowActive(true)
        livenessApi.cancelZoomSession()
        // A null message throws NullPointerException here, after the session has already been
        // cancelled.
        onErrorMessage(message!!)
    }

    override fun onBackToLogin() {
        try {
            val bundle = Bundle()
            bundle.putBoolean("COME_FROM_RP", true)
            bundle.putString("RP_BY_USER", rpUser)
            bundle.putString("RP_USERNAME", USERNAME)
            // Passed as text, e.g. method 3 becomes "3"; it stays "0" if no method was chosen.
            bundle.putString("RP_IDE_AUTH_METHOD", "" + selectedAuthMethod)
            val fragment: Fragment = FragmentResetPasswordCreate()
            fragment.arguments = bundle
            showFragment(fragment, FragmentResetPasswordCreate.TAG)
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onEmailRecoveryRequested(username: String, email: String) {
        val titleMessage =
            getString(R.string.title_success_rp, username)
        val body = getString(R.string.message_success_rp_by_email)
        showResultDialog(titleMessage, body, 1)
    }

    /**
     * Despite the name, this marks the liveness session as succeeded and then opens the reset
     * password screen through onBackToLogin.
     */
    override fun goToLogin() {
        setFaceFlowActive(false)
        livenessApi.succeedZoom()
        onBackToLogin()
    }

    override fun openScreen(message: String) {
        livenessApi.cancelZoomSession()
        val fragmentManager = this@RecoveryPasswordActivity.supportFragmentManager
        Utils.showDialog(
            fragmentManager,
            false,
            "Algo salió mal...",
            message,
            "folio",
            true,
            getString(R.string.action_reintentar),
            true,
            "salir",
            object : DialogCallbacks {
                // Restarts the app in a fresh task: CLEAR_TASK together with NEW_TASK removes the
                // existing activities before FragmentWelcomeV3 starts.
                override fun onShow(di: DialogInterface?) {
                    val intend = Intent(
                        this@RecoveryPasswordActivity,
                        FragmentWelcomeV3::class.java
                    )
                    intend.putExtra("IS_MIGRATION_APP1", true)
                    intend.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intend.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intend)
                    finish()
                }

                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                }
            })
    }

    override fun openLink(text: String?, link: String?) {
        setFaceFlowActive(true)
        livenessApi.cancelZoomSession()
        val titleMessage =
            this.resources.getString(R.string.bs_recovery_password_title)
        val bodyEmpty =
            this.resources.getString(R.string.bs_recovery_password_message)
        val body =
            if (text?.contains("No se pudo hacer la validación de identidad con tu fotografía")!!) bodyEmpty else text
        val fragmentManager = this@RecoveryPasswordActivity.supportFragmentManager
        Utils.showDialog(
            fragmentManager,
            false,
            titleMessage,
            body,
            "",
            true,
            getString(R.string.btn_accept),
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    // Pops the top back-stack entry at once, so the screen under it shows again.
                    supportFragmentManager.popBackStackImmediate()
                }
            })
    }

    override fun finishFlow() {
        setFaceFlowActive(true)
        // Unlike goToLogin, this only completes the session and sets the flag; no screen changes
        // here.
        livenessApi.completeZoomSession()
    }

    override fun onErrorMessage(message: String) {
        val bundle = Bundle()
        // The fragment's arguments are replaced two lines below, so the new bundle decides what it
        // shows; a null result throws at the !! below.
        val fragment = FragmentBlockApp.createForUser(
            "",
            message,
            true,
            selectedAuthMethod
        )
        bundle.putString("textTitle", "Algo no nos queda claro…")
        bundle.putString("username", "")
        // The error message travels under the userAlias key, and username is empty.
        bundle.putString("userAlias", message)
        bundle.putBoolean("is_recovery_password", true)
        bundle.putInt("ide_option_auth", selectedAuthMethod)
        fragment!!.arguments = bundle
        showFragment(fragment, FragmentBlockApp.TAG)
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        // Both screens finish the activity. The first screen was added to the back stack, so a
        // plain pop would leave an empty container.
        if (currentFragment is RecoveryPasswordFragment || currentFragment is FragmentBlockApp) {
            finish()
        } else if (currentFragment is FragmentResetPasswordCreate) {
            Utils.showAlertDialog(
                this,
                getString(R.string.title_alert_user_out),
                getString(R.string.message_alert_user_out),
                getString(R.string.btn_accept),
                { dialog, _ ->
                    dialog.dismiss()
                    finish()
                },
                getString(R.string.btn_cancel),
                { dialog, _ ->
                    dialog.dismiss()
                },
                { dialog ->
                    dialog.dismiss()
                })
        } else if (currentFragment is RecoveryPasswordChoseOptionFragment) {
            // After onRecoveryFinished the options list is the only entry, so popping it would
            // leave a blank screen. Otherwise the pop returns to the previous fragment.
            if (optionsRestarted) {
                finish()
            } else {
                super.onBackPressed()
            }
        } else if (currentFragment is LivenessApi) {
            // The liveness screen handles its own back step, and the activity's back stack is left
            // as it is.
            val fragFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
            (fragFragment as LivenessApi).goToPreviousPage()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.onConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        // On recreation the FragmentManager restores its fragments, so adding here again would
        // stack a duplicate first screen.
        if (savedInstanceState == null) {
            addFragmentToBackStack(
                RecoveryPasswordFragment(),
                RecoveryPasswordFragment::class.java.simpleName
            )
        }
    }

    /**
     * Holds 0 until a method is chosen; in that case both trackers log nothing.
     */
    private var selectedAuthMethod = 0
}
