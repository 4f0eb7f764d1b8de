/*
 * Keeps the privacy preferences screen behind an authentication dialog. onCreate applies the
 * theme, status bar colour and layout, then shows the dialog. Only a SUCCESS result places the
 * preferences fragment into root_layout, and CANCEL closes the activity. Back presses are routed
 * by whichever fragment sits in root_layout, so that fragment's state decides whether back leaves
 * the screen.
 */
package mx.com.dradatro.bancadigital.profile

import ObmeVia.appearance.HiddenAccountsFragment as ProfilePreferencePrivacyFragment
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.callback.ScreenGuard
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.settings.analitics.PrivacyEventTracker
import mx.com.dradatro.bancadigital.settings.analitics.PrivacyTracker
import mx.com.dradatro.bazdigitalmovil.R

class ProfilePreferencePrivacyActivity : AppCompatActivity() {
    override fun onBackPressed() {

        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)

        // A ScreenGuard consumes the back press only when isAllowed() returns true. Otherwise the
        // press falls through to the checks below.
        if (currentFragment is ScreenGuard && (currentFragment as ScreenGuard).isAllowed()) {
            (currentFragment as ScreenGuard).dismiss()
        } else if (currentFragment !is ProfilePreferencePrivacyFragment) {
            super.onBackPressed()

        } else {
            val fragment = currentFragment
            // Within the preferences fragment, an open search is cleared first and pending changes
            // are offered for saving next. Only when neither applies does the activity go back.
            if (fragment.isSearchBarVisible) {
                fragment.clearSearchText()

            } else if (ProfilePreferencePrivacyFragment.hasPendingSave()) {
                fragment.confirmSaveChanges()

            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.reapplyTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        Utils.setStatusBarColor(this, R.color.green_dropdown_open, 0)
        setContentView(R.layout.activity_main)

        showAuthenticateDialog(false)

    }

    fun showAuthenticateDialog(isHiddenAccountsScreen: Boolean) {
        // Any dialog already registered under TAG is dismissed first, for example one restored
        // after the activity is recreated, so only the new dialog remains.
        var dialog: AuthenticateDialogFragment? = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        dialog?.dismissFromParent()
        dialog = AuthenticateDialogFragment()
        dialog.stage = AuthenticateDialogFragment.Stage.HOTWORD
        dialog.fragmentTag = ProfilePreferencePrivacyActivity::class.java.canonicalName
        dialog.dialogInterface = object : AuthenticateCallback {
            override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                when(status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        dialog?.dismissFromParent()
                        // replace swaps out anything in root_layout, and the tag lets the fragment
                        // be found later.
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.root_layout,
                                ProfilePreferencePrivacyFragment
                                    .newInstance(),
                                ProfilePreferencePrivacyFragment.getTag()
                            )
                            .commit()
                    }
                    // A failed attempt only closes the dialog; the activity stays open with
                    // root_layout unchanged.
                    AuthenticateDialogFragment.Status.FAIL -> {
                        dialog?.dismissFromParent()
                    }
                    // Cancelling closes both the dialog and the activity.
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        if (dialog != null) {
                            dialog?.dismissFromParent()
                            finish()
                        }
                    }
                    else -> {}
                }
            }

            override fun onAuthenticationEvent() {}
        }

        // The analytics event is logged on every call, before the dialog is shown.
        PrivacyEventTracker(this).trackEvent(PrivacyTracker.NewPrivacyEvent.NEW_PRIVACY_TAG_2)
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
    }
}
