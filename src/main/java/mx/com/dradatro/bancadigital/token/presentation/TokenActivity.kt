/*
 * Puts an authentication dialog in front of the token screen. On a fresh start it shows
 * AuthenticateDialogFragment at the HOTWORD stage, with fingerprint on and OTP off, and registers
 * the activity as its callback. On SUCCESS it dismisses the dialog, replaces root_layout with
 * LoginTokenFragment and logs a tracking event. On FAIL or CANCEL it closes the activity. One
 * tracking event marks the dialog being shown, and another marks the step after success.
 */
package mx.com.dradatro.bancadigital.token.presentation

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.login.data.analitics.TokenEventTracker
import mx.com.dradatro.bancadigital.login.data.analitics.TokenTracker
import mx.com.dradatro.bancadigital.login.presentation.view.LoginTokenFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

class TokenActivity : AppCompatActivity(), AuthenticateCallback {

    /**
     * Kept so showNextStep can dismiss the dialog. It is only set on a fresh start, so after
     * recreation it stays null.
     */
    private var authenticateDialog: AuthenticateDialogFragment? = null

    private val TAG: String = TokenActivity::class.java.canonicalName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.setUp(this)

        setContentView(R.layout.activity_main)

        // Skipped on recreation, so the dialog and the start event are not repeated.
        if(savedInstanceState == null) {
            AuthenticateDialogFragment().apply {
                authenticateDialog = this
                showFingerPrint(true)
                setFingerprintEnabled(true)
                setOtpEnabled(false)
                setFragmentTag(TokenActivity::class.java.canonicalName)
                setStage(AuthenticateDialogFragment.Stage.HOTWORD)
                // this@TokenActivity is needed because a plain this inside apply refers to the
                // dialog.
                setDialogInterface(this@TokenActivity)
            }.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
            TokenEventTracker(this).trackTokenEvent(TokenTracker.TokenEvent.ON_TOKEN_TAG_1)
        }
    }

    override fun onDismiss() {
    }

    override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
        // A null status is ignored, and statuses other than the three listed fall into the empty
        // else branch, which leaves the dialog open.
        status?.run {
            when(status) {
                AuthenticateDialogFragment.Status.SUCCESS -> showNextStep()
                AuthenticateDialogFragment.Status.FAIL -> finish()
                AuthenticateDialogFragment.Status.CANCEL -> finish()
                else -> {}
            }
        }
    }

    private fun showNextStep() {
        // The safe call lets the fragment swap still run when the dialog reference was lost on
        // recreation.
        authenticateDialog?.dismissFromParent()
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, LoginTokenFragment.newInstance(), LoginTokenFragment.canonicalName)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit()
        TokenEventTracker(this).trackTokenEvent(TokenTracker.TokenEvent.ON_TOKEN_TAG_7)
    }

    /**
     * finish runs after the default handling, so Back always leaves the activity, even when the
     * back stack had entries to pop.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.update(this)
    }
}
