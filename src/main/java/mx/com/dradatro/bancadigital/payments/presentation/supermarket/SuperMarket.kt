package mx.com.dradatro.bancadigital.payments.presentation.supermarket

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.service12.LoginService
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.supermarket.AccountSelectView
import android.os.Bundle
import java.util.ArrayList
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics.SuperMarketTracker.SuperMarketEvent
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics.SuperMarketTrackerImpl
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AccountSelection
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceQRRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.ListaComerciosItem
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.fragment.SuperMarketFragment
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.presenter.SuperPresenter
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity
import net.grandcentrix.thirtyinch.TiView

/**
 * Payment at a supermarket: the origin account ([OriginAccountFragment]), the commerce
 * ([SuperMarketFragment]), the summary ([ResumeFragment]) and the payment through
 * [SuperPresenter]. Callers start it with "needLogin" (the stored credentials log in first),
 * "Origen" (the analytics origin), and optionally "comeFromBottomSheet" or "QR_SUPER_BARCODE".
 */
class SuperMarket : TiActivity<SuperPresenter, AccountSelectView>(), TiView,
    OriginAccountFragment.OriginAccountListener, SuperMarketFragment.CommerceSelectionListener,
    ResumeFragment.ContinueListener {

    private var loadingDialog: LoadingDialogFragment? = null
    private var needLogin = false
    private var originAccount: AccountProduct? = null
    private var commerce: ListaComerciosItem? = null

    /**
     * The presenter's side of this screen. Activity's own setProgress is final, so the screen
     * answers the presenter through this object rather than as the view itself.
     */
    private val selectView = object : AccountSelectView {
        override fun showTitle(message: String) = this@SuperMarket.showTitle(message)
        override fun getLoginInfo(): LogInGateway = this@SuperMarket.getLoginInfo()
        override fun setProgress(visibility: Int) = showProgress(visibility)
        override fun showAlert(message: String) = this@SuperMarket.showAlert(message)
        override fun showEmpty() = this@SuperMarket.showEmpty()
        override fun showAccountInfo(viewModel: AccountSelection) = this@SuperMarket.showAccountInfo(viewModel)
        override fun showCommerceList(commerces: ArrayList<ListaComerciosItem>) = this@SuperMarket.showCommerceList(commerces)
        override fun refreshList() = this@SuperMarket.refreshList()
        override fun showAccounts(accounts: List<AccountProduct>?) = this@SuperMarket.showAccounts(accounts)
    }

    override fun providePresenter(): SuperPresenter = SuperPresenter(this, selectView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar3, 0)
        needLogin = intent.getBooleanExtra("needLogin", false)

        // After recreation the fragment manager restores the screens on its own.
        if (savedInstanceState == null) {
            tracker().trackEvent(SuperMarketEvent.ON_SuperMarket_TAG)
            if (needLogin) presenter.loadCredentials(false) else refreshList()
        }
    }

    private fun tracker() = SuperMarketTrackerImpl(this, commerce?.commerceName ?: "")

    private fun flowColors(bundle: Bundle, step: Int) {
        bundle.putString("TITLE_TOOLBAR", "Supermercados")
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
        bundle.putInt("TOTAL_STEP_PB", 3)
        bundle.putInt("NUM_STEP_PB", step)
    }

    // ------------------------------------------------------------------ the presenter's view

    private fun getLoginInfo(): LogInGateway {
        val sessionRepository = SessionDataRepositoryImpl()
        val service = LoginService.Builder(sessionRepository).build()
        return LogInGatewayImpl(
            LogInRepositoryImpl(service), sessionRepository,
            CombinedLocationProvider(this, LocationCache()), DefaultUserAgentProvider()
        )
    }

    private fun showProgress(visibility: Int) {
        loadingDialog?.dismiss()
        loadingDialog = null
        if (visibility == 1) {
            loadingDialog = LoadingDialogFragment()
            loadingDialog!!.show(supportFragmentManager, null)
        }
    }

    private fun showTitle(message: String) {
        // The presenter reports the screen ("pantalla_<code>") or the button ("btn") of its
        // result dialogs; the summary's screen event is the one this flow keeps.
    }

    private fun showAlert(message: String) {
        Utils.showAlertDialog(this, "", message, getString(R.string.btn_accept), null)
    }

    /** The login failed or the session ended: nothing can be paid, so the screen closes. */
    private fun showEmpty() {
        showProgress(0)
        finish()
    }

    /** Any account with a balance can pay; the amount is asked at the register. */
    private fun refreshList() {
        presenter.loadAccountsForAmount(0.0, true)
    }

    private fun showAccounts(accounts: List<AccountProduct>?) {
        showProgress(0)
        if (accounts.isNullOrEmpty()) return
        tracker().trackEvent(SuperMarketEvent.ON_SuperMarket_TAG_1)
        val bundle = Bundle().apply {
            flowColors(this, 1)
            putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta pagas?")
            putString("ACCOUNT_FROM", SuperMarket::class.java.canonicalName)
            putBoolean("CONTAINS_FILTERED_ACCOUNT", true)
            putParcelableArrayList("LIST_FILTERED_ACCOUNT", ArrayList(accounts))
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, OriginAccountFragment().apply { arguments = bundle }, OriginAccountFragment.TAG)
            .commit()
    }

    private fun showCommerceList(commerces: ArrayList<ListaComerciosItem>) {
        // The commerce screen loads its own list through its presenter.
    }

    // ------------------------------------------------------------------ account, commerce, summary

    override fun onAccountProductSelected(product: AccountProduct?) {
        originAccount = product ?: return
        tracker().trackEvent(SuperMarketEvent.ON_SuperMarket_TAG_2)
        val bundle = Bundle().apply {
            flowColors(this, 2)
            putParcelable("ORIGIN_ACCOUNT_SELECT", product)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, SuperMarketFragment().apply { arguments = bundle }, SuperMarketFragment.fragmentTag)
            .addToBackStack(SuperMarketFragment.fragmentTag)
            .commit()
    }

    override fun onCommerceSelected(commerceSelected: ListaComerciosItem) {
        commerce = commerceSelected
        val account = originAccount ?: return
        val resumeItems = arrayListOf(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta pagas")
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem((account.description ?: "") + " " +
                    maskAccountNumber(AesBase64Cipher.decryptTrimmed(account.accountNumber)))
                .setTagFragment(OriginAccountFragment.TAG),
            ClsItemsResume()
                .setTitleGroup("A qué comercio pagas")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setTitleItem(commerceSelected.commerceName ?: "")
                .setTagFragment(SuperMarketFragment.fragmentTag)
        )
        val bundle = Bundle().apply {
            flowColors(this, 3)
            putString("DESC_BTN_RESUME", "PAGAR")
            putString("RESUME_FROM", SuperMarket::class.java.canonicalName)
            putParcelableArrayList("LIST_RESUME", resumeItems)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, ResumeFragment.newInstance().apply { arguments = bundle }, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG)
            .commit()
    }

    /** The summary's pay button: the payment request goes out for the chosen account and commerce. */
    override fun onContinue(extraBoolean: Boolean, extraObject: Boolean?) {
        val account = originAccount ?: return
        val selected = commerce ?: return
        showProgress(1)
        presenter.startQrPayment(
            CommerceQRRequest()
                .setCuenta(account.accountNumber)
                .setNombreComercio(selected.commerceName)
        )
    }

    /** The payment went through (operation code 0): its data is shown and the flow ends there. */
    private fun showAccountInfo(viewModel: AccountSelection) {
        tracker().trackEvent(SuperMarketEvent.ON_SuperMarket_TAG_11)
        presenter.showResultDialog(
            "Pago realizado",
            listOfNotNull(viewModel.commerce, viewModel.amount, viewModel.dateTime).joinToString(" "),
            viewModel.folio ?: "", true, "ACEPTAR", false, "", ""
        )
    }
}
