/*
 * Hosts a fragment-based activation flow in one container, where each step replaces the previous
 * one in root_layout: a terms banner, a verification code, account selection and then an account
 * summary. Every step after the banner is pushed onto the back stack. The fragments call back
 * through the listener interfaces, and the activity builds the arguments for the next fragment.
 * Two launch extras change how the activity exits: with needLogin set, finishing logs out through
 * a presenter instead of closing, and with isQRShortCut set, Back closes the activity instead of
 * going back one step. As the login view, it shows a loading dialog and can start the login
 * screen.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.crypto.EncryptWS
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.views4.LoginView
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.service12.LoginService
import ObmeVia.card.ProductCodeLists

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment.FragmentAccountSummaryCoDi
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment.FragmentBannerCoDi
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment.FragmentSelectAccount
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment.VerificationCodeFragment
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.SeendLoginQRPresenter
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

import org.apache.commons.lang3.StringUtils

class CoDiEnrollmentActivity : LocationPermissionActivity(), FragmentBannerCoDi.TermsCallback, VerificationCodeFragment.VerificationListener, FragmentSelectAccount.OnAccountSelectedListener, LoginView {

    /**
     * showStep shows this dialog for step 1 and dismisses it for step 0; it stays null until the
     * first step 1.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var needLogin: Boolean = false
    private var isQRShortCut: Boolean = false
    private var presenter: SeendLoginQRPresenter? = null
    private var selectedAccount: AccountProduct = AccountProduct()

    /**
     * Called after the verification step. It sets up the account picker as step 1 of 3 and limits
     * its accounts to the qualifier set codeSetB.
     */
    override fun onCodeAccepted() {
        val fragment = FragmentSelectAccount()
        val data = Bundle().apply {
            putString("TITLE_TOOLBAR", resources.getString(R.string.codi_str_activate))
            putString("SUBTITLE_QUESTION", "Configura la cuenta donde quieres recibir los cobros")
            putBoolean("SHOW_BOX_SEARCH", true)
            putString("HEADER_STEP_TITLE", "¿Desde qué cuenta quieres cobrar?")
            putInt("COLOR_SB", R.color.green_statusbar)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_primary)
            putInt("TOTAL_STEP_PB", 3)
            putInt("NUM_STEP_PB", 1)
            putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
        }
        fragment.arguments = data
        val transaction = supportFragmentManager.beginTransaction()
        val tag = FragmentSelectAccount.TAG
        transaction.replace(R.id.root_layout, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Builds a new gateway on every call. One session repository is shared by the login service
     * and the gateway, and the location provider is tied to this activity.
     */
    override fun getLoginDomain(): LogInGateway {
        val sessionRepo = SessionDataRepositoryImpl()
        val loginService = LoginService.Builder(sessionRepo).build()
        val logInRepository = LogInRepositoryImpl(loginService)
        val locationCache = LocationCache()
        val combinedLocationProvider = CombinedLocationProvider(this, locationCache)
        val agentProvider = DefaultUserAgentProvider()
        return LogInGatewayImpl(logInRepository, sessionRepo, combinedLocationProvider, agentProvider)
    }

    /**
     * Step 1 dismisses any current dialog before creating a new one, so only one dialog is tracked
     * at a time; values other than 0 and 1 are ignored.
     */
    override fun showStep(paymentStep: Int) {
        when(paymentStep){
            0 -> {
                loadingDialog?.dismiss()
            }
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * With needLogin set, this does not close the activity: it creates a presenter and logs out,
     * and the outcome is left to that presenter. Without the flag the normal finish runs.
     */
    override fun finish() {
        if (needLogin) {
            presenter = SeendLoginQRPresenter(this, this)
            presenter?.logOut()
            return
        }
        super.finish()
    }

    /**
     * Starts the login screen in a new task and clears the existing task, which drops this
     * activity and its back stack; HIDE_DIALOG_FINGER is passed as true.
     */
    override fun showLoading5() {
        val loginActivity = Intent(this, LoginActivity::class.java)
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        loginActivity.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(loginActivity)
    }

    override fun hideProgress() {

    }

    /**
     * Called by the banner once terms are accepted; pushing the verification fragment means Back
     * returns to the banner.
     */
    override fun onTermsAccepted() {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = VerificationCodeFragment()
        val tag = VerificationCodeFragment.TAG
        transaction.replace(R.id.root_layout, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 555 with RESULT_OK is handled: the OK result is passed to the caller
        // and the activity finishes, still going through the needLogin check in finish.
        if (resultCode == Activity.RESULT_OK && requestCode == 555) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // In the QR shortcut case, Back skips the fragment back stack and goes through finish.
        if (!isQRShortCut) {
            super.onBackPressed()
        } else {
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change is handed to ScreenHelper to reload the activity rather than
        // being handled in place.
        ScreenHelper.reloadActivity(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        // The extras are read on every creation; the banner is added only on a fresh start. After
        // recreation the fragment manager restores the existing back stack.
        needLogin = intent.getBooleanExtra("needLogin", false)
        isQRShortCut = intent.getBooleanExtra("isQRShortCut", false)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, FragmentBannerCoDi(), FragmentBannerCoDi.getClassName())
                .commit()
        }
    }

    /**
     * The account must not be null. Number and CLABE arrive encrypted and are decrypted before
     * being passed to the summary. The description replaces the alias when StringUtils.isEmpty(alias) is true.
     */
    override fun onAccountSelected(accountSelected: AccountProduct?) {
        selectedAccount = accountSelected!!
        val data = Bundle().apply {
            putString("RECEIVER_CLABE", EncryptWS.decryptSafeUrl(accountSelected.accountClabe))
            putString("RECEIVER_ACCOUNT_NUMBER",EncryptWS.decryptSafeUrl(accountSelected.accountNumber))
            putString("RECEIVER_ACCOUNT_NAME", if (StringUtils.isEmpty(accountSelected.alias)) accountSelected.description else accountSelected.alias)
            // The balance is passed as stored, without decryption.
            putString("RECEIVER_AMOUNT", accountSelected.balance)
        }
        val fragment = FragmentAccountSummaryCoDi()
        fragment.arguments = data
        val transaction = supportFragmentManager.beginTransaction()
        // Pushed onto the back stack so that Back returns to the account picker.
        val tag = FragmentAccountSummaryCoDi.getTag()
        transaction.replace(R.id.root_layout, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
