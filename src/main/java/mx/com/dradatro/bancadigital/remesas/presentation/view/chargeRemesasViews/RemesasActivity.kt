package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter.ReceiveMoneyPresenter as ChargeRemesasPresenter
import ObmeVia.state.UiState
import kotlinx.android.synthetic.main.activity_remesas.*
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment.CashOutQrOptionFragment
import mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment.CashOutQrPartialFragment
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaPromotionEntity
import mx.com.dradatro.bancadigital.remesascobro.ui.fragment.ChargeRemesaFragment
import mx.com.dradatro.bancadigital.remesascobro.ui.fragment.ChargeResumeFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Hosts the remittance step fragments in main_container_act_remesas and drives the shared progress
 * bar, close button and loading dialog for them.
 */
class RemesasActivity : TiActivity<ChargeRemesasPresenter, RemesasView>(), RemesasView,
    CashOutQrOptionFragment.FragmentNavigator,
    ChargeRemesaFragment.Listener,
    ChargeResumeFragment.ChargeResumeListener,
    CashOutQrPartialFragment.ChargeResumeListener {
    override fun providePresenter() = ChargeRemesasPresenter(this)

    fun initViews() {
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar2, 0)
        presenter.checkRemesasStatus()
        progress_bar_receive_remesas.progressDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.sds_color_secondary_progress2),
            PorterDuff.Mode.SRC_IN
        )
    }

    override fun close() {
        finish()
    }

    override fun showError(title: String) {
        Utils.showAlertDialog(this, "", title, "ACEPTAR", AcceptDialogListener, "", null, null)
    }

    /**
     * Al presionar el back button se muestra el dialog para cancelar la operacion
     */
    override fun onBackPressed() {
        // Back never pops fragments or closes directly; only the dialog's accept button finishes
        // the activity.
        showCancelDialog()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refreshTheme(this)
    }

    /**
     * Metodo inicializa la actividad contenedora de los fragments steps
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView so the inflated layout picks up the theme.
        ScreenHelper.applyTheme(this)
        val canMakeTransaction = 6
        val stepOneFragment: StepOneReceiveMoneyFragment
        val tag = ""
        val step = 1
        invokeIfNotNull { ILocationObject.updateLocation() }
        setContentView(R.layout.activity_remesas)
        stepOneFragment = StepOneReceiveMoneyFragment()
        stepOneFragment.setPresenter(presenter)
        // The empty tag keeps the first step off the back stack, so back goes to the cancel dialog
        // rather than to an empty container.
        showFragment(stepOneFragment, tag, canMakeTransaction, step)
        btn_close_act_remesas.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so the status check and the progress bar
        // tint repeat each time the screen returns to the foreground.
        initViews()
    }

    /**
     * Muestra las barras de estado en fragments
     *
     * @param canApply valor de la barra de progreso, si es 0 se oculta la barra
     * @param position la posicion o step actual, si es 2 se oculta el boton de cerrar,
     * si -1 o -2 se ocultan la barra y el titulo
     */
    fun updateProgress(canApply: Int, position: Int) {
        if (position == 2) {
            btn_close_act_remesas.visibility = View.GONE
        }
        // Shown only for positive positions; the checks below still hide it when the position or
        // value is zero or negative.
        if (progress_bar_receive_remesas != null && position > 0) {
            progress_bar_receive_remesas.visibility = View.VISIBLE
        }
        Utils.animateProgress(progress_bar_receive_remesas, canApply, position, false, false)
        // Applied after animateProgress, so a zero value or position ends with the bar hidden even
        // though the animation ran.
        if (position == 0 || canApply == 0) {
            progress_bar_receive_remesas.visibility = View.GONE
        }
        if (position == -1) {
            progress_bar_receive_remesas.visibility = View.GONE
            cl_box_title_acr.visibility = View.GONE
            Utils.setStatusBarColor(this, R.color.medium_green, 0)
        }
        if (position == -2) {
            progress_bar_receive_remesas.visibility = View.GONE
            cl_box_title_acr.visibility = View.GONE
            Utils.setStatusBarColor(this, R.color.flash_white, 0)
        }
    }

    /**
     * Metodo encargado de mostrar el dialog para cancelar la operacion.
     */
    private fun showCancelDialog() {
        Utils.showAlertDialog(this, "Atención", "¿Estás seguro que deseas cancelar la operación?", "ACEPTAR",
            DialogInterface.OnClickListener { _, _ -> finish() }, "CANCELAR", CancelDialogListener, null)
    }

    // -------------  Manejo de Fragments  -----------
    /**
     * Muestra el siguiente fragment del operation de Remesas
     *
     * @param fragment fragment a mostrar
     * @param tag si no es vacio, se agrega el fragment a la pila
     * @param canApply valor de la barra de progreso
     * @param position la posicion o step actual
     */
    override fun showFragment(fragment: Fragment, tag: String, canApply: Int, position: Int) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.main_container_act_remesas, fragment)

        // Only a non-empty tag adds the transaction to the back stack; an empty tag replaces the
        // current step for good.
        if (tag != "") {
            fragmentTransaction.addToBackStack(tag)
        }
        fragmentTransaction.commit()
        // Runs right after commit, which is asynchronous, so the bar and buttons may change before
        // the new fragment is attached.
        updateProgress(canApply, position)
    }

    /** The collection's later steps open their next step, and its ticket, like any other step of the flow. */
    override fun navigate(fragment: Fragment, tag: String, currentTab: Int, step: Int) =
        showFragment(fragment, tag, currentTab, step)

    override fun onChargeResume(fragment: Fragment, tag: String, enterAnim: Int, exitAnim: Int) =
        showFragment(fragment, tag, enterAnim, exitAnim)

    override fun showTicketFragment(fragment: Fragment, tag: String, requestCode: Int, resultCode: Int) =
        showFragment(fragment, tag, requestCode, resultCode)

    override fun onStateChanged(state: UiState) = setDisplayView(
        if (state == UiState.Initial) RemesasView.DisplayView.LOADING_VIEW else RemesasView.DisplayView.FORM_VIEW)

    override fun onPromotionReceived(promotionEntity: RemesaPromotionEntity) {}

    override fun startActivityFromFlow(intent: Intent) = startActivity(intent)

    override fun onFlowFinished() = finish()

    private var loadingDialog: LoadingDialogFragment? = null

    override fun setDisplayView(displayView: RemesasView.DisplayView) {
        when (displayView) {
            // Dismisses the dialog but keeps the reference, so a second FORM_VIEW dismisses the
            // same instance again.
            RemesasView.DisplayView.FORM_VIEW -> loadingDialog?.dismiss()
            RemesasView.DisplayView.LOADING_VIEW -> {
                // Any dialog already on screen is dismissed first, so repeated loading requests
                // leave only one dialog, held in loadingDialog.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(supportFragmentManager, "")
            }
        }
    }
}
