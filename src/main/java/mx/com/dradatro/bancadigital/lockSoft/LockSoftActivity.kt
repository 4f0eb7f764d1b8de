/*
 * Shows a lock screen and routes the user out of it once the lock is resolved. onCreate reads a
 * description, folio, operation code and login flag from the intent and shows a BlockedAppFragment
 * built from them. Recovering access swaps in a liveness capture fragment, and its captured selfie
 * and face map go to the face validator. The dialog shown by onActionConfirmed, onRetry,
 * showMessage or showDialog closes the screen when dismissed. The login flag then decides between
 * opening LoginActivity, which also clears the needLoginBySoft preference, and opening
 * NavigationButtonActivity.
 */
package mx.com.dradatro.bancadigital.lockSoft

import ObmeVia.facevalidation2.FaceValidator
import ObmeVia.facevalidation2.FaceValidatorPresenter
import ObmeVia.blocked.BlockedAppFragment
import ObmeVia.blocked.BlockedScreenCallback
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialog
import mx.com.dradatro.bancadigital.common.util.showSuccessFragmentDialog
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bazdigitalmovil.R

class LockSoftActivity : AppCompatActivity(),
    BlockedAppFragment.ActionListener,
    LivenessApi.LivenessCallback, BlockedScreenCallback {

    /**
     * Set in initFromIntent; validate is called through a safe call, so captures arriving while it
     * is null are dropped.
     */
    private var presenter: FaceValidator? = null
    /**
     * Stays null when the intent has no extras, and is -2 when the extras lack the key.
     */
    private var operationCode: Int? = null
    private var description = ""
    private var folio = ""

    /**
     * Chooses between LoginActivity and NavigationButtonActivity on every exit path except
     * onContinue, which uses its own argument; Bundle.getBoolean gives false when the key is
     * missing.
     */
    private var requiredLogin = false

    /**
     * Obtained once in initFromIntent and used only to write needLoginBySoft=false into the
     * default shared preferences before going to login.
     */
    private var preferencesEditor: SharedPreferences.Editor? = null
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Created lazily on its first use in onRecoverAccess, onDismiss or onRetry, so a call to
     * onDismiss or onRetry before any capture creates a fresh instance.
     */
    private val livenessApi by lazy { LivenessApi
        .Factory
        .create(imageCallback = this)
        .withFlow(LivenessApi.LivenessFlows.LOCK_SOFT) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so that the inflated layout picks it up.
        ScreenHelper.ThemeHelper.applyTheme(this)

        setContentView(R.layout.activity_main)
        // Must run before showLockFragment, because the fragment arguments are built from the
        // fields this method fills.
        initFromIntent()
        showLockFragment()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    fun initFromIntent() {
        presenter = FaceValidatorPresenter(this, this)

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        preferencesEditor = sharedPreferences?.edit()

        // With no extras, the fields keep their defaults: empty description and folio, a null
        // operation code and no login requirement.
        intent.extras?.run {
            description = getString("description", "")
            folio = getString("folio", "")
            operationCode = getInt("operationCode", -2)
            requiredLogin = getBoolean("needLoginBySoft")
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the target task first, so back from the new screen
     * does not return here.
     */
    private fun startNavigationActivity() {
        startActivity(
            Intent(this, NavigationButtonActivity::class.java).apply {
                // CLEAR_TASK takes effect only together with NEW_TASK.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    private fun startLoginActivity() {
        startActivity(Intent(this, LoginActivity::class.java)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // LoginActivity gets the same task-clearing flags, plus an extra flag.
                putExtra("HIDE_DIALOG_FINGER",true)

            })
    }

    /**
     * Each call replaces the content of root_layout and pushes a back-stack entry, so the default
     * back handling pops back to the previous fragment.
     */
    private fun showFragment(fragmentToShow: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, fragmentToShow, tag)
            .addToBackStack(tag)
            .commit()
    }

    private fun showLockFragment() {
        val actionFragment = BlockedAppFragment()

        actionFragment.arguments = Bundle().apply {
            putString("description", description)
            // initFromIntent sets operationCode only when the intent has extras; with none,
            // or without the key, it is -2.
            putInt("codeOperation", operationCode ?: -2)
            putBoolean("needLoginBySoft", requiredLogin)
        }

        showFragment(actionFragment, BlockedAppFragment.getTag())
    }

    /**
     * Shows a fresh BlockedAppFragment with the new description and code on top of the current
     * one; the folio argument is not forwarded.
     */
    override fun onActionWithCode(desc: String, folio: String, codeOperation: Int) {
        val actionFragment = BlockedAppFragment()

        actionFragment.arguments = Bundle().apply {
            putString("description", desc)
            putInt("codeOperation", codeOperation)
        }

        showFragment(actionFragment, BlockedAppFragment.getTag())
    }

    override fun onActionConfirmed(desc: String, folio: String) {
        // finish() only schedules closing, so starting the next activity later in the same
        // listener still works.
        showErrorFragmentDialog("Operación no realizada", desc, folio, true, "ACEPTAR", false, "", startListener = { dialog ->
            dialog?.dismiss()
            finish()

            if (requiredLogin){
                startLoginActivity()
                // apply() queues the write and commit() then writes synchronously; either way the
                // stored value ends up false.
                preferencesEditor?.run {
                    putBoolean("needLoginBySoft",false)
                    apply()
                    commit()
                }
            } else
                startNavigationActivity()

        })
    }

    override fun onDismiss() {
        // Ends the capture session of the lazily created liveness instance.
        livenessApi.completeZoomSession()
    }

    override fun onRetry() {
        // Marks the liveness check as passed before showing the success dialog; both of that
        // dialog's listeners close the screen and route the same way.
        livenessApi.succeedZoom()
        showSuccessFragmentDialog(
            "${AppUtils.translateNomina(Utils.getUserName())}, comprobamos tu identidad",
            "Puedes seguir usando la App para hacer todas tus operaciones: retirar en cajeros, pagar servicios y mucho más",
            "",
            true,
            "Aceptar",
            false,
            "",
            null,
            { dialog ->
                dialog?.dismiss()
                finish()

                if (requiredLogin){
                    startLoginActivity()
                    preferencesEditor?.run {
                        putBoolean("needLoginBySoft",false)
                        apply()
                        commit()
                    }
                } else
                    startNavigationActivity()
            },
            null,
            { dialog ->
                dialog?.dismiss()
                finish()
                if (requiredLogin){
                    startLoginActivity()
                    preferencesEditor?.run {
                        putBoolean("needLoginBySoft",false)
                        apply()
                        commit()
                    }
                } else
                    startNavigationActivity()
            })
    }

    /**
     * Routes by the flag passed in rather than by requiredLogin, and clears the preference only on
     * the login path.
     */
    override fun onContinue(loginRequired: Boolean) {
        if (loginRequired){
            startLoginActivity()
            preferencesEditor?.run {
                putBoolean("needLoginBySoft",false)
                apply()
                commit()
            }
        } else
            startNavigationActivity()
    }

    override fun onRecoverAccess() {
        // The liveness instance is itself the fragment shown, and it is pushed on the back stack
        // above the lock fragment.
        showFragment(livenessApi, LivenessApi.Factory.tag)
    }

    override fun onImagesCaptured(
        selfie: String,
        faceMap: String,
        userAgent: String,
        lowQualityImage: String
    ) {
        // Only the selfie, face map and user agent are validated; lowQualityImage is not passed
        // on.
        presenter?.validate(selfie, faceMap, userAgent)
    }

    override fun showMessage(desc: String) {
        // Uses an empty folio, and both listeners close the screen and route by requiredLogin.
        showErrorFragmentDialog("Operación no realizada", desc, "", true, "ACEPTAR", false, "", { dialog ->
            dialog?.dismiss()
            finish()

            if (requiredLogin){
                startLoginActivity()
                preferencesEditor?.run {
                    putBoolean("needLoginBySoft",false)
                    apply()
                    commit()
                }
            } else
                startNavigationActivity()

        }, null, { dialog ->
            dialog?.dismiss()
            finish()

            if (requiredLogin){
                startLoginActivity()
                preferencesEditor?.run {
                    putBoolean("needLoginBySoft",false)
                    apply()
                    commit()
                }
            } else
                startNavigationActivity() })
    }



    override fun showDialog(desc: String, folio: String) {
        // Same routing as showMessage, but with its own title and the folio passed in.
        showErrorFragmentDialog("Algo salió mal..", desc, folio, true, "ACEPTAR", false, "", startListener = { dialog ->
            dialog?.dismiss()
            finish()

            if (requiredLogin){
                startLoginActivity()
                preferencesEditor?.run {
                    putBoolean("needLoginBySoft",false)
                    apply()
                    commit()
                }
            } else
                startNavigationActivity()
        })
    }

    override fun onBackPressed() {
        // On the lock fragment, back leaves the flow through the same routing as the dialogs;
        // otherwise, for example while the liveness fragment is shown, the default handling pops
        // the back stack.
        when(supportFragmentManager.findFragmentById(R.id.root_layout)){
            is BlockedAppFragment -> {
                if (requiredLogin){
                    startLoginActivity()
                    preferencesEditor?.run {
                        putBoolean("needLoginBySoft",false)
                        apply()
                        commit()
                    }
                } else
                    startNavigationActivity()
            }
            else -> super.onBackPressed()
        }
    }
}
