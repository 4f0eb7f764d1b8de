package mx.com.dradatro.bancadigital.newsendmoney

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.LoadingDialogFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import mx.com.dradatro.bancadigital.common.util.TypeFlagIntent
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment.NewMoneyTransfersFragment
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.SendPhoneActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The send-money screen: [NewMoneyTransfersFragment] in [R.id.root_layout], set up from the extras
 * that [NewSendMoneyIntentConfigurer] writes (titles, colours, radar, SAPP anchoring, deep link
 * value). Transfers to own or other accounts go on inside the fragment; a phone, card or bank
 * destination it hands back through [NewMoneyTransfersFragment.HostCallbacks] continues in
 * [SendPhoneActivity] from the origin account chosen here.
 *
 * Opened without a session (from the login screen, a shortcut or a widget, "needLogin"), the
 * user authenticates first. With "enableHome" leaving the screen returns to the home screen.
 */
class NewSendMoneyActivity : AppCompatActivity(), NewMoneyTransfersFragment.HostCallbacks,
    NewMoneyTransfersFragment.AttachListener {

    private var selectedAccount: AccountProduct? = null
    private var bankCatalog: ArrayList<CatalogoBancos> = ArrayList()
    private var flowType: String = ""
    private var destinationType: Int = 0
    private var enableHome = false
    private var loadingDialog: LoadingDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_send_money)
        enableHome = intent.getBooleanExtra(EXTRA_ENABLE_HOME, false)
        if (savedInstanceState != null) return
        val needLogin = intent.getBooleanExtra("needLogin", false) ||
                intent.getBooleanExtra(EXTRA_FROM_LOGIN, false)
        if (needLogin) authenticateThenShow() else showTransfers()
    }

    private fun authenticateThenShow() {
        val dialog = AuthenticateDialogFragment()
        dialog.setFingerprintEnabled(true)
        dialog.setOtpEnabled(false)
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticateResult(
                status: AuthenticateDialogFragment.Status?,
                result: AuthResult?
            ) {
                dialog.dismissFromParent()
                if (status == AuthenticateDialogFragment.Status.SUCCESS) showTransfers() else finish()
            }
        })
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
    }

    private fun showTransfers() {
        val extras = intent.extras ?: Bundle()
        val deepLink = extras.getString("KEY_PARAM_VALUE_DEEPLINK") ?: NewMoneyTransfersFragment.getDeeplink()
        val fragment = NewMoneyTransfersFragment.build(
            titleToolbar = extras.getString("TITLE_TOOLBAR") ?: NewMoneyTransfersFragment.getTitle(),
            subtitleToolbar = extras.getString("SUBTITLE_TOOLBAR") ?: NewMoneyTransfersFragment.getSubtitle(),
            titleLastStep = extras.getString("TITLE_LAST_STEP") ?: NewMoneyTransfersFragment.getLastStep(),
            titleActualStep = extras.getString("TITLE_ACTUAL_STEP") ?: NewMoneyTransfersFragment.getActualStep(),
            colorStatusBar = extras.getInt("COLOR_SB", NewMoneyTransfersFragment.getColorStatusBar()),
            colorToolbar = extras.getInt("COLOR_TB", NewMoneyTransfersFragment.getColorToolbar()),
            colorProgressBar = extras.getInt("COLOR_PB", NewMoneyTransfersFragment.getColorProgress()),
            activeRadar = extras.getBoolean("KEY_PARAMS_IS_SHOW_RADAR_COMPONENT", NewMoneyTransfersFragment.getDefaultFlag()),
            sappAnchoring = extras.getBoolean("KEY_PARAM_IS_SAPP_ANCHORING", NewMoneyTransfersFragment.isAnchoring()),
            valueDeeplink = deepLink
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, NewMoneyTransfersFragment::class.java.canonicalName)
            .commit()
    }

    /** The origin account chosen on the screen; the following steps send from it. */
    fun setSelectedAccount(account: AccountProduct?) {
        selectedAccount = account
    }

    fun getSelectedAccount(): AccountProduct? = selectedAccount

    override fun onAccountSelected2(account: AccountProduct?) = setSelectedAccount(account)

    override fun onBankListLoaded(bankList: List<CatalogoBancos>) {
        bankCatalog = ArrayList(bankList)
    }

    override fun onFlowSelected(type: String) {
        flowType = type
    }

    override fun onDestinationSelected(item: Any, type: Int) {
        destinationType = type
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            if (loadingDialog == null) loadingDialog = LoadingDialogFragment.show(supportFragmentManager)
        } else {
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = null
        }
    }

    override fun onDestinationReady(
        destination: ClsItemsDestination?,
        bankList: ArrayList<CatalogoBancos>,
        selectedBankCode: String
    ) {
        if (destination == null) return
        if (bankList.isNotEmpty()) bankCatalog = bankList
        continueWithDestination(destination, selectedBankCode)
    }

    override fun onCardSelected(listBankSelected: CatalogoBancos, transactionItemClass: ClsItemsDestination) =
        continueWithDestination(transactionItemClass, listBankSelected.bankCode)

    override fun onBankAccountSelected(listBankSelected: CatalogoBancos, transactionItemClass: ClsItemsDestination) =
        continueWithDestination(transactionItemClass, listBankSelected.bankCode)

    private fun continueWithDestination(destination: ClsItemsDestination, bankCode: String?) {
        val account = selectedAccount ?: return
        SendPhoneActivity.openWithDestination(this, account, destination, bankCatalog, bankCode.orEmpty())
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0 && enableHome) {
            startActivity(Intent(this, NavigationButtonActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            finish()
            return
        }
        super.onBackPressed()
    }

    companion object {
        private const val EXTRA_FROM_LOGIN = "fromLogin"
        private const val EXTRA_ENABLE_HOME = "enableHome"

        /**
         * The e-mail block of a new contact is removed in this flow, so no e-mail can be asked
         * for.
         */
        @JvmStatic
        fun isEmailNotRequired(): Boolean = true

        /** Opens the screen from the login screen, where the user has not logged in yet. */
        @JvmStatic
        fun start(context: Context, fromLogin: Boolean = false) {
            context.startActivity(Intent(context, NewSendMoneyActivity::class.java).apply {
                putExtra(EXTRA_FROM_LOGIN, fromLogin)
            })
        }

        /**
         * Opens the screen with the given flow options. [clearActivities] starts it in a task of
         * its own, [sendParams] is the value of a send link, handed to the screen when [autoOpen] asks to act on it, and
         * [aBoolean] shows the radar of nearby devices.
         */
        @JvmStatic
        fun openActivity(
            context: Context,
            flag: TypeFlagIntent = TypeFlagIntent.UNIQUE_INSTANCE,
            clearActivities: Boolean = false,
            enableHome: Boolean = false,
            autoOpen: Boolean = false,
            sendParams: String = "",
            needLogin: Boolean = false,
            isWidget: Boolean = false,
            title: String = NewMoneyTransfersFragment.getTitle(),
            subtitle: String = NewMoneyTransfersFragment.getSubtitle(),
            titleSend: String = NewMoneyTransfersFragment.getLastStep(),
            subtitleSend: String = NewMoneyTransfersFragment.getActualStep(),
            buttonSend: String = "ENVIAR",
            backgroundColor: Int = NewMoneyTransfersFragment.getColorStatusBar(),
            logoColor: Int = NewMoneyTransfersFragment.getColorToolbar(),
            loaderColor: Int = NewMoneyTransfersFragment.getColorProgress(),
            aBoolean: Boolean = NewMoneyTransfersFragment.getDefaultFlag(),
            sappAnchoring: Boolean = NewMoneyTransfersFragment.isAnchoring()
        ) {
            val intent = Intent(context, NewSendMoneyActivity::class.java)
            NewSendMoneyIntentConfigurer(
                needLogin, isWidget, title, subtitle, titleSend, subtitleSend, buttonSend,
                backgroundColor, logoColor, loaderColor, aBoolean,
                if (autoOpen) sendParams else "", sappAnchoring, flag
            ).configureIntent(intent)
            intent.putExtra(EXTRA_ENABLE_HOME, enableHome)
            if (clearActivities) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
