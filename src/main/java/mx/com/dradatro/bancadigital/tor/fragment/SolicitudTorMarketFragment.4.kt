package mx.com.dradatro.bancadigital.tor.fragment

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.tor.TorRequestPresenter
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialogOptional
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R

/**
 * This Fragment collects the TOR card request for both market variants: green, where the user
 * chooses delivery and accepts the contract, and yellow, which has the advisor lookup and token
 * retries. trackerOP is lateinit, so it must be assigned before showWebPageLoad runs.
 */
class SolicitudTorMarketFragment : TiFragment<TorRequestPresenter, ISolicitudTorView>(), ResumeAdapter.ResumeActionListener, ISolicitudTorView {
    private lateinit var trackerOP: IOpenMarketTORTracker

    private var resumeItems: ArrayList<ClsItemsResume> = arrayListOf()
    private var mMax: Int = 0
    private var marketType = ""
    private var customerName = ""
    private var accepted: Boolean = false
    private var addressPrefilled: Boolean = false
    private var displayTitle = String()
    private var currentView: Int = 0
    private var flowState: String = "tor_abierto"
    private var flagP = false
    private var continueButtonShown: Boolean = false


    companion object {
        val fragmentTag: String = SolicitudTorMarketFragment::class.java.simpleName

        fun newInstance() = SolicitudTorMarketFragment()
    }

