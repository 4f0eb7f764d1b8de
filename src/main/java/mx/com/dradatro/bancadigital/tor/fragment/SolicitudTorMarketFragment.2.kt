package mx.com.dradatro.bancadigital.tor.fragment

import ObmeVia.format2.StringFormatter
import ObmeVia.forms.FormUtils
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.tor.TorRequestPresenter
import ObmeVia.ui.tooltip.TooltipBuilder
import android.preference.PreferenceManager
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e

class SolicitudTorMarketFragment: e<TorRequestPresenter?, ISolicitudTorView?>(), ResumeAdapter.ResumeActionListener,
    ISolicitudTorView {
    /**
     * The counters and flags below are set elsewhere and only read here to build labels and
     * tracking values.
     */
    private var isHistory = false

    var current = 0
    var max = 0
    /**
     * Sent as the last argument of every open-market tracking call.
     */
    private var path = "tor_abierto"
    var flagP = false
    var flagO = false
    var accepted = false
    private var emisor = ""

    private lateinit var trackerOP: IOpenMarketTORTracker

    private var displayedChild = 0
    private var expressMode = false
    lateinit private var dialogPresenter: ResumeAdapter

    private var addressModel = TorEligibilityResponse()
    private var itemsResume = ArrayList<ClsItemsResume>()
    private var adviserNumber = ""
    private val itemsAdapter: MutableList<ClsItemsAdapter> = ArrayList()
    private var secondaryText = String()
    private var textoDireccion = String()

    companion object {
        val TAG: String = SolicitudTorMarketFragment::class.java.simpleName

        fun newInstance(): SolicitudTorMarketFragment {
            return SolicitudTorMarketFragment()
        }
    }

    // Builds the resume step: product summary list, e-mail section, adviser section and continue button.
    private fun setUpViewResume() {
        (findCachedViewById(ViewIds.vf_tor_main) as ViewFlipper).displayedChild = displayedChild
        setUpToolbar("Tarjeta de Crédito Oro", false)
        toggleActionBar(true)
        setMToolbarSubtitleVisible(false)
        // The progress bar is driven to 5 of 5, marking this as the last step of the request flow.
        Utils.animateProgress(findCachedViewById(ViewIds.progressBarTor) as ProgressBar, 5, 5, false, false)
        BadApplication.requestManagerFrom(requireContext()).trackAppsFlyerEvent(
            TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO,
            OrigenFlujo.NOTIFICACIONES,
            EventoAppsFlyer.TOR_MERCADO_ABIERTO15
        )
        val list: ArrayList<ClsItemsResume>
        // Express mode lists two items (limit and branch pickup); the personalised mode lists
        // three (limit, home delivery and the delivery address). Only the tracking label and the
        // list contents differ between the branches.
        if (expressMode) {
            trackerOP.trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_7,
                "",
                if (accepted) "si" else "no",
                "",
                "",
                "expres",
                if(emisor == "MARKET_GREEN") "verde" else "amarillo",
                path
            )
            // The credit limit comes from current, formatted as currency with "&" appended; a
            // current of 0 still shows a formatted zero amount.
            list = ArrayList(
                listOf(
                    ClsItemsResume()
                        .titleGroup("Tarjeta de Crédito Oro")
                        .imageResource(R.drawable.sds_icons_card)
                        .titleItem("Límite de crédito")
                        .subtitleOneDescription(StringFormatter.formatUsdCurrency(
                            current.toDouble()
                        ) + "&")
                        .tagFragment("")
                ))
            list.add(
                ClsItemsResume()
                    .titleGroup("Lugar de entrega")
                    .imageResource(R.drawable.sds_icons_pago_referenciado_sat)
                    .titleItem("Sucursal")
                    .subtitleOneDescription("Tarjeta exprés\nEntrega inmediata en cualquier sucursal")
                    .tagFragment("Envio")
            )
        } else {
            trackerOP.trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_7,
                "",
                if (accepted) "si" else "no",
                "",
                "",
                "personalizada",
                if(emisor == "MARKET_GREEN") "verde" else "amarillo",
                path
            )
            list = ArrayList(
                listOf(
                    ClsItemsResume()
                        .titleGroup("Tarjeta de Crédito Oro")
                        .imageResource(R.drawable.sds_icons_card)
                        .titleItem("Límite de crédito")
                        .subtitleOneDescription(StringFormatter.formatUsdCurrency(
                            current.toDouble()
                        ) + "&")
                        .tagFragment("")

                )
            )
            list.add(
                ClsItemsResume()
                    .titleGroup("Lugar de entrega")
                    .imageResource(R.drawable.sds_icons_hogar)
                    .titleItem("Domicilio")
                    .subtitleOneDescription("")
                    .tagFragment("Envio")
            )
            // The address row shows textoDireccion as its title, so it appears empty until that
            // text has been set.
            list.add(
                ClsItemsResume()
                    .titleGroup("Dirección de entrega")
                    .imageResource(R.drawable.sds_icons_ubicacion)
                    .titleItem(textoDireccion)
                    .subtitleOneDescription("")
                    .tagFragment("Direccion")
            )
        }

        // The chosen flow, issuer colour and acceptance flag are written to default shared
        // preferences each time this step is built, so later readers see the values of the most
        // recent visit.
        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        with(prefs.edit()) {
            // The same "expres"/"personalizada" and "verde"/"amarillo" mapping is used for every
            // tracking call, so stored values and analytics values stay aligned.
            putString("flujo", if(expressMode) "expres" else "personalizada")
            // Any issuer other than "MARKET_GREEN", including an empty one, maps to "amarillo".
            putString("emisor", if(emisor == "MARKET_GREEN") "verde" else "amarillo")
            putBoolean("VTI_TOR", accepted)
            apply()
            commit()
        }

        (findCachedViewById(ViewIds.rv_resume) as RecyclerView).setHasFixedSize(false)
        val mLayoutManager: LinearLayoutManager = LinearLayoutManager(
            context
        )
        (findCachedViewById(ViewIds.rv_resume) as RecyclerView).layoutManager = mLayoutManager
        // The adapter is recreated on every call to this method, and this fragment becomes its
        // action listener through ResumeActionListener.
        dialogPresenter = ResumeAdapter(context, list, parentFragmentManager, true, 0f)
        dialogPresenter.setListener(this)
        (findCachedViewById(ViewIds.rv_resume) as RecyclerView).adapter = dialogPresenter
        (findCachedViewById(ViewIds.ll_toolbar_person) as ConstraintLayout).visibility = View.GONE
        (findCachedViewById(ViewIds.tv_title_resume) as TextView).text = getString(R.string.cn_lbl_resumen)
        findCachedViewById(ViewIds.view_separator).visibility = View.GONE
        (findCachedViewById(ViewIds.ll_flashbar_balance_available) as LinearLayout).visibility = View.GONE
        (findCachedViewById(ViewIds.btn_resume) as Button).text = getString(R.string.codi_continue_button)



        (findCachedViewById(ViewIds.btn_resume) as Button).setOnClickListener {
            // Tag 11 is sent before validation, so it counts taps on continue, not successful
            // submissions.
            trackerOP.trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_11,
                "",
                if (accepted) "si" else "no",
                "",
                "",
                if (expressMode) "expres" else "personalizada",
                if(emisor == "MARKET_GREEN") "verde" else "amarillo",
                path
            )
            BadApplication.requestManagerFrom(requireContext()).trackAppsFlyerEvent(
                TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO,
                OrigenFlujo.NOTIFICACIONES,
                EventoAppsFlyer.TOR_MERCADO_ABIERTO16
            )
            // The continue action runs the token step only when the e-mail passes validation; an
            // invalid address keeps the user on this step, after both tracking events have already
            // been sent.
            if (validateEmail()) {
                retryToken()
            }
        }
        (findCachedViewById(ViewIds.ll_flashbar_balance_ca) as ConstraintLayout).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.ll_email) as LinearLayout).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.ic_info_email) as ImageView).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), if (BadApplication.launchCount == 0) {
                    R.drawable.ic_helpgrey
                } else {
                    R.drawable.ic_helpgrey_dark
                }
            )
        )
        (findCachedViewById(ViewIds.ic_info_email) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                TooltipBuilder(
                    findCachedViewById(ViewIds.ic_info_email) as ImageView, if (BadApplication.launchCount == 0) {
                        R.style.sds_tooltip_info_light
                    } else {
                        R.style.sds_tooltip_info_dark
                    }
                )
                    .setCancelable(true)
                    .setDismissOnClick(false)
                    .setTextSize(9f)
                    .setGravity(Gravity.TOP)
                    .setText("Recibe los comprobantes y documentos de tu tarjeta de crédito.")
                    .show()
            }
        })
        (findCachedViewById(ViewIds.ic_info_email) as ImageView).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.tv_title_email) as TextView).visibility = View.GONE
        (findCachedViewById(ViewIds.tv_info_legal_ca) as TextView).text =
            Html.fromHtml("Consulta términos, condiciones, comisiones y requisitos de contratación, así como CAT aplicable del producto Tarjeta de Crédito Oro en <br /><strong><font color=\"#17a54d\">www.banking.example</font></strong>")

        (findCachedViewById(ViewIds.email_edittext) as EditText).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            // Validation runs on both gaining and losing focus, so the error state updates as soon
            // as the field is entered or left.
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                validateEmail()
            }
        })
        (findCachedViewById(ViewIds.ll_resume_content) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Tapping the content area hides the keyboard and re-validates the e-mail, which
                // gives feedback without pressing continue.
                FormUtils.hideKeyboard(requireActivity())
                validateEmail()
            }
        })

        if (emisor == "MARKET_GREEN") {
            // The adviser section is hidden only for a quote that exists but is not immediate
            // credit; every other combination shows it. This whole adviser block runs only for the
            // "MARKET_GREEN" issuer.
            if (!addressModel.crdInmediato && addressModel.existeCotizacion) {
                findCachedViewById(ViewIds.include_adviser).visibility = View.GONE
            } else {
                findCachedViewById(ViewIds.include_adviser).visibility = View.VISIBLE
            }
            (findCachedViewById(ViewIds.sw_adviser_search) as Switch).trackDrawable = ContextCompat.getDrawable(
                requireContext(), if (BadApplication.launchCount == 0) {
                    R.drawable.sds_switch_custom_track
                } else {
                    R.drawable.sds_switch_custom_track_dark
                }
            )

            // The switch state is read as it stands when this step is built, so returning to the
            // resume step keeps whatever adviser choice was made before. With an adviser number
            // already entered, the info panel shows instead of the edit field.
            if ((findCachedViewById(ViewIds.sw_adviser_search) as Switch).isChecked) {
                showAdvisorSearch()
                // An empty adviser number leaves the panels as showAdvisorSearch() sets them and
                // keeps the continue handler registered above.
                if (adviserNumber != "") {
                    (findCachedViewById(ViewIds.layou_adviser_edit_number) as LinearLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.layou_adviser_info) as LinearLayout).visibility = View.VISIBLE
                    (findCachedViewById(ViewIds.btn_resume) as Button).text = getString(R.string.codi_continue_button)
                    (findCachedViewById(ViewIds.btn_resume) as Button).setOnClickListener {
                        trackerOP.trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_11,
                            "",
                            if (accepted) "si" else "no",
                            "",
                            "",
                            if (expressMode) "expres" else "personalizada",
                            if(emisor == "MARKET_GREEN") "verde" else "amarillo",
                            path
                        )
                        BadApplication.requestManagerFrom(requireContext()).trackAppsFlyerEvent(
                            TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO,
                            OrigenFlujo.NOTIFICACIONES,
                            EventoAppsFlyer.TOR_MERCADO_ABIERTO16
                        )
                        if (validateEmail()) {
                            retryToken()
                        }
                    }
                }
            } else {
                (findCachedViewById(ViewIds.layou_adviser_edit_number) as LinearLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.layou_adviser_info) as LinearLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.et_adviser_number) as EditText).clearFocus()
                (findCachedViewById(ViewIds.tv_advisory_question) as TextView).text = getString(R.string.cn_help_question_asesor)
                (findCachedViewById(ViewIds.et_adviser_number) as EditText).setText("")
                (findCachedViewById(ViewIds.btn_resume) as Button).text = getString(R.string.codi_continue_button)
                (findCachedViewById(ViewIds.btn_resume) as Button).setOnClickListener {
                    trackerOP.trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_11,
                        "",
                        if (accepted) "si" else "no",
                        "",
                        "",
                        if (expressMode) "expres" else "personalizada",
                        if(emisor == "MARKET_GREEN") "verde" else "amarillo",
                        path
                    )
                    BadApplication.requestManagerFrom(requireContext()).trackAppsFlyerEvent(
                        TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO,
                        OrigenFlujo.NOTIFICACIONES,
                        EventoAppsFlyer.TOR_MERCADO_ABIERTO16
                    )
                    if (validateEmail()) {
                        retryToken()
                    }
                }
            }
            (findCachedViewById(ViewIds.sw_adviser_search) as Switch).setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    // Tag 10 is sent on every toggle, in either direction.
                    trackerOP.trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_10,
                        "",
                        if (accepted) "si" else "no",
                        "",
                        "",
                        if (expressMode) "expres" else "personalizada",
                        if(emisor == "MARKET_GREEN") "verde" else "amarillo",
                        path
                    )
                    // The switch is read again here rather than trusting isChecked, and both give
                    // the same state. Turning it on refreshes the adviser view; turning it off
                    // clears the number and collapses both adviser panels.
                    if ((findCachedViewById(ViewIds.sw_adviser_search) as Switch).isChecked) {
                        refreshAdvisorView()
                    } else {
                        (findCachedViewById(ViewIds.layou_adviser_edit_number) as LinearLayout).visibility = View.GONE
                        (findCachedViewById(ViewIds.layou_adviser_info) as LinearLayout).visibility = View.GONE
                        (findCachedViewById(ViewIds.et_adviser_number) as EditText).clearFocus()
                        (findCachedViewById(ViewIds.tv_advisory_question) as TextView).text = getString(R.string.cn_help_question_asesor)
                        (findCachedViewById(ViewIds.et_adviser_number) as EditText).setText("")
                        (findCachedViewById(ViewIds.btn_resume) as Button).text = getString(R.string.codi_continue_button)
                        (findCachedViewById(ViewIds.btn_resume) as Button).setOnClickListener {
                            trackerOP.trackOpenMarket(
                                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_11,
                                "",
                                if (accepted) "si" else "no",
                                "",
                                "",
                                if (expressMode) "expres" else "personalizada",
                                if(emisor == "MARKET_GREEN") "verde" else "amarillo",
                                path
                            )
                            BadApplication.requestManagerFrom(requireContext()).trackAppsFlyerEvent(
                                TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO,
                                OrigenFlujo.NOTIFICACIONES,
                                EventoAppsFlyer.TOR_MERCADO_ABIERTO16
                            )
                            if (validateEmail()) {
                                retryToken()
                            }
                        }
                    }
                }
            })
            (findCachedViewById(ViewIds.iv_adviser_refresh) as ImageView).setOnClickListener {
                // The refresh icon only re-runs the adviser view refresh; it does not change the
                // switch.
                refreshAdvisorView()
            }
        }
    }

}
