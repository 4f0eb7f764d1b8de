package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import ObmeVia.card.ProductCodeLists
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.result.ApiResult
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.vaquita.VaquitaService
import ObmeVia.vaquita3.VaquitaViewModelFactory
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.Vaquitas
import mx.com.dradatro.bancadigital.savings.vaquita.data.repository.VaquitaRepository
import mx.com.dradatro.bancadigital.savings.vaquita.data.repository.VaquitaRespositoryImpl
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel2
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaFlows
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Host of the vaquita (shared savings) screens: the list ([VaquitaDashboardFragment]), a
 * vaquita's detail, deposits and withdrawals, and the new-vaquita steps (name and amount,
 * frequency, summary, confirmation and funding). The screens share [VaquitaViewModel] and
 * [VaquitaViewModel2] through this activity and tell it which step comes next.
 */
class VaquitaActivity : AppCompatActivity(), VaquitaView, VaquitaFondeoFragment.FondeoVaquita,
    ResumeFragment.ContinueListener, OriginAccountFragment.OriginAccountListener {

    private var loadingDialog: LoadingDialogFragment? = null

    private val repository: VaquitaRepository by lazy {
        val sessionDataRepository = SessionDataRepositoryImpl()
        VaquitaRespositoryImpl(
            VaquitaService.Builder(sessionDataRepository).build(),
            sessionDataRepository,
            DefaultUserAgentProvider()
        )
    }

    /** The screens' activityViewModels() come from here: the vaquita model needs its repository. */
    private val factory: ViewModelProvider.Factory by lazy {
        object : ViewModelProvider.Factory {
            private val vaquitaFactory = VaquitaViewModelFactory(repository)

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                if (modelClass.isAssignableFrom(VaquitaViewModel::class.java)) vaquitaFactory.create(modelClass)
                else modelClass.newInstance()
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = factory

    private val vaquitaViewModel: VaquitaViewModel by lazy { ViewModelProvider(this).get(VaquitaViewModel::class.java) }
    private val dataViewModel: VaquitaViewModel2 by lazy { ViewModelProvider(this).get(VaquitaViewModel2::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar3, 0)

        vaquitaViewModel.altaResult.observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    onLoadFinished()
                    show(VaquitaConfirmFragment(), true)
                }
                is ApiResult.Failure -> onError(result.exception, VaquitaFlows.ERROR_CLOSE)
                else -> Unit
            }
        })

        // After recreation the fragment manager restores the screens on its own.
        if (savedInstanceState == null) {
            // the dashboard searches on its first showing, and with no vaquitas shows the product sheet
            dataViewModel.balanceAvailable = true
            dataViewModel.confirmed = true
            onFlowChanged(VaquitaFlows.DASHBOARD_FLOW)
        }
    }

    private fun show(fragment: Fragment, addToBackStack: Boolean) {
        val tag = fragment::class.java.canonicalName
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.root_layout, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }

    private fun onLoadFinished() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    // ------------------------------------------------------------------ VaquitaView

    override fun setButtonsEnabled(isEnabled: Boolean) {
        if (isEnabled) onLoadFinished()
    }

    /** A vaquita chosen in the list: its detail is shown. */
    override fun onVaquitasLoaded(vaquitas: Vaquitas) {
        dataViewModel.vaquita = vaquitas
        show(VaquitaDetalleFragment(), true)
    }

    override fun onError(t: Throwable?, flow: VaquitaFlows) {
        onLoadFinished()
        dataViewModel.errorFlow = flow
        Utils.showAlertDialog(this, "", getString(R.string.general_error_service), getString(R.string.btn_accept), DialogInterface.OnClickListener { _, _ ->
            // ERROR_FINISH ends the whole flow; any other error leaves the user where they were.
            if (flow == VaquitaFlows.ERROR_FINISH) finish()
        })
    }

    /** The name and amount are saved: the frequency step follows. */
    override fun onLoadStarted() {
        show(VaquitaFrecuencyFragment(), true)
    }

    /** The frequency step is saved: the summary of the new vaquita follows. */
    override fun onCancel4() {
        val state = dataViewModel.state
        val resumeItems = arrayListOf(
            ClsItemsResume()
                .setTitleGroup("Nombre de tu vaquita")
                .setImageResource(R.drawable.sds_icons_ahorro)
                .setTitleItem(state.nombreVaquita),
            ClsItemsResume()
                .setTitleGroup("Cuánto quieres ahorrar")
                .setImageResource(R.drawable.sds_icons_ahorro)
                .setSubtitleTwoDescription(state.montoMeta + "&"),
            ClsItemsResume()
                .setTitleGroup("Con qué frecuencia")
                .setImageResource(R.drawable.sds_icons_ahorro)
                .setTitleItem(state.periodoAhorroDesc)
                .setSubtitleOneDescription("${state.fechaInicio} - ${state.fechaFin}")
        )
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Vaquita")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("TOTAL_STEP_PB", 3)
            putInt("NUM_STEP_PB", 3)
            putString("DESC_BTN_RESUME", "CREAR VAQUITA")
            putString("RESUME_FROM", VaquitaActivity::class.java.canonicalName)
            putParcelableArrayList("LIST_RESUME", resumeItems)
        }
        show(ResumeFragment.newInstance().apply { arguments = bundle }, true)
    }

    /** The summary was accepted: the new vaquita is registered. */
    override fun onContinue(extraBoolean: Boolean, extraObject: Boolean?) {
        onLoadFinished()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(supportFragmentManager, null)
        vaquitaViewModel.createVaquita(dataViewModel.state)
    }

    override fun onRefresh() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        onFlowChanged(VaquitaFlows.DASHBOARD_FLOW)
    }

    /** The list's create button: a new vaquita starts. */
    override fun onRetry() = onFlowChanged(VaquitaFlows.NEW_VAQUITA_FLOW)

    /** The amount of a deposit or withdrawal was entered. */
    override fun onAmountUpdated(nickname: String?, amount: Double) {
        dataViewModel.amountText = nickname.orEmpty()
        dataViewModel.maxAmount = amount
    }

    override fun onFlowChanged(flow: VaquitaFlows) {
        dataViewModel.flow = flow
        when (flow) {
            VaquitaFlows.DASHBOARD_FLOW, VaquitaFlows.CONSULTAR_VAQ -> show(VaquitaDashboardFragment(), false)
            VaquitaFlows.NEW_VAQUITA_FLOW -> show(OriginAccountFragment().apply {
                // step 1 of 3: the account to save from
                arguments = Bundle().apply {
                    putString("TITLE_TOOLBAR", this@VaquitaActivity.getString(R.string.tv_new_option_vaquita))
                    putString("SUBTITLE_QUESTION", "1. ¿${this@VaquitaActivity.getString(R.string.tv_card_count_vaquita)}?")
                    putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
                    putInt("COLOR_TB", R.color.bluish_green_two)
                    putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
                    putInt("TOTAL_STEP_PB", 3)
                    putInt("NUM_STEP_PB", 1)
                    putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
                }
            }, true)
            VaquitaFlows.VAQUITA_DETALLE -> show(VaquitaDetalleFragment(), true)
            VaquitaFlows.DEPOSITAR_FLOW -> show(VaquitaDepositosRetirosFragment.newInstance("Depositar", "¿Cuánto quieres depositar?"), true)
            VaquitaFlows.RETIRAR_FLOW -> show(VaquitaDepositosRetirosFragment.newInstance("Retirar", "¿Cuánto quieres retirar?"), true)
            VaquitaFlows.VAQUITA_FONDEO -> show(VaquitaFondeoFragment(), true)
            VaquitaFlows.VAQUITA_QR, VaquitaFlows.VAQUITA_QR_SHARE -> show(VaquitaQRFragment(), true)
            VaquitaFlows.ERROR_FINISH, VaquitaFlows.FONDEO_CLOSE -> finish()
            else -> Unit
        }
    }

    // ------------------------------------------------------------------ funding

    override fun onFlowSelected(flow: VaquitaFlows) = onFlowChanged(flow)

    /** The account to save from is chosen: the name and amount step follows. */
    override fun onAccountProductSelected(product: AccountProduct?) {
        dataViewModel.sourceAccount = product
        show(VaquitaNameFragment(), true)
    }
}