    private fun showWebPageLoad() {
        (findCachedViewById(ViewIds.vf_tor_main) as ViewFlipper).displayedChild = currentView
        configureToolbar("Solicitud Tarjeta de Crédito Oro", true)
        toggleActionBar(true)
        setSubtitleVisible(false)
        // Starts the progress bar at 5 percent for the first step of the request.
        Utils.animateProgress(
            findCachedViewById(ViewIds.progressBarTor) as ProgressBar,
            percentage = 5,
            duration = 1,
            overlayTransparency = false,
            entireView = false
        )

        //Inicialización webView
        (findCachedViewById(ViewIds.web_view_solicitud_tor) as WebView).visibility = View.GONE
        (findCachedViewById(ViewIds.rl_view_solicitud_tor) as RelativeLayout).visibility = View.GONE
        (findCachedViewById(ViewIds.term_con_schedule_tor) as TextView).text =
            TextFormatter.formatTerm(resources.getString(R.string.term_scehdule_tor))

        // Only the exact value "MARKET_GREEN" selects the green layout. Any other marketType,
        // including the initial empty string, falls into the yellow branch.
        if (marketType == "MARKET_GREEN") {
            trackerOP.trackOpenMarket(
                event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_1,
                errorCode = "",
                inCampaign = if (accepted) "si" else "no",
                errorType = "",
                errorMessage = "",
                openMarketSegmentation = "",
                openMarketType = if (marketType == "MARKET_GREEN") "verde" else "amarillo",
                offerStatus = flowState,
            )
            BadApplication.requestManagerFrom(requireContext())
                .trackEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO13)
            (findCachedViewById(ViewIds.rl_view_solicitud_tor_mercado_verde) as RelativeLayout).visibility = View.VISIBLE
            (findCachedViewById(ViewIds.rl_view_solicitud_tor_mercado_amarillo) as LinearLayout).visibility = View.GONE

            // customerName is the empty string by default. If it was never set, the title starts
            // with ", ".
            val modifiedTitle = "$customerName, elige dónde quieres recibir tu tarjeta aprobada por"
            (findCachedViewById(ViewIds.tv_title_mercado_verde) as TextView).text = modifiedTitle

            (findCachedViewById(ViewIds.tv_mount_mercado_verde) as TextView).text =
                Utils.formatAmountSpans(StringFormatter.formatWholeCurrency(mMax.toDouble())).toString().replace("\$", "")

            (findCachedViewById(ViewIds.chk_box_mercado_verde) as AppCompatCheckBox).setOnCheckedChangeListener { acceptedCondition, isChecked ->
                trackerOP.trackOpenMarket(
                    event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_3,
                    errorCode = "",
                    inCampaign = if (isTorEnabled()) "si" else "no",
                    errorType = "",
                    errorMessage = "",
                    openMarketSegmentation = "",
                    openMarketType = if (getMarket() == "MARKET_GREEN") "verde" else "amarillo",
                    offerStatus = getTorStatus(),
                )
                // The delayed block is empty, so checking the box only logs the event and changes
                // no state. The continue handler reads the checkbox's isChecked directly.
                Utils.runDelayed(requireContext()) {}
            }

            (findCachedViewById(ViewIds.btnContinuarPreOpen) as Button).setOnClickListener {
                if (!(findCachedViewById(ViewIds.rb_btn_option_sucursal_verde) as RadioButton).isChecked &&
                    !(findCachedViewById(ViewIds.rb_btn_option_domicilio_verde) as RadioButton).isChecked
                ) {
                    showSimpleFragmentDialogOptional(
                        title = getString(R.string.app_name),
                        message = "Selecciona una opción para continuar.",
                        btnText1 = "Aceptar",
                        action = {},
                    )
                } else {
                    // The continue handler checks in a fixed order: a delivery option must be
                    // picked first, and only then is the contract checkbox checked, so each dialog
                    // appears alone and analytics fire only after both checks pass.
                    when (!(findCachedViewById(ViewIds.chk_box_mercado_verde) as AppCompatCheckBox).isChecked) {
                        true -> {
                            showSimpleFragmentDialogOptional(
                                title = "Contrato",
                                message = "Para continuar, debes aceptar que has leído, comprendido y aceptado el contrato de la Tarjeta de Crédito Oro.",
                                btnText1 = "ACEPTAR",
                                action = {},
                            )
                        }

                        else -> {
                            trackerOP.trackOpenMarket(
                                event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2,
                                errorCode = "",
                                inCampaign = if (isTorEnabled()) "si" else "no",
                                errorType = "",
                                errorMessage = "",
                                openMarketSegmentation = "",
                                openMarketType = if (getMarket() == "MARKET_GREEN") "verde" else "amarillo",
                                offerStatus = getTorStatus(),
                            )
                            BadApplication.requestManagerFrom(requireContext())
                                .trackEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO14)
                            // Home delivery needs an address, so the presenter loads the address
                            // step first and the progress indicator covers that load. Branch
                            // pickup has no address to fetch, so it goes straight to the resume
                            // screen with the advisor flag on.
                            if ((findCachedViewById(ViewIds.rb_btn_option_domicilio_verde) as RadioButton).isChecked) { //Si el toggle de domicilio esta activado.
                                setAdvisorFlag(false)
                                showProgress()
                                presenter.loadAddressStep(this, ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
                            } else {
                                setAdvisorFlag(true)
                                showView(ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
                            }
                        }
                    }
                }
            }

            (findCachedViewById(ViewIds.ver_contrato_pre_open) as TextView).setOnClickListener {
                trackerOP.trackOpenMarket(
                    event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_6,
                    errorCode = "",
                    inCampaign = if (isTorEnabled()) "si" else "no",
                    errorType = "",
                    errorMessage = "",
                    openMarketSegmentation = "",
                    openMarketType = if (getMarket() == "MARKET_GREEN") "verde" else "amarillo",
                    offerStatus = getTorStatus(),
                )
                // Logs tag 6 before opening the contract, so the event is recorded even if the
                // viewer fails to open.
                launchHtmlViewer("Contrato", ISolicitudTorView.contractUrl())
            }
            (findCachedViewById(ViewIds.rb_btn_option_domicilio_verde) as RadioButton).setOnCheckedChangeListener { buttonView, isChecked ->
                trackerOP.trackOpenMarket(
                    event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_4,
                    errorCode = "",
                    inCampaign = if (isTorEnabled()) "si" else "no",
                    errorType = "",
                    errorMessage = "",
                    openMarketSegmentation = "",
                    openMarketType = if (getMarket() == "MARKET_GREEN") "verde" else "amarillo",
                    offerStatus = getTorStatus(),
                )
                // The two delivery RadioButtons are not in a RadioGroup, so exclusivity is kept by
                // hand: checking home delivery unchecks branch pickup. Unchecking fires the other
                // button's listener too, so one tap logs both tag 4 and tag 5 events.
                if ((findCachedViewById(ViewIds.rb_btn_option_domicilio_verde) as RadioButton).isChecked) {
                    (findCachedViewById(ViewIds.rb_btn_option_sucursal_verde) as RadioButton).isChecked = false
                }
            }
            (findCachedViewById(ViewIds.rb_btn_option_sucursal_verde) as RadioButton).setOnCheckedChangeListener { buttonView, isChecked ->
                trackerOP.trackOpenMarket(
                    event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_5,
                    errorCode = "",
                    inCampaign = if (isTorEnabled()) "si" else "no",
                    errorType = "",
                    errorMessage = "",
                    openMarketSegmentation = "",
                    openMarketType = if (getMarket() == "MARKET_GREEN") "verde" else "amarillo",
                    offerStatus = getTorStatus(),
                )
                // Mirror of the home delivery listener: checking branch pickup unchecks home
                // delivery. Without it both options could stay checked together, and the continue
                // handler would then take the home delivery path.
                if ((findCachedViewById(ViewIds.rb_btn_option_sucursal_verde) as RadioButton).isChecked) {
                    (findCachedViewById(ViewIds.rb_btn_option_domicilio_verde) as RadioButton).isChecked = false
                }
            }
        } else {
            // The yellow branch sends an empty openMarketType, while the green branch sends
            // "verde" or "amarillo".
            trackerOP.trackOpenMarket(
                event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_49,
                errorCode = "",
                inCampaign = if (accepted) "si" else "no",
                errorType = "",
                errorMessage = "",
                openMarketSegmentation = "",
                openMarketType = "",
                offerStatus = flowState,
            )
            (findCachedViewById(ViewIds.rl_view_solicitud_tor_mercado_verde) as RelativeLayout).visibility = View.GONE
            (findCachedViewById(ViewIds.rl_view_solicitud_tor_mercado_amarillo) as LinearLayout).visibility = View.VISIBLE

            (findCachedViewById(ViewIds.tv_title_mercado_amarillo) as TextView).text =
                "$customerName${getString(R.string.new_title_yellow_schedule)}"
            (findCachedViewById(ViewIds.tv_mount_mercado_amarillo) as TextView).text =
                Utils.formatAmountSpans(StringFormatter.formatWholeCurrency(mMax.toDouble())).toString().replace("\$", "")
            (findCachedViewById(ViewIds.btnFilter) as TextView).setOnClickListener {
                // In the yellow layout this button only shows the contract reminder dialog. It
                // does not check any checkbox and does not move the flow forward.
                showSimpleFragmentDialogOptional(
                    title = "Contrato",
                    message = "Para continuar, debes aceptar que has leído, comprendido y aceptado el contrato de la Tarjeta de Crédito Oro.",
                    btnText1 = "ACEPTAR",
                    action = {},
                )
            }
            (findCachedViewById(ViewIds.addUserToPresale) as TextView).setOnClickListener {
                launchHtmlViewer("Contrato", ISolicitudTorView.contractUrl())
            }

            // continueButtonShown picks between two layouts. When true, the new body is shown and
            // the continue button is hidden. When false, the old legend is shown with the continue
            // button visible and the new body hidden. Both cases leave the "continue after"
            // container visible.
            if(continueButtonShown){
                (findCachedViewById(ViewIds.cl_body_new_screen) as ConstraintLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.cl_tv_continue_after) as ConstraintLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.cl_button_continue) as ConstraintLayout).visibility = View.GONE
            }else{
                (findCachedViewById(ViewIds.yellow_head_leyend) as TextView).text = getString(R.string.yellow_head_leyend_old)
                (findCachedViewById(ViewIds.historialView) as LinearLayout).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.launchCount == ScreenHelper.lightTheme()) R.color.sds_color_background3 else R.color.sds_color_background3_dark))
                (findCachedViewById(ViewIds.cl_button_continue) as ConstraintLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.cl_body_new_screen) as ConstraintLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.cl_tv_continue_after) as ConstraintLayout).visibility = View.VISIBLE

            }

            (findCachedViewById(ViewIds.sw_adviser_search_tor) as Switch).trackDrawable = ContextCompat.getDrawable(requireContext(), if (BadApplication.launchCount == 0) R.drawable.sds_switch_custom_track else R.drawable.sds_switch_custom_track_dark)

            (findCachedViewById(ViewIds.layou_adviser_edit_number_tor) as LinearLayout).visibility = View.GONE
            (findCachedViewById(ViewIds.layou_adviser_info_tor) as LinearLayout).visibility = View.GONE
            (findCachedViewById(ViewIds.utcNip) as EditText).clearFocus()
            (findCachedViewById(ViewIds.tv_msg_help_adviser_tor) as TextView).text = getString(R.string.cn_help_question_asesor)
            (findCachedViewById(ViewIds.utcNip) as EditText).setText("")

            (findCachedViewById(ViewIds.refresh_button) as Button).setOnClickListener {
                trackerOP.trackOpenMarket(
                    event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_50,
                    errorCode = "",
                    inCampaign = if (isTorEnabled()) "si" else "no",
                    errorType = "",
                    errorMessage = "",
                    openMarketSegmentation = "",
                    openMarketType = "",
                    offerStatus = getTorStatus(),
                )
                // Both refresh buttons log the same tag 50 event and retry the same way, so they
                // can be treated as one action.
                retryToken()
            }
            (findCachedViewById(ViewIds.button_refresh) as Button).setOnClickListener {
                trackerOP.trackOpenMarket(
                    event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_50,
                    errorCode = "",
                    inCampaign = if (isTorEnabled()) "si" else "no",
                    errorType = "",
                    errorMessage = "",
                    openMarketSegmentation = "",
                    openMarketType = "",
                    offerStatus = getTorStatus(),
                )
                retryToken()
            }
            (findCachedViewById(ViewIds.updateYellow) as ConstraintLayout).setOnClickListener {
                trackerOP.trackOpenMarket(
                    event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_60,
                    errorCode = "",
                    inCampaign = if (isTorEnabled()) "si" else "no",
                    errorType = "",
                    errorMessage = "",
                    openMarketSegmentation = "",
                    openMarketType = "",
                    offerStatus = getTorStatus(),
                )
                retryToken()
            }
            (findCachedViewById(ViewIds.cancelYellow) as ConstraintLayout).setOnClickListener {
                trackerOP.trackOpenMarket(
                    event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_59,
                    errorCode = "",
                    inCampaign = if (isTorEnabled()) "si" else "no",
                    errorType = "",
                    errorMessage = "",
                    openMarketSegmentation = "",
                    openMarketType = "",
                    offerStatus = getTorStatus(),
                )
                // The continue-after flag is set before the retry so that the retried token flow
                // sees it.
                setHasContinueAfter(true)
                retryToken()
            }



            (findCachedViewById(ViewIds.sw_adviser_search_tor) as Switch).setOnCheckedChangeListener{ buttonView, isChecked ->
                trackerOP.trackOpenMarket(
                    event = IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_52,
                    errorCode = "",
                    inCampaign = if (isTorEnabled()) "si" else "no",
                    errorType = "",
                    errorMessage = "",
                    openMarketSegmentation = "",
                    openMarketType = "",
                    offerStatus = getTorStatus(),
                )
                // Reads the Switch state again instead of using isChecked. Turning it on reloads
                // the advisor view, and turning it off resets the advisor fields.
                if ((findCachedViewById(ViewIds.sw_adviser_search_tor) as Switch).isChecked) {
                    refreshAdvisorView()
                } else {
                    (findCachedViewById(ViewIds.layou_adviser_edit_number_tor) as LinearLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.layou_adviser_info_tor) as LinearLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.utcNip) as EditText).clearFocus()
                    (findCachedViewById(ViewIds.tv_msg_help_adviser_tor) as TextView).text = getString(R.string.cn_help_question_asesor)
                    (findCachedViewById(ViewIds.utcNip) as EditText).setText("")

                    // The continue controls come back only if nothing has loaded yet. The second
                    // continue button and its container are always hidden when the switch is
                    // turned off.
                    if (!getLoaded()) {
                        (findCachedViewById(ViewIds.cl_button_continue) as ConstraintLayout).visibility = View.VISIBLE
                        (findCachedViewById(ViewIds.cl_tv_continue_after) as ConstraintLayout).visibility = View.VISIBLE
                    }
                    (findCachedViewById(ViewIds.cl_button_continue2) as ConstraintLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.cl_contunue_after) as ConstraintLayout).visibility = View.GONE
                }
            }
            (findCachedViewById(ViewIds.refreshToken) as ImageView).setOnClickListener {
                refreshAdvisorView()
            }
        }
        // The presenter is told the view is ready only after every listener and initial visibility
        // is set. If a presenter callback arrives sooner, it may find views that are not
        // configured yet.
        presenter.onViewReady(this)
    }
}
