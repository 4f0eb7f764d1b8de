/*
 * Runs the app-cancellation flow on a single screen. onCreate puts CancelHelpFragment into
 * root_layout. When that fragment calls requestAuthentication, this activity shows an
 * authentication dialog. A SUCCESS result hands the token to the activity's own presenter, whose
 * cancelApp reports back through showView and showFarewell on this activity. showFarewell swaps in
 * a success card and sets appCancelled. After that, the card's continue button or Back clears the
 * user data and ends the process.
 */
package mx.com.dradatro.bancadigital.cancel

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.LoadingDialogFragment
import kotlin.system.exitProcess
import mx.com.dradatro.bancadigital.cancel.data.analytics.CancelAppTracker as CancelAppAnalytics
import mx.com.dradatro.bancadigital.cancel.data.analytics.CancelAppTracker.CancelAppEvent
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

class CancelAppActivity : TiActivity<CancelAppPresenter, CancelAppView>(), CancelAppView, CancelHelpFragment.AuthenticationRequester, SuccessCardFragment.ButtonListener {

    /**
     * Holds at most one loading dialog, so FORM_VIEW can dismiss whatever LOADING_VIEW last
     * showed.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Only showFarewell sets this flag; onBackPressed reads it to choose between normal back
     * navigation and wiping data and exiting.
     */
    private var appCancelled = false

    override fun showView(displayView: CancelAppView.DisplayView) {
        when (displayView) {
            CancelAppView.DisplayView.FORM_VIEW -> {
                if (null != loadingDialog) loadingDialog!!.dismiss()
            }
            CancelAppView.DisplayView.LOADING_VIEW -> {
                if (null != loadingDialog) loadingDialog!!.dismiss()
                // The previous dialog is dismissed first, so repeated LOADING_VIEW calls leave
                // only one loading dialog on screen.
                loadingDialog = LoadingDialogFragment().also { it.show(supportFragmentManager!!, null) }
            }
        }
    }

    override fun providePresenter(): CancelAppPresenter {
        return CancelAppPresenter(this)
    }

    override fun showConfirmation(message: String?) {
    }

    override fun showFarewell(nameUser: String) {
        val fragment = SuccessCardFragment.createWithFolio(
                nameUser, "¡Nos vemos pronto!", R.drawable.ic_app_cancelada, "LISTO", "", "")
        // Adds the SHOW_IMAGE flag to the argument bundle built by createWithFolio, before the
        // fragment is committed.
        fragment.arguments!!.putBoolean("SHOW_IMAGE", true)
        appCancelled = true
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment, SuccessCardFragment.logTag).addToBackStack(SuccessCardFragment.logTag
                ).commit()
        CancelAppAnalytics(this).trackEvent(CancelAppEvent.CANCEL_APP_TAG_6)
    }

    override fun requestAuthentication() {
        val supportFragmentManager = supportFragmentManager
        (supportFragmentManager!!.findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment)?.dismiss()
        val dialog = AuthenticateDialogFragment()
        dialog.setFragmentTag(CancelAppActivity::class.java.canonicalName)
        // The dialog opens at the HOTWORD stage.
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onResult(status: AuthenticateDialogFragment.Status?, token: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        dialog.dismiss()
                        // The token goes to this activity's presenter, which shows the loading
                        // dialog and sends the cancel request.
                        presenter!!.cancelApp(token!!.token)
                    }
                    // FAIL and CANCEL only close the dialog, which leaves the help screen as it
                    // was.
                    AuthenticateDialogFragment.Status.FAIL -> dialog.dismiss()
                    AuthenticateDialogFragment.Status.CANCEL -> dialog.dismiss()
                    else -> {
                    }
                }
            }
            override fun onDismissed() {
            }
        })
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.getTag())
    }

    override fun onExitClicked() {
        super.onExitClicked()
    }

    override fun onContinueClicked3() {
        CancelAppAnalytics(this).trackEvent(CancelAppEvent.CANCEL_APP_TAG_7)
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
        exitProcess(0)
    }

    override fun onBackPressed() {
        // Once the app has been cancelled, Back also wipes the user data and ends the process.
        if (appCancelled) {
            super.onBackPressed()
            (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
            exitProcess(0)
        }
        super.onBackPressed()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the theme after a configuration change.
        ScreenHelper.updateTheme(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.green_dropdown_open, 0)

        // Each onCreate, recreation included, replaces root_layout with a new help fragment.
        val fragment = CancelHelpFragment.newInstance()
        supportFragmentManager!!.beginTransaction()
            .replace(R.id.root_layout, fragment, CancelHelpFragment.getTag())
            .commit()
    }
}
