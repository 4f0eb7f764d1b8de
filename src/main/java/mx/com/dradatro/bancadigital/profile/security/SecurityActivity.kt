/*
 * Hosts the security and privacy settings screen, whose rows lead to privacy preferences, a
 * biometric login toggle, a security code change and a preactivation flow. The code change and
 * preactivation rows both set the preactivation flag and then open one shared authentication
 * dialog. This activity receives that dialog's result through the AuthenticateCallback it
 * implements, and onAuthResult reads the flag to pick the next screen. Only one dialog is kept at
 * a time, held in authDialog. When the privacy screen reports RESULT_OK, this activity returns
 * RESULT_OK to its own caller and closes.
 */
package mx.com.dradatro.bancadigital.profile.security

import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationActivity
import mx.com.dradatro.bancadigital.profile.ProfilePreferencePrivacyActivity
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Status
import mx.com.dradatro.bancadigital.settings.analitics.SettingsEventTracker
import mx.com.dradatro.bancadigital.settings.analitics.SettingsTracker
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback as AuthCallback
import ObmeVia.AuthTokenContracts.AuthResult

class SecurityActivity : AppCompatActivity(), AuthCallback {

    // When true, a successful authentication opens the preactivation flow instead of the code change screen
    var preactivation: Boolean = false
    /**
     * Set by showAuthDialog and used by onAuthResult to dismiss the dialog; it stays null until
     * the first dialog is shown.
     */
    private var authDialog: AuthenticateDialogFragment? = null

    /**
     * Any dialog already registered under the shared tag is dismissed first, so taps in quick
     * succession leave only one dialog on screen. The new dialog starts at the HOTWORD stage, with
     * fingerprint allowed and the lost password option hidden.
     */
    private fun showAuthDialog() {
        authDialog = supportFragmentManager
                .findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        authDialog?.dismissFromParent()
        authDialog = AuthenticateDialogFragment().apply {
            setLostPasswordVisible(false)
            setFingerprintEnabled(true)
            stage = AuthenticateDialogFragment.Stage.HOTWORD
            // Makes this activity the target of onAuthResult and onAuthDialogClosed.
            dialogInterface = this@SecurityActivity
        }
        authDialog!!.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    /**
     * Every non-null status dismisses the dialog, and only SUCCESS goes on to a new screen. A null
     * or other status does nothing.
     */
    override fun onAuthResult(status: Status?, result: AuthResult?) {
        when (status) {
            Status.SUCCESS -> {
                authDialog!!.dismissFromParent()
                // The flag was set by whichever row opened the dialog: true goes to preactivation
                // with the password status extra, false goes to the code change screen.
                if (preactivation){
                    val preActivity = Intent(this, PreactivationActivity::class.java)
                    preActivity.putExtra(PreactivationActivity.statusExtraKey, PreactivationActivity.STATUS_PASSWORD)
                    startActivity(preActivity)
                }else startActivity(Intent(this, ChangeCodeSecurityActivity::class.java))

            }
            Status.FAIL -> authDialog!!.dismissFromParent()
            Status.CANCEL -> authDialog!!.dismissFromParent()
            else -> {}
        }
    }

    override fun onAuthDialogClosed() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    /**
     * The request code is not checked, so RESULT_OK from any screen started for a result closes
     * this one. Today that is only the privacy screen, started with request code 2.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_security)

        // Logs that the screen was opened; each row below logs its own event when used.
        SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG9)
        Utils.setStatusBarColor(this, R.color.bluish_green_two, 0)

        // Reuses a shared header layout: the subtitle and info button are hidden, and the title,
        // back icon and colours are set for this screen.
        findViewById<TextView>(ViewIds.tv_subtitle).visibility = View.GONE
        findViewById<ImageButton>(ViewIds.btn_info).background
                .setColorFilter(ContextCompat.getColor(applicationContext, R.color.white_transparent),
                        PorterDuff.Mode.SRC_IN)
        findViewById<TextView>(ViewIds.tv_title)
                .setTextColor(ContextCompat.getColor(applicationContext, R.color.sds_color_background3))

        findViewById<TextView>(ViewIds.tv_title).text = resources.getString(R.string.security_and_privacy)
        findViewById<ImageView>(ViewIds.iv_back).setImageResource(R.drawable.ic_back_light_icon)
        findViewById<ImageButton>(ViewIds.btn_info).visibility = View.GONE

        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(ViewIds.rl_privacy).setOnClickListener {
            // The debounce wrapper keeps a fast double tap from starting the privacy screen twice.
            Utils.debounceClick(this) {
                SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG12)
                val intent = Intent(this, ProfilePreferencePrivacyActivity::class.java)
                startActivityForResult(intent, 2)
            }
        }

        // The fingerprint row and the view next to it are shown only when the device reports
        // biometrics are available.
        if (Utils.isBiometricAvailable(this)) {
            findViewById<RelativeLayout>(ViewIds.rl_fingerprint).visibility = View.VISIBLE
            findViewById<View>(ViewIds.vw_fingerprint).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(ViewIds.rl_fingerprint).visibility = View.GONE
            findViewById<View>(ViewIds.vw_fingerprint).visibility = View.GONE
        }

        // The saved state is applied before the listener is attached, so loading it neither logs
        // an event nor saves the value again.
        findViewById<Switch>(ViewIds.switch_fingerprint).isChecked = Utils.isFingerPrintVisible(this)
        findViewById<Switch>(ViewIds.switch_fingerprint).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG13)
                Utils.saveFingerPrintVisibility(true, this)
            } else {
                SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG14)
                Utils.saveFingerPrintVisibility(false, this)
            }
        }

        findViewById<RelativeLayout>(ViewIds.rl_change_code).setOnClickListener {
            SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG11)
            // The flag is set before the dialog opens because onAuthResult reads it only once
            // authentication succeeds.
            preactivation = false
            showAuthDialog()
        }

        findViewById<RelativeLayout>(ViewIds.rl_preactivation).setOnClickListener {
            SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG10)
            preactivation = true
            // Called before the dialog opens, and only on the preactivation path.
            Utils.resetTokenTime()
            showAuthDialog()
        }
    }
}
