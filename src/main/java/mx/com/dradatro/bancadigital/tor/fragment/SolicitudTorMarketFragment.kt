/*
 * Runs a multi-step credit-card request screen for an open-market offer. It is built on a
 * ViewFlipper whose pages showView picks, while a TorRequestPresenter does the requests and
 * receives this fragment as its view. onViewCreated reads the launch arguments and asks for
 * eligibility. showApplyResult then keeps the response in addressModel and builds a first page
 * whose layout depends on marketType being exactly "MARKET_GREEN". From there the customer chooses
 * branch pickup or home delivery (expressMode), may fill an address form fed by the postal code
 * catalog and a suburb spinner, and reaches a summary that checks the e-mail and can look up an
 * adviser. The final tap puts a token into branchCode, from AuthenticateDialogFragment or
 * AccountIdProviderImpl, and sends confirmSendingOpenMarket (green) or confirmOpenMarket (other
 * markets). Result dialogs then close the activity, and many steps report events to the
 * open-market tracker and AppsFlyer.
 */
package mx.com.dradatro.bancadigital.tor.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewFlipper
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.forms.FormUtils
import ObmeVia.adapters.SimpleSpinnerAdapter as ItemsSpinnerAdapter
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.tor.TorRequestPresenter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import java.util.Locale
import ObmeVia.format2.StringFormatter
import ObmeVia.tooltip.TooltipBuilder
import android.preference.PreferenceManager
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.account.AccountIdProviderImpl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Status
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import ObmeVia.AuthTokenContracts.AuthResult as AuthToken
import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import ObmeVia.postalcode.NeighborhoodItem
import ObmeVia.crypto.AesBase64Cipher
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity
import ObmeVia.forms.NumericInputWatcher
import ObmeVia.listeners.ResumeAdapter.ResumeActionListener
import android.os.Build
import android.widget.ScrollView
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.tor4.TorRepositoryImpl2
import ObmeVia.adviser.AdviserInfoResponse
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Patterns
import kotlinx.android.synthetic.main.fragment_solicitud_tor_market.*
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker.ActivationTorEvent
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView.DisplayView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import ObmeVia.forms.AlphanumericInputWatcher
import rx.functions.Action1
import java.util.ArrayList
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor

/**
 * Fragmento para la solicitud de TOR desde Market.
 */
class SolicitudTorMarketFragment :
    TiFragment<TorRequestPresenter, ISolicitudTorView>(),
    ResumeAdapter.ResumeActionListener, ISolicitudTorView {

    /**
     * Comes from the "VTI_TOR" launch argument; tracker calls turn it into "si" or "no",
     * setUpViewResume stores it under the same preference key, and isTorEnabled returns it.
     */
    private var accepted = false
    /**
     * Set from the "is_Tor_Capta" argument; when true, onViewCreated switches flowState to
     * "tor_capt", and the value is also mirrored into the default preferences under the same key.
     */
    private var isEditing = false
    /**
     * Credit limit taken from limCredMax when eligibility succeeds; read through mMax for the
     * amount shown on the first page.
     */
    private var amountMax = 0
    /**
     * Copied from amountMax in showApplyResult, then read through current for the summary's
     * credit-limit row and formatted into the success titles of showError.
     */
    private var amountCurrent = 0
    /**
     * Holds cdpDisponible from the successful eligibility response.
     */
    private var monthlyPayment = 0
    /**
     * Channel sent with the eligibility check in loadTerms and with confirmOpenMarket; the green
     * confirmation in submitRequest2 sends idChannel instead.
     */
    private var channelCode = "10"
    /**
     * Both rates start as "0.0" and are replaced when showAlert runs; submitRequest passes them to
     * confirmOpenMarket, so if showAlert has not run yet the "0.0" defaults are what gets sent.
     */
    private var minRate: String? = "0.0"
    private var interestRate: String? = "0.0"

    /**
     * Assigned in onViewCreated before the first showView, because the page builders and result
     * dialogs report through it; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var trackerOP: IOpenMarketTORTracker

    /**
     * When true, showCards fills state and city from the first catalog entry, and
     * showAdvisorSearch keeps the continue-later row visible in the non-green layout.
     */
    private var addressPrefilled = false
    private var statusChecked = false
    private var requestSent = false
    /**
     * Non-green continue-later state: set in showApplyResult when an immediate call is allowed, or
     * by the cancel button; it picks which first-page sections show and whether showAdviserInfo
     * reveals the second continue rows.
     */
    private var continueButtonShown = false
    private var appointmentPending = false
    /**
     * True for branch pickup, false for home delivery; chosen through setAdvisorFlag and turned
     * into "expres"/"personalizada" for tracking and preferences and into the delivery letter sent
     * by submitRequest2.
     */
    private var expressMode = false
    /**
     * Index of the ViewFlipper page; showView sets it before calling a page builder, and
     * setupDeliveryView and setUpViewResume read it to flip to that page.
     */
    private var displayedChild = 0
    /**
     * Guard for the adviser search. validateAdvisorNumber clears it when a lookup starts, and
     * showAdviserInfo or showDialog set it again, so search taps are ignored while a lookup is
     * pending.
     */
    private var ready = true
    /**
     * Value of the "from" argument. Only the exact text "MARKET_GREEN" selects the green pages,
     * and anything else, "" included, selects the other layout. showApplyResult may rewrite it to
     * "MARKET_YELLOW".
     */
    private var marketType = ""
    /**
     * Replaced by the successful eligibility response; its fields decide the adviser section in
     * setUpViewResume and feed both confirmation calls.
     */
    private var addressModel: TorEligibilityResponse = TorEligibilityResponse()
    private var resumeItems: ArrayList<ClsItemsResume> = arrayListOf()
    /**
     * Kept so showDomicile can remove the previous watcher before adding a new one; otherwise each
     * call would add one more listener to the postal code field.
     */
    private var postalCodeWatcher: NumericInputWatcher? = null
    
    /**
     * Backing list handed to the suburb spinner adapter in setupDeliveryView; showCards refills it
     * in place, goBack empties it, and getDomicile falls back to its first label.
     */
    private val adapterItems = mutableListOf<ClsItemsAdapter>()
    private val customerName: String get() = nombre
    /**
     * Starts as "000001" and is overwritten with the token from the authentication dialog or,
     * through mHotWord, from AccountIdProviderImpl; both confirmation calls send it.
     */
    private var branchCode: String = "000001"
    /**
     * Employee number of the adviser found in showAdviserInfo; empty means none. It goes into
     * getDomicile and submitRequest, and setUpViewResume checks it to show a found adviser again.
     */
    private var adviserNumber: String = ""
    /**
     * Trimmed colonia from the last showDomicile call.
     */
    private var addressLine: String = String()
    private var addressLine2: String = String()

    /**
     * Lowercases the whole text with the root locale, then uppercases the first character and
     * every character that follows a space, period or comma. Example: "ana,luz" becomes "Ana,Luz".
     */
    private fun capitalizeWords(input: String): String {
        var output: String = input.lowercase(Locale.ROOT)
        val delimiterChars = charArrayOf(' ', '.', ',')
        val outputChars = output.toCharArray()
        // The input must not be empty: index 0 is read and written without a length check.
        outputChars[0] = Character.toUpperCase(outputChars[0])
        // The loop stops before the last character, so a trailing delimiter has nothing after it
        // to capitalize. Example: "av. b c" becomes "Av. B C".
        for (i in 0 until output.length - 1) {
            if (outputChars[i] in delimiterChars) {
                val nextIndex = i + 1
                outputChars[nextIndex] = Character.toUpperCase(outputChars[nextIndex])
            }
        }
        output = String(outputChars)
        return output
    }

    /**
     * Offer status reported with tracking events: "tor_abierto" by default, or "tor_capt" when the
     * "is_Tor_Capta" argument is true; getTorStatus and torStatus return it.
     */
    private var flowState: String = "tor_abierto"
    /**
     * Address form step: flips to the page, sets the toolbar texts, reports tag 14, binds the
     * suburb spinner to adapterItems and wires the continue button to validation.
     */
    private fun setupDeliveryView() {
        Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBarTor), 5, 3, false, false)

        val viewFlipper: ViewFlipper = requireView().findViewById(ViewIds.vf_tor_main)
        viewFlipper.displayedChild = displayedChild
        toggleActionBar(true)
        setSubtitleVisible(true)
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).text =
            getString(R.string.subtitle_bar_tor_domicilio)
        configureToolbar("Dirección de entrega", false)

        // The reported values follow the pattern used across the steps: campaign flag, delivery
        // mode, green or yellow market, then flowState.
        trackerOP.trackOpenMarket(
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_14,
            "",
            if (accepted) "si" else "no",
            "", "",
            if (expressMode) "expres" else "personalizada",
            if (marketType == "MARKET_GREEN") "verde" else "amarillo",
            flowState
        )

        val spinner: Spinner = requireView().findViewById(ViewIds.addres_suburb_edittext)
        // Bound to adapterItems, the list that showCards refills and goBack clears.
        spinner.adapter = ItemsSpinnerAdapter(requireActivity(), adapterItems)

        requireView().findViewById<LinearLayout>(ViewIds.lyContainer).setOnClickListener {
            FormUtils.hideKeyboard(requireActivity())
        }

        requireView().findViewById<Button>(ViewIds.btn_continuar_addres).text =
            getString(R.string.codi_continue_button)

        // Continuing reports tag 15 and moves to the summary only when the address validates; on
        // failure isValidInput has already marked the failing fields.
        requireView().findViewById<Button>(ViewIds.btn_continuar_addres).setOnClickListener {
            trackerOP.trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_15,
                "",
                if (isTorEnabled()) "si" else "no",
                "", "",
                if (expressMode) "expres" else "personalizada",
                if (marketType == "MARKET_GREEN") "verde" else "amarillo",
                flowState
            )
            // Any text other than "asesor" selects the address checks in isValidInput.
            if (isValidInput("domicilio")) {
                showView(ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
            }
        }
    }

    /**
     * Non-green confirmation, reached from the token step. It sends the eligibility fields,
     * channelCode, the rates from showAlert, the token in branchCode, adviserNumber and
     * appointmentPending, with this fragment passed as the view.
     */
    private fun submitRequest() {
        presenter.confirmOpenMarket(
            addressModel.idSol, channelCode,
            addressModel.crdInmediato, addressModel.cdpDisponible, addressModel.cdpApartada,
            addressModel.limCredMax, addressModel.limCredMin, addressModel.limCredMax,
            minRate, interestRate, branchCode, adviserNumber,
            addressModel.existeCotizacion, appointmentPending, this
        )
    }

    /**
     * First request of the flow, started by showView for the terms step with channelCode and the
     * letter "R"; showApplyResult is the callback that takes an eligibility response and builds
     * the next page.
     */
    private fun loadTerms() {
        presenter.checkLcrStatus(this, channelCode, "R")
    }

    /**
     * Summary list adapter created in setUpViewResume; this fragment is set as its listener, which
     * is how row actions reach onResumeAction.
     */
    private var dialogPresenter: ResumeAdapter? = null
    /**
     * Most recent loading dialog; hideLoading dismisses this one.
     */
    private var dialogHelper: LoadingDialogFragment? = null

    /**
     * Shown for the SCREEN_CARD_READY_DIALOG step. Whichever callback fires dismisses the dialog,
     * sets the activity result to RESULT_FIRST_USER + 554 and finishes the activity.
     */
    private fun showCardReadyDialog() {
        Utils.showResultDialog(requireActivity().supportFragmentManager, true, "Tu tarjeta está lista", "Ya tienes tu tarjeta, puedes consultarla en la sección de Créditos.", "", true, "ACEPTAR", false, "", object: DialogCallbacks {
            override fun onShow(dialog: DialogInterface) {
                dialog.dismiss()
                // activity!! throws if the fragment is detached when the callback runs.
                activity!!.setResult(Activity.RESULT_FIRST_USER + 554)
                activity!!.finish()
            }
            override fun onStart(dialog: Dialog) {
                dialog.dismiss()
                activity!!.setResult(Activity.RESULT_FIRST_USER + 554)
                activity!!.finish()
            }
        })
    }

    companion object {
        fun newInstance() = SolicitudTorMarketFragment()
        /**
         * Prefixes the canonical class name with "TOR::".
         */
        val TAG = "TOR::${SolicitudTorMarketFragment::class.java.canonicalName}"

        private const val MARKET_GREEN: String = "MARKET_GREEN"

        val fragmentTag: String
            get() = TAG

        /**
         * @return Etiqueta de identificación del fragmento
         */
        @JvmName("getFragmentTag2") fun getFragmentTag(): String = TAG

    }

    private var isHistory = false

    /**
     * Read-only view of amountCurrent used for the summary's credit-limit row.
     */
    val current get() = amountCurrent

    var max = 0

    private var path = "tor_abierto"

    var flagP = false

    var flagO = false

    /**
     * Alias of marketType used by the summary's tracking calls and preference writes.
     */
    private val emisor get() = marketType

    private var itemsResume = ArrayList<ClsItemsResume>()

    private val itemsAdapter: MutableList<ClsItemsAdapter> = ArrayList()

    private var secondaryText = String()

    /**
     * Formatted delivery address built by the address branch of isValidInput; shown as the last
     * summary row for home delivery.
     */
    private var textoDireccion = String()

    // Builds the resume step: product summary list, e-mail section, adviser section and continue button.
    private fun setUpViewResume() {
        (findCachedViewById(ViewIds.vf_tor_main) as ViewFlipper).displayedChild = displayedChild
        configureToolbar("Tarjeta de Crédito Oro", false)
        toggleActionBar(true)
        setSubtitleVisible(false)
        Utils.animateProgress(findCachedViewById(ViewIds.progressBarTor) as ProgressBar, 5, 5, false, false)
        BadApplication.requestManagerFrom(requireContext()).trackAppsFlyerEvent(
            TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO,
            OrigenFlujo.NOTIFICACIONES,
            EventoAppsFlyer.TOR_MERCADO_ABIERTO15
        )
        // Summary rows: express pickup gets two, card and branch pickup; home delivery gets three,
        // adding the address from textoDireccion.
        val list: ArrayList<ClsItemsResume>
        if (expressMode) {
            // Tag 7 is reported in both branches; only the delivery-mode value differs.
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
            // The "Envio" and "Direccion" tags are the texts onResumeAction looks for to go back
            // to the delivery choice or the address form.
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
            // Uses textoDireccion as it stood when this page was built, so the row shows whatever
            // the last address validation produced.
            list.add(
                ClsItemsResume()
                    .titleGroup("Dirección de entrega")
                    .imageResource(R.drawable.sds_icons_ubicacion)
                    .titleItem(textoDireccion)
                    .subtitleOneDescription("")
                    .tagFragment("Direccion")
            )
        }

        // Each time the summary is built, the delivery mode, market colour and campaign flag are
        // stored under "flujo", "emisor" and "VTI_TOR" in the default preferences.
        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        with(prefs.edit()) {
            putString("flujo", if(expressMode) "expres" else "personalizada")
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
        // A new adapter is made on each visit, so the rows follow the current delivery mode.
        dialogPresenter = ResumeAdapter(context, list, parentFragmentManager, true, 0f)
        dialogPresenter!!.setListener(this)
        (findCachedViewById(ViewIds.rv_resume) as RecyclerView).adapter = dialogPresenter
        (findCachedViewById(ViewIds.ll_toolbar_person) as ConstraintLayout).visibility = View.GONE
        (findCachedViewById(ViewIds.tv_title_resume) as TextView).text = getString(R.string.cn_lbl_resumen)
        findCachedViewById(ViewIds.view_separator)!!.visibility = View.GONE
        (findCachedViewById(ViewIds.ll_flashbar_balance_available) as LinearLayout).visibility = View.GONE
        (findCachedViewById(ViewIds.btn_resume) as Button).text = getString(R.string.codi_continue_button)



        (findCachedViewById(ViewIds.btn_resume) as Button).setOnClickListener {
            // Default continue action: reports tag 11 and the AppsFlyer event, then starts the
            // token step only when the e-mail validates.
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
        (findCachedViewById(ViewIds.ll_flashbar_balance_ca) as ConstraintLayout).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.ll_email) as LinearLayout).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.ic_info_email) as ImageView).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), if (BadApplication.themePosition == 0) {
                    R.drawable.ic_helpgrey
                } else {
                    R.drawable.ic_helpgrey_dark
                }
            )
        )
        (findCachedViewById(ViewIds.ic_info_email) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The tooltip style follows the same theme rule as the icon: themePosition 0 picks
                // the light variant, any other value the dark one.
                TooltipBuilder(
                    findCachedViewById(ViewIds.ic_info_email) as ImageView, if (BadApplication.themePosition == 0) {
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
            // The e-mail is rechecked whenever the field gains or loses focus, and again when the
            // content area is tapped.
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                validateEmail()
            }
        })
        (findCachedViewById(ViewIds.ll_resume_content) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                FormUtils.hideKeyboard(requireActivity())
                validateEmail()
            }
        })

        // Adviser search is offered only in the green market.
        if (emisor == "MARKET_GREEN") {
            // Hidden when the offer has no immediate credit but has an existing quote. Because
            // showApplyResult turns a green offer with neither into "MARKET_YELLOW", a green
            // summary reached from it shows the section only when crdInmediato is true.
            if (!addressModel.crdInmediato && addressModel.existeCotizacion) {
                findCachedViewById(ViewIds.include_adviser)!!.visibility = View.GONE
            } else {
                findCachedViewById(ViewIds.include_adviser)!!.visibility = View.VISIBLE
            }
            (findCachedViewById(ViewIds.sw_adviser_search) as Switch).trackDrawable = ContextCompat.getDrawable(
                requireContext(), if (BadApplication.themePosition == 0) {
                    R.drawable.sds_switch_custom_track
                } else {
                    R.drawable.sds_switch_custom_track_dark
                }
            )

            // Restores the adviser state when the page is rebuilt with the switch on.
            // showAdvisorSearch resets the capture, and if an adviser was already found, the card
            // is shown again with a continue action.
            if ((findCachedViewById(ViewIds.sw_adviser_search) as Switch).isChecked) {
                showAdvisorSearch()
                if (adviserNumber != "") {
                    (findCachedViewById(ViewIds.layou_adviser_edit_number) as LinearLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.layou_adviser_info) as LinearLayout).visibility = View.VISIBLE
                    (findCachedViewById(ViewIds.btn_resume) as Button).text = getString(R.string.codi_continue_button)
                    (findCachedViewById(ViewIds.btn_resume) as Button).setOnClickListener {
                        // A view keeps a single click listener, so this replaces the search
                        // listener that showAdvisorSearch has just set on btn_resume.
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
                    // Switch off: capture and card are hidden, the typed number is cleared, and
                    // btn_resume goes back to the plain continue action.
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
                // Toggling reports tag 10. Switching on reopens the number capture; switching off
                // restores the plain continue action, the same as the rebuild above.
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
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
                // The refresh icon restarts the capture, which also clears the typed number.
                refreshAdvisorView()
            }
        }
    }

    /**
     * Vista mostrada en el flipper principal
     */
    private var mFlipperIndex: Int = 0

    private var mAdvisor: Boolean = false

    private var mTokenCode: String = ""

    /**
     * Delegates to branchCode through a property reference, so reading or writing mHotWord reads
     * or writes branchCode; this is where the token fetched in authenticateOrFetchToken lands.
     */
    private var mHotWord: String by ::branchCode

    private var mPrefilledData: Boolean = false

    /**
     * Tipo de mercado; con [MARKET_GREEN] se autentica con [AuthenticateDialogFragment]
     */
    private val mMarketType: String get() = marketType

    /**
     * Delivery choice page: shows both the home-delivery and the express blocks and wires each to
     * its delivery mode.
     */
    private fun setupViews() {
        // Flips to the page indexed by mFlipperIndex rather than displayedChild.
        requireView().findViewById<ViewFlipper>(ViewIds.vf_tor_main).displayedChild = mFlipperIndex
        setSubtitleVisible(true)
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).text = getString(R.string.subtitle_bar_tor_envio)
        Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBarTor), 5, 4, false, false)

        // Configure toolbar
        configureToolbar("Lugar de entrega", false)
        toggleActionBar(true)

        // Clickable linear layouts
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn_title).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss_title).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss).visibility = View.VISIBLE

        // Home delivery: shows the progress dialog and asks the presenter for the address step,
        // naming the summary as the target page.
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn).setOnClickListener {
            setAdvisorFlag(false)
            showProgress()
            getPresenter().loadAddressStep(this, ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
        }
        // Clickable linear layout
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss).setOnClickListener {
            // Express pickup needs no address, so it goes straight to the summary.
            setAdvisorFlag(true)
            showView(ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
        }
    }

    private fun setSubtitleVisible(boolean: Boolean) {
        if (boolean) {
            requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).visibility = View.GONE
        }
    }

    /**
     * Según el tipo de mercado, autentica con [AuthenticateDialogFragment] o lee el token
     * del dispositivo y envía la solicitud con [submitRequest].
     */
    private fun authenticateOrFetchToken() {

        // Green market => use auth dialog
        if (mMarketType == MARKET_GREEN) {

            val fragmentManager = parentFragmentManager

            // A dialog already registered under the dialog's tag is told to dismiss before a new
            // one is created.
            var fragment: AuthenticateDialogFragment? =
                fragmentManager.findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment
            if (fragment != null)
                fragment.dismissFromParent()
            fragment = AuthenticateDialogFragment()

            // The new dialog starts at the HOTWORD stage and carries the market type as its tag
            // value.
            fragment.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            fragment.setFragmentTag(mMarketType)
            fragment.setDialogInterface(object : AuthenticateCallback {
                override fun onDismissed() {
                    //No need to implement
                }

                // SUCCESS stores the returned token in branchCode before
                // submitAuthenticatedRequest sends confirmSendingOpenMarket. FAIL closes the
                // dialog without sending, and any other status, CANCEL or null included, is
                // ignored here.
                override fun onAuthenticationResult(status: Status?, authResult: AuthResult?) {
                    when (status) {
                        Status.SUCCESS -> {
                            fragment?.dismissFromParent()
                            // authResult!! throws if SUCCESS arrives without a result.
                            branchCode = authResult!!.token
                            submitAuthenticatedRequest()
                        }
                        Status.FAIL -> fragment?.dismissFromParent()
                        else -> {}
                    }
                }
            })
            // Shown under the same tag that the lookup above searches for.
            fragment.show(fragmentManager, AuthenticateDialogFragment.getTag())
        } else {

            //No need authenticate, just get the user token and call back the view
            try {
                // Writes branchCode through the delegate.
                mHotWord = AccountIdProviderImpl().tokenProd

                // An empty token is recorded to Crashlytics and falls back to the authentication
                // dialog; a non-empty one sends submitRequest right away.
                if (mHotWord.isEmpty()) {
                    FirebaseCrashlytics.getInstance().recordException(Throwable("mToken Null TOR"))
                    showAuthenticateDialog()
                } else
                    submitRequest()

            } catch (exception: Throwable) {
                // Any throwable from the token provider, or from submitRequest inside the try,
                // ends up here and also falls back to the dialog.
                FirebaseCrashlytics.getInstance().recordException(Throwable("mToken TOR"))
                exception.printStackTrace()
                showAuthenticateDialog()
            }
        }
    }


    /**
     * Alias of amountMax for the first page's amount.
     */
    private val mMax: Int get() = amountMax
    private var displayTitle = String()
    private var currentView: Int = 0
    /**
     * First page after eligibility: flips to currentView, sets a title with a close icon, hides
     * the web view sections, builds either the green or the other layout, and then asks the
     * presenter for location data.
     */
    private fun showWebPageLoad() {
        (findCachedViewById(ViewIds.vf_tor_main) as ViewFlipper).displayedChild = currentView
        configureToolbar("Solicitud Tarjeta de Crédito Oro", true)
        toggleActionBar(true)
        setSubtitleVisible(false)
        // The progress bar gets the value 1 here; the later steps pass 4, 3 and 5 with the same
        // total of 5.
        Utils.animateProgress(
            findCachedViewById(ViewIds.progressBarTor) as ProgressBar,
            5,
            1,
            false,
            false
        )

        //Inicialización webView
        (findCachedViewById(ViewIds.web_view_solicitud_tor) as WebView).visibility = View.GONE
        (findCachedViewById(ViewIds.rl_view_solicitud_tor) as RelativeLayout).visibility = View.GONE
        (findCachedViewById(ViewIds.term_con_schedule_tor) as TextView).text =
            TextFormatter.formatTerm(resources.getString(R.string.term_scehdule_tor))

        // Green layout: the delivery choice is made with two radio buttons and a contract
        // checkbox.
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

            // Greets the customer by the name captured from the login; the amount line after it
            // shows the formatted credit limit with any "$" removed.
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
                Utils.runDelayed(requireContext()) {}
            }

            (findCachedViewById(ViewIds.btnContinuarPreOpen) as Button).setOnClickListener {
                // With neither option chosen, only a prompt is shown.
                if (!(findCachedViewById(ViewIds.rb_btn_option_sucursal_verde) as RadioButton).isChecked &&
                    !(findCachedViewById(ViewIds.rb_btn_option_domicilio_verde) as RadioButton).isChecked
                ) {
                    showSimpleDialog(
                        title = getString(R.string.app_name),
                        message = "Selecciona una opción para continuar.",
                        textBtnPositive = "Aceptar",
                        listenerPositive = { _, _ -> },
                    )
                } else {
                    // With an option chosen but the contract not accepted, only the contract
                    // notice is shown; tag 2 is reported after both checks pass.
                    when (!(findCachedViewById(ViewIds.chk_box_mercado_verde) as AppCompatCheckBox).isChecked) {
                        true -> {
                            showSimpleDialog(
                                title = "Contrato",
                                message = "Para continuar, debes aceptar que has leído, comprendido y aceptado el contrato de la Tarjeta de Crédito Oro.",
                                textBtnPositive = "ACEPTAR",
                                listenerPositive = { _, _ -> },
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
                            // Home delivery loads the address step first, while branch pickup
                            // skips to the summary, as in setupViews.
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
                // Opens the contract in HtmlViewerActivity.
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
                openHtmlViewer(ISolicitudTorView.contractUrl(), "Contrato")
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
                // Checking one option unchecks the other, which fires the other's listener as
                // well. Switching from pickup to home therefore reports tag 4 and then tag 5.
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
                // Mirror of the home-delivery listener.
                if ((findCachedViewById(ViewIds.rb_btn_option_sucursal_verde) as RadioButton).isChecked) {
                    (findCachedViewById(ViewIds.rb_btn_option_domicilio_verde) as RadioButton).isChecked = false
                }
            }
        } else {
            // Non-green layout: there is no delivery choice here, and its action buttons go
            // straight to the token step through retryToken.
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
                // This button only shows the contract notice.
                showSimpleDialog(
                    title = "Contrato",
                    message = "Para continuar, debes aceptar que has leído, comprendido y aceptado el contrato de la Tarjeta de Crédito Oro.",
                    textBtnPositive = "ACEPTAR",
                    listenerPositive = { _, _ -> },
                )
            }
            (findCachedViewById(ViewIds.addUserToPresale) as TextView).setOnClickListener {
                openHtmlViewer(ISolicitudTorView.contractUrl(), "Contrato")
            }

            // When continueButtonShown is true, the new body and the continue-later row show and
            // the continue button hides. Otherwise the older header text shows, the history block
            // is tinted by theme, and the continue button shows.
            if(continueButtonShown){
                (findCachedViewById(ViewIds.cl_body_new_screen) as ConstraintLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.cl_tv_continue_after) as ConstraintLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.cl_button_continue) as ConstraintLayout).visibility = View.GONE
            }else{
                (findCachedViewById(ViewIds.yellow_head_leyend) as TextView).text = getString(R.string.yellow_head_leyend_old)
                (findCachedViewById(ViewIds.historialView) as LinearLayout).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == ScreenHelper.lightThemeValue()) R.color.sds_color_background3 else R.color.sds_color_background3_dark))
                (findCachedViewById(ViewIds.cl_button_continue) as ConstraintLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.cl_body_new_screen) as ConstraintLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.cl_tv_continue_after) as ConstraintLayout).visibility = View.VISIBLE

            }

            (findCachedViewById(ViewIds.sw_adviser_search_tor) as Switch).trackDrawable = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_switch_custom_track else R.drawable.sds_switch_custom_track_dark)

            (findCachedViewById(ViewIds.layou_adviser_edit_number_tor) as LinearLayout).visibility = View.GONE
            (findCachedViewById(ViewIds.layou_adviser_info_tor) as LinearLayout).visibility = View.GONE
            (findCachedViewById(ViewIds.utcNip) as EditText).clearFocus()
            (findCachedViewById(ViewIds.tv_msg_help_adviser_tor) as TextView).text = getString(R.string.cn_help_question_asesor)
            (findCachedViewById(ViewIds.utcNip) as EditText).setText("")

            (findCachedViewById(ViewIds.refresh_button) as Button).setOnClickListener {
                // Both refresh buttons report tag 50 and start the token step.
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
                // Reports tag 60 and starts the token step.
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
                // Cancel sets the continue-later state before the token step, so
                // continueButtonShown is already true while the request is sent.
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
                // Same on/off handling as the green switch, applied to the _tor views.
                if ((findCachedViewById(ViewIds.sw_adviser_search_tor) as Switch).isChecked) {
                    refreshAdvisorView()
                } else {
                    (findCachedViewById(ViewIds.layou_adviser_edit_number_tor) as LinearLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.layou_adviser_info_tor) as LinearLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.utcNip) as EditText).clearFocus()
                    (findCachedViewById(ViewIds.tv_msg_help_adviser_tor) as TextView).text = getString(R.string.cn_help_question_asesor)
                    (findCachedViewById(ViewIds.utcNip) as EditText).setText("")

                    // The continue rows come back only while detailsLoaded is false.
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
        // Runs after either layout has been built.
        presenter.loadLocation(this)
    }

    /**
     * Read through getLoaded by the non-green adviser switch.
     */
    private var detailsLoaded: Boolean = false

    /**
     * Written through setLineCreditApproved.
     */
    private var requestCompleted: Boolean = false

    private var advisorCode: String = String()

    /**
     * Opens HtmlViewerActivity with the URL and title as extras; the intent carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private fun openHtmlViewer(url: String, title: String) {
        val intent = Intent(context, HtmlViewerActivity::class.java)
        intent.putExtra(HtmlViewerActivity.urlKey, url)
        intent.putExtra(HtmlViewerActivity.titleKey, title)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    // validar información ingresada por el usuario
    private fun validateAdvisorNumber(): Boolean {

        // Checks that a number was typed in the field for the current market. If so, it clears
        // ready and asks the presenter to look the adviser up; showAdviserInfo and showDialog set
        // ready back to true.
        val isValid = isValidInput("asesor")
        if (isValid) {
            ready= false
            if (marketType == "MARKET_GREEN") {
                getPresenter().loadAdviser(edit_number_advisor.text.toString())
            }
            else {
                getPresenter().loadAdviser(edit_number_advisor_tor.text.toString())
            }
        }

        else { ready= true }
        // Returns the emptiness check result while the lookup may still be running.
        return isValid
    }

    // The adviser switch turned on, or the refresh icon: the number capture is shown again.
    private fun refreshAdvisorView() = showAdvisorSearch()

    // With the token in branchCode, the request is sent (submitRequest carries it).
    private fun completeVerification() = submitRequest()

    /**
     * Green path after the authentication dialog: sends confirmSendingOpenMarket.
     */
    private fun submitAuthenticatedRequest() = submitRequest2()

    // muestra la captura del número de asesor
    private fun showAdvisorSearch() {

        // Resets the number capture for the current market: clears the error and the text, shows
        // the capture row, hides the adviser card and sets the help text. The green path also
        // turns btn_resume into the search button; the other path has its own search button and
        // hides the continue rows.
        if (marketType == "MARKET_GREEN") {

            data_number_advisor_textinput.error = null

            edit_number_advisor.background = ContextCompat.getDrawable(requireContext(), R.color.transparent)

            layou_adviser_edit_number.visibility = View.VISIBLE
            layou_adviser_info.visibility = View.GONE

            tv_advisory_question.text = getString(R.string.cn_help_asesor)

            edit_number_advisor.setText("")

            // las acciones sin especificar, siguiente y listo disparan la búsqueda
            edit_number_advisor.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                // The unspecified, Next and Done keyboard actions click the search button.
                // callOnClick returns true when a click listener ran, which consumes the action;
                // other actions return false.
                override fun onEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                    return when (i) {
                        EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                            btn_resume.callOnClick()
                        }
                        else -> false
                    }
                }
            })

            btn_resume.text = getString(R.string.cn_lbl_buscar)
            btn_resume.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {

                    tracker.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_13,
                        "" ,if (isTorEnabled()) "si" else ("no"), "", "", if (expressMode) "expres" else "personalizada", if (marketType == "MARKET_GREEN") "verde" else "amarillo",torStatus)

                    // Ignored while a previous lookup is pending.
                    if (ready) validateAdvisorNumber()

                }
            })

        } else {

            data_number_advisor_textinput_tor.error = null

            edit_number_advisor_tor.background = ContextCompat.getDrawable(requireContext(), R.color.transparent)

            layou_adviser_edit_number_tor.visibility = View.VISIBLE
            layou_adviser_info_tor.visibility = View.GONE

            tv_msg_help_adviser_tor.text = getString(R.string.cn_help_asesor)

            edit_number_advisor_tor.setText("")

            // las acciones sin especificar, siguiente y listo disparan la búsqueda
            edit_number_advisor_tor.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                    return when (i) {
                        EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                            btn_search_advisor_tor.callOnClick()
                        }
                        else -> false
                    }
                }
            })

            ll_btn_search.visibility = View.VISIBLE
            cl_button_continue.visibility = View.GONE

            // The continue-later row stays visible when the address was prefilled.
            if (!addressPrefilled) {
                cl_tv_continue_after.visibility = View.GONE
            }

            cl_button_continue2.visibility = View.GONE
            cl_contunue_after.visibility = View.GONE

            btn_search_advisor_tor.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {

                    tracker.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_53, "" ,"",  "" , "", "" , "", torStatus)

                    if (ready) validateAdvisorNumber()

                }
            })

        }
    }

    // configurar toolbar
    private fun configureToolbar(toolbarTitle: String, hasHomeIcon: Boolean) {

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(hasHomeIcon)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(hasHomeIcon)
        (activity as AppCompatActivity).supportActionBar!!.setCustomView(null)
        tv_title_toolbar_tor.text = toolbarTitle

        // Only a page with a home icon gets a navigation action.
        if (hasHomeIcon) {

            val upArrow = ContextCompat.getDrawable(requireContext(), R.drawable.close_light_white)
            toolbar.navigationIcon = upArrow

            // Past the first page, navigation goes to the delivery-choice page, and showView then
            // sets displayedChild to 1. On the first page, the press is handed to the activity.
            if (displayedChild > 0) {
                toolbar.setNavigationOnClickListener {
                    displayedChild = displayedChild - 1
                    showView(ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_VIEW)
                }
            }
            else {
                toolbar.setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    /**
     * True shows the action bar and false hides it.
     */
    private fun toggleActionBar(hide: Boolean) {
        if (!hide) {
            (activity as AppCompatActivity).supportActionBar!!.hide()
        } else {
            (activity as AppCompatActivity).supportActionBar!!.show()
        }
    }

    /**
     * Non-green fallback when no token is available. SUCCESS stores tokenCode in branchCode and
     * sends submitRequest through completeVerification; FAIL and CANCEL only dismiss the dialog.
     */
    private fun showAuthenticateDialog() {

        val parentManager = parentFragmentManager
        // Any dialog already registered under the same tag is passed to dismiss() before a new one is
        // added under that tag.
        val aFragment: AuthenticateDialogFragment? = parentManager.findFragmentByTag(AuthenticateDialogFragment.tag)
                as? AuthenticateDialogFragment
        aFragment?.dismiss()

        val authenticateDialog = AuthenticateDialogFragment()

        // Same stage and tag value as the green dialog in authenticateOrFetchToken.
        authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialog.setFragmentTag(marketType)
        authenticateDialog.setDialogInterface(object: AuthenticateCallback {

            override fun onDialogClosed() {}

            override fun onStatusChanged(status: AuthenticateDialogFragment.Status?, token: AuthToken?) {

                when(status) {

                    AuthenticateDialogFragment.Status.SUCCESS -> {

                        authenticateDialog.dismiss()

                        branchCode = token!!.tokenCode
                        // This runs only after the dialog has been handed to dismiss() and branchCode
                        // holds the new token code.
                        completeVerification()
                    }

                    AuthenticateDialogFragment.Status.FAIL -> {

                        authenticateDialog.dismiss()

                    }

                    AuthenticateDialogFragment.Status.CANCEL -> {

                        authenticateDialog.dismiss()

                    }

                    else -> {}

                }

            }

        })

        // Shown under the tag looked up above, so a later call finds this dialog.
        authenticateDialog.show(parentManager, AuthenticateDialogFragment.tag)

    }

    /**
     * Shows a new loading dialog.
     */
    override fun showProgress() = showProgressDialog()

    /** Branch pickup (express card) or home delivery: the request goes out as "E" or "N". */
    private fun setAdvisorFlag(express: Boolean) {
        expressMode = express
    }

    /**
     * Each call shows a new LoadingDialogFragment without a tag and keeps it in dialogHelper,
     * which is the dialog hideLoading dismisses.
     */
    private fun showProgressDialog() {

        if (dialogHelper != null) {
            dialogHelper = null
        }

        dialogHelper = LoadingDialogFragment()
        dialogHelper!!.show(parentFragmentManager, null)
    }

    private var helper: LoadingDialogFragment? = null
    private var presenterAuth: ResumeAdapter? = null
    private var suburbMatched = false
    private var suburbDefaulted = false
    private var lstResumeItems: ArrayList<ClsItemsResume> = ArrayList()
    /**
     * Customer name set in onViewCreated from the login through capitalizeWords; customerName
     * reads it.
     */
    private var nombre = ""
    private var phone = ""
    /**
     * Suburb items from the last catalog; showCards rebuilds it and copies it into adapterItems.
     */
    private val lstItems: MutableList<ClsItemsAdapter> = ArrayList()
    /**
     * Selects the call-confirmation wording and the dial action in showError.
     */
    private var nextYellow = false
    /**
     * Suburb name that showCards tries to preselect.
     */
    private var currentNeighborhood = ""
    /**
     * Channel sent by submitRequest2.
     */
    private var idChannel = "10"
    private var idBranch = "000001"
    private var tpvCounter = 0
    /**
     * maxRate and torStackRate keep their "0.0" starting values until written, and submitRequest2
     * sends both.
     */
    private var maxRate = "0.0"
    private var torStackRate = "0.0"
    /**
     * Postal code rejected: empties the suburb list and the city, postal code and state fields,
     * marks the postal code input with an error and focus, then shows a dialog.
     */
    override fun showErrorPostalCode(description : String){
        lstItems.clear()
        FormUtils.refreshSpinner(findCachedViewById(ViewIds.addres_suburb_edittext) as Spinner)
        (findCachedViewById(ViewIds.addres_city_edittext) as EditText).setText("")
        (findCachedViewById(ViewIds.addres_postal_code_edittext) as EditText).setText("")
        (findCachedViewById(ViewIds.addres_state_edittext) as EditText).setText("")
        val errorLayout = findCachedViewById(ViewIds.addres_postal_code_layout) as LinearLayout
        // The error background variant is chosen by BadApplication.themePosition: the plain drawable
        // when it is 0, otherwise the dark one.
        errorLayout.background = ContextCompat.getDrawable(requireContext(),
            if(BadApplication.themePosition == 0)R.drawable.sds_corner_edittext_error
            else R.drawable.sds_corner_edittext_error_dark
                )
        (findCachedViewById(ViewIds.addres_postal_code_textinput) as TextInputLayout).error = getString(R.string.label_error_cop)
        (findCachedViewById(ViewIds.addres_postal_code_textinput) as TextInputLayout).isErrorEnabled = true
        (findCachedViewById(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()

        showSimpleDialog(
            getString(R.string.app_name),
            "El código postal no es válido.",
            "ACEPTAR", listenerPositive = { _, _ -> }
        )
    }


    /**
     * Builds the closing dialog after a request. amount is split into three "|"-separated parts:
     * the first becomes the card's available balance, the second the product id and the third the
     * card number, all for the green market's card view.
     */
    override fun showError(amount: String) {

        // Fewer than three parts makes errorMsg[1] or errorMsg[2] throw IndexOutOfBoundsException.
        val errorMsg = amount.split("|")



        val errorNumero = "" + errorMsg[0]

        var errorDescription = "" + errorMsg[1]

        var errorCode = "" + errorMsg[2]
        // A non-empty third part is decrypted with AesBase64Cipher.decryptTrimmed and later stored
        // as accountSummary.tarjeta; an empty one stays empty.
        errorCode = if (errorCode == "") {
            ""
        } else {
            AesBase64Cipher.decryptTrimmed(errorMsg[2])

        }


        val titulo: String
        val mensaje: String



        // In the green market the wording depends on the delivery mode; in other markets it
        // depends on nextYellow.
        if ( marketType == "MARKET_GREEN"){
            trackerOP.trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_18,
                "", if (accepted) "si" else "no",
                "", "", if (expressMode) "expres" else "personalizada", if (marketType == "MARKET_GREEN") "verde" else "amarillo", flowState)
            BadApplication.requestManagerFrom(requireContext()).logAppsFlyerEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO4)

            if(expressMode){
                // amountCurrent goes from Int to String to Double before formatting, so 25000
                // reaches formatCurrencyTruncated as 25000.0.
                titulo = "Tu tarjeta por " + Utils.formatCurrencyTruncated(amountCurrent.toString().toDouble()) + " está lista"
                mensaje = "Acude a cualquier sucursal y recógela.\n\nUno de nuestros asesores te llamará del número 55 0000 0000 para comprobar tus datos.\n\nYa puedes usar tu tarjeta digital. ¡Conócela!"
            }else{
                titulo = "Tu tarjeta por " + Utils.formatCurrencyTruncated(amountCurrent.toString().toDouble()) + " está en camino"
                mensaje = "Recibirás tu tarjeta física en la dirección que elegiste, aproximadamente en 7 días hábiles.\n\nUno de nuestros asesores te llamará del número 55 0000 0000 para comprobar tus datos.\n\nYa puedes usar tu tarjeta digital. ¡Conócela!\n\n"
            }
        }else{
            // Reports tag 61 and uses the appointment-call wording.
            if (nextYellow){
                trackerOP.trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_61,
                    "", if (accepted) "si" else "no",
                    "", "", "", "", flowState)
                titulo = "Estás por confirmar tu cita con una llamada"
                mensaje = "Es necesario comprobar tu identidad con tu nombre completo o número telefónico.\n\nEsta llamada no tiene costo."
            }else{
                trackerOP.trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_57,
                    "", if (accepted) "si" else "no",
                    "", "", "", "", flowState)
                BadApplication.requestManagerFrom(requireContext()).logAppsFlyerEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO3)

                // The name is lowercased and only its first letter raised, so "Ana Maria" from the
                // login reads "Ana maria" in the title.
                titulo = nombre.lowercase(Locale.getDefault()).capitalize() + ", serás contactado por un asesor"
                mensaje = "En unos minutos un asesor te llamará del número 55 0000 0000."
            }
        }
        // Green passes the labels "VER TARJETA" and "SALIR" with the flag true; other markets pass
        // "ACEPTAR", false and an empty second label.
        Utils.showCustomDialog(
            requireActivity().supportFragmentManager, true, titulo,
            mensaje, "", true, if (marketType == "MARKET_GREEN") "VER TARJETA" else "ACEPTAR",
            marketType == "MARKET_GREEN", if (marketType == "MARKET_GREEN") "SALIR" else "", object : DialogCallbacks {
                // Handles the dialog's main action.
                override fun onStart(dialog: Dialog) {
                    if(marketType == "MARKET_GREEN"){
                        trackerOP.trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_1,
                            "", if (accepted) "si" else "no",
                            "", "", if (expressMode) "expres" else "personalizada", if (marketType == "MARKET_GREEN") "verde" else "amarillo", flowState)
                        dialog.dismiss()

                        // Result 555 is set and the activity finished before MovementsActivity is
                        // started from the same context with request code 555.
                        activity!!.setResult(555)
                        activity!!.finish()

                        val intent = Intent(context, MovementsActivity::class.java)

                        var accountSummary = AccountSummary()
                        accountSummary.accountNum  = ""
                        accountSummary.tarjeta  = errorCode
                        accountSummary.name  = "Tarjeta de Crédito Oro"
                        accountSummary.type  = TypeAccount.ACCOUNTS_CREDITO.value
                        accountSummary.cuentaCLABE  = ""
                        accountSummary.isSocioPlus  = true
                        // idProducto drops the first four characters of the second part; a
                        // non-empty part shorter than four characters throws
                        // StringIndexOutOfBoundsException.
                        accountSummary.idProducto  = if (errorDescription.isEmpty()) {
                            ""
                        } else {
                            errorDescription.substring(4)
                        }
                        accountSummary.pagoRequerido  = 0.0
                        accountSummary.pagoPuntual  = 0.0
                        accountSummary.pagoNormal  = 0.0
                        accountSummary.pagoLiquidar  = 0.0
                        accountSummary.pagoNoGenerarIntereses  = 0.0
                        accountSummary.pagoMinimo  = 0.0
                        accountSummary.pagopuntualdig  = 0.0
                        accountSummary.ammount  = 0.0
                        // Available balance from the first part: "$" and spaces are removed and
                        // ".0" is appended, so "$ 25000" becomes "25000.0".
                        var xlocal = "" + errorNumero

                        xlocal = xlocal.replace("$", "")
                        xlocal = xlocal.replace(" ", "")

                        xlocal = "$xlocal.0"

                        accountSummary.saldoDisponible  = xlocal

                        intent.putExtra("accountSummary", accountSummary)

                        (context as FragmentActivity).startActivityForResult(intent, 555)
                    }else{
                        // Call confirmation: reports tag 62, opens the dialer at a fixed number,
                        // then calls finishAffinity.
                        if(nextYellow){
                            trackerOP.trackOpenMarket(
                                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_62,
                                "", if (accepted) "si" else "no",
                                "", "", "", "", flowState)
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.setData(Uri.parse("tel:8000000000"))
                            requireActivity().startActivity(intent)
                            requireActivity().finishAffinity()

                        }else{
                            trackerOP.trackOpenMarket(
                                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_58,
                                "", if (accepted) "si" else "no",
                                "", "", "", "", flowState)
                            // Plain confirmation: reports tag 58, sets RESULT_OK with an empty
                            // intent and finishes.
                            dialog.dismiss()
                            activity!!.setResult(Activity.RESULT_OK, Intent())
                            activity!!.finish()
                        }
                    }
                }

                override fun onShow(dialog: DialogInterface) {
                    showError(amount)
                }

                // Cancelling reports tag 19_1 and closes with RESULT_OK in every market.
                override fun onCancel(dialog: Dialog?) {
                    trackerOP.trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_1,
                        "", if (accepted) "si" else "no",
                        "", "", if (expressMode) "expres" else "personalizada", if (marketType == "MARKET_GREEN") "verde" else "amarillo", flowState)
                    dialog!!.dismiss()

                    activity!!.setResult(Activity.RESULT_OK, Intent())
                    activity!!.finish()
                }

            })
    }

    /**
     * Green confirmation. It reads the e-mail from the summary field and sends it with the token
     * in branchCode, idChannel, maxRate and torStackRate, the eligibility fields and the delivery
     * letter.
     */
    fun submitRequest2() {
        val tvCorreo = findCachedViewById(ViewIds.email_edittext) as EditText
        val correo = tvCorreo.text.toString()

        getPresenter().confirmSendingOpenMarket(branchCode, maxRate, torStackRate,
            addressModel.limCredMax, addressModel.idSol, correo,
            addressModel.crdInmediato, idChannel, addressModel.cdpDisponible,
            addressModel.cdpApartada, addressModel.limCredMin, addressModel.limCredMax,
            if (expressMode) "E" else "N", this@SolicitudTorMarketFragment)
    }



    /**
     * Fills the suburb list from a postal code catalog, clears the errors on the four address
     * inputs, hides the keyboard and preselects the current suburb.
     */
    override fun showCards(lstItemsNeighborhood: List<NeighborhoodItem>) {
        lstItems.clear()
        // On an empty catalog only lstItems is cleared; adapterItems and the spinner keep their
        // previous entries.
        if (lstItemsNeighborhood.isEmpty()) {
            return
        }


        (findCachedViewById(ViewIds.addres_postal_code_edittext) as EditText).onFocusChangeListener = object : View.OnFocusChangeListener{
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                setExpressFlow(hasFocus)
            }
        }

        // State and city are taken from the first entry only.
        if (addressPrefilled) {
            (findCachedViewById(ViewIds.addres_state_edittext) as EditText).setText(lstItemsNeighborhood[0].estado)
            (findCachedViewById(ViewIds.addres_city_edittext) as EditText).setText(lstItemsNeighborhood[0].poblacion)

        }

        // Each item is labelled with the suburb name and identified by its index as text, so the
        // third entry gets the id "2".
        for (i in lstItemsNeighborhood.indices) {
            lstItems.add(ClsItemsAdapter().withLabel(lstItemsNeighborhood[i].colonia).withIdItem(i.toString()))
        }
        // Copied in place into adapterItems, the list the spinner adapter was given.
        adapterItems.clear()
        adapterItems.addAll(lstItems)

        FormUtils.refreshSpinner(findCachedViewById(ViewIds.addres_suburb_edittext) as Spinner)
        FormUtils.clearError(
            findCachedViewById(ViewIds.addres_postal_code_textinput) as TextInputLayout,
            findCachedViewById(ViewIds.addres_postal_code_layout) as LinearLayout,
            requireContext()
        )
        FormUtils.clearError(
            findCachedViewById(ViewIds.addres_state_textinput) as TextInputLayout,
            findCachedViewById(ViewIds.addres_state_layout) as LinearLayout,
            requireContext()
        )
        FormUtils.clearError(
            findCachedViewById(ViewIds.addres_city_textinput) as TextInputLayout,
            findCachedViewById(ViewIds.addres_city_layout) as LinearLayout,
            requireContext()
        )
        FormUtils.clearError(
            findCachedViewById(ViewIds.addres_suburb_textinput) as TextInputLayout,
            findCachedViewById(ViewIds.addres_suburb_layout) as LinearLayout,
            requireContext()
        )
        FormUtils.hideKeyboard(requireActivity())
        // findItemIndex returns -1 when currentNeighborhood is not in the list, and the spinner
        // then falls back to position 0.
        val position =
            FormUtils.findItemIndex(lstItems, currentNeighborhood, true)
        (findCachedViewById(ViewIds.addres_suburb_edittext) as Spinner).setSelection(
            if (position == -1) 0 else position
        )
        // Found at 2: selection 2, so suburbMatched becomes true. Absent: selection 0, so
        // suburbMatched becomes false and suburbDefaulted true. Neither flag changes otherwise.
        if (position == (findCachedViewById(ViewIds.addres_suburb_edittext) as Spinner).selectedItemPosition) suburbMatched =
            true else if (position == -1 && (findCachedViewById(ViewIds.addres_suburb_edittext) as Spinner).selectedItemPosition == 0) {
            suburbMatched = false
            suburbDefaulted = true
        }
    }

    private var fullAddress = ""

    /**
     * Prefills the address form from the customer's record. Text fields are lowercased with the
     * first letter raised, input types are set, autofill is turned off, and the postal code is
     * brought to five characters.
     */
    override fun showDomicile(domicile: CustomerDomicile) {
        // The previous watcher is removed before a new NumericInputWatcher is attached and
        // remembered.
        postalCodeWatcher?.let { (findCachedView(ViewIds.addres_postal_code_edittext) as EditText).removeTextChangedListener(it) }
        val watcher = NumericInputWatcher(
            this,
            findCachedView(ViewIds.addres_postal_code_edittext) as EditText
        )
        postalCodeWatcher = watcher
        (findCachedView(ViewIds.addres_postal_code_edittext) as EditText).addTextChangedListener(watcher)
        (findCachedView(ViewIds.addres_street_edittext) as EditText).setText(domicile.calle?.lowercase(Locale.ROOT)?.capitalize() ?: "")
        (findCachedView(ViewIds.addres_street_edittext) as EditText).inputType = 524433
        // importantForAutofill exists from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 26) {
            (findCachedView(ViewIds.addres_street_edittext) as EditText).importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
        (findCachedView(ViewIds.addres_outdoor_number_edittext) as EditText).setText(domicile.numeroExterior?.lowercase() ?: "")
        (findCachedView(ViewIds.addres_outdoor_number_edittext) as EditText).inputType = 524433
        if (Build.VERSION.SDK_INT >= 26) {
            (findCachedView(ViewIds.addres_outdoor_number_edittext) as EditText).importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
        // A null or empty postal code becomes "", so codigoPostal!! below does not throw.
        if (domicile.codigoPostal.isNullOrEmpty()) {
            domicile.codigoPostal = ""
        }
        (findCachedView(ViewIds.addres_postal_code_edittext) as EditText).setText(
            if (domicile.codigoPostal!!.length == 5) {
                domicile.codigoPostal
            } else {
                // Any code that is not exactly five characters long, "" included, goes through
                // FormUtils.padLeft with width 5.
                FormUtils.padLeft(domicile.codigoPostal, 5)
            }
        )
        (findCachedView(ViewIds.addres_postal_code_edittext) as EditText).inputType = 524290
        if (Build.VERSION.SDK_INT >= 26) {
            (findCachedView(ViewIds.addres_postal_code_edittext) as EditText).importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
        (findCachedView(ViewIds.addres_state_edittext) as EditText).setText(domicile.estado?.lowercase(Locale.ROOT)?.capitalize() ?: "")
        (findCachedView(ViewIds.addres_state_edittext) as EditText).inputType = 524433
        if (Build.VERSION.SDK_INT >= 26) {
            (findCachedView(ViewIds.addres_state_edittext) as EditText).importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
        (findCachedView(ViewIds.addres_delegation_edittext) as EditText).setText(domicile.poblacion?.lowercase(Locale.ROOT)?.capitalize() ?: "")
        (findCachedView(ViewIds.addres_delegation_edittext) as EditText).inputType = 524433
        if (Build.VERSION.SDK_INT >= 26) {
            (findCachedView(ViewIds.addres_delegation_edittext) as EditText).importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
        // colonia!! throws when the record has no suburb.
        addressLine = domicile.colonia!!.trim()
        // A null interior number leaves that field empty.
        if (domicile.numeroInterior != null) {
            (findCachedView(ViewIds.addres_interior_number_edittext) as EditText).setText(
                if (domicile.numeroInterior != null) {
                    domicile.numeroInterior?.lowercase() ?: ""
                } else {
                    ""
                }
            )
            (findCachedView(ViewIds.addres_interior_number_edittext) as EditText).inputType = 524433
            if (Build.VERSION.SDK_INT >= 26) {
                (findCachedView(ViewIds.addres_interior_number_edittext) as EditText).importantForAutofill =
                    View.IMPORTANT_FOR_AUTOFILL_NO
            }
        } else {
            (findCachedView(ViewIds.addres_interior_number_edittext) as EditText).setText("")
        }
    }

    /**
     * Validates either the adviser number, when from is "asesor", or the address form for any
     * other text; each failing field is marked.
     */
    override fun isValidInput(from: String): Boolean {
        return if (from == "asesor") {
            var validType = false
            // The adviser number is checked only for emptiness, in the field that belongs to the
            // current market.
            if (marketType == "MARKET_GREEN") {
                if ((findCachedView(ViewIds.edit_number_advisor) as EditText).text.isNotEmpty()) {
                    (findCachedView(ViewIds.data_number_advisor_textinput) as TextInputLayout).error = null
                    (findCachedView(ViewIds.edit_number_advisor) as EditText).background =
                        ContextCompat.getDrawable(requireContext(), R.color.transparent)
                    validType = true
                } else {
                    (findCachedView(ViewIds.data_number_advisor_textinput) as TextInputLayout).error =
                        getString(R.string.number_advisor_null)
                    (findCachedView(ViewIds.edit_number_advisor) as EditText).background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                        )
                    (findCachedView(ViewIds.data_number_advisor_textinput) as TextInputLayout).requestFocus()
                }
            } else {
                if ((findCachedView(ViewIds.edit_number_advisor_tor) as EditText).text.isNotEmpty()) {
                    (findCachedView(ViewIds.data_number_advisor_textinput_tor) as TextInputLayout).error = null
                    (findCachedView(ViewIds.edit_number_advisor_tor) as EditText).background =
                        ContextCompat.getDrawable(requireContext(), R.color.transparent)
                    validType = true
                } else {
                    (findCachedView(ViewIds.data_number_advisor_textinput_tor) as TextInputLayout).error =
                        getString(R.string.number_advisor_null)
                    (findCachedView(ViewIds.edit_number_advisor_tor) as EditText).background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                        )
                    (findCachedView(ViewIds.data_number_advisor_textinput_tor) as TextInputLayout).requestFocus()
                }
            }
            validType
        } else {
            val domicile = getDomicile()
            // Every address check runs even after one fails, so all failing fields show their
            // errors together; the result is false if any check failed.
            var validType = true
            if (domicile.calle!!.isEmpty()) {
                FormUtils.showError(
                    getString(R.string.label_error_street),
                    findCachedView(ViewIds.addres_street_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_street_layout) as LinearLayout,
                    context
                )
                validType = false
                (findCachedView(ViewIds.solicitud_scrollview) as ScrollView).scrollTo(0, 0)
            } else {
                FormUtils.clearError(
                    findCachedView(ViewIds.addres_street_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_street_layout) as LinearLayout,
                    context
                )
            }
            if (domicile.numeroExterior!!.isEmpty()) {
                FormUtils.showError(
                    getString(R.string.label_error_ext_number),
                    findCachedView(ViewIds.addres_outdoor_number_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_outdoor_number_layout) as LinearLayout,
                    context
                )
                validType = false
                (findCachedView(ViewIds.solicitud_scrollview) as ScrollView).scrollTo(0, 0)
            } else {
                FormUtils.clearError(
                    findCachedView(ViewIds.addres_outdoor_number_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_outdoor_number_layout) as LinearLayout,
                    context
                )
            }
            // A postal code shorter than five characters also calls goBack, which empties the
            // suburb list and clears two inputs.
            if (domicile.codigoPostal!!.isEmpty() || domicile.codigoPostal!!.length < 5) {
                (findCachedView(ViewIds.solicitud_scrollview) as ScrollView).scrollTo(0, 0)
                goBack()
                val value =
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                (findCachedView(ViewIds.addres_postal_code_layout) as LinearLayout).background =
                    ContextCompat.getDrawable(requireContext(), value)
                (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).error = getString(R.string.label_error_cop)
                (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).isErrorEnabled = true
                (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
                validType = false
            } else {
                FormUtils.clearError(
                    findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_postal_code_layout) as LinearLayout,
                    context
                )
            }
            // An empty state, like an empty municipality below, also paints the postal code box
            // with the error background.
            if (domicile.estado!!.isEmpty()) {
                FormUtils.showError(
                    getString(R.string.label_error_state),
                    findCachedView(ViewIds.addres_state_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_state_layout) as LinearLayout,
                    context
                )
                val value =
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                (findCachedView(ViewIds.addres_postal_code_layout) as LinearLayout).background =
                    ContextCompat.getDrawable(requireContext(), value)
                validType = false
            } else {
                FormUtils.clearError(
                    findCachedView(ViewIds.addres_state_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_state_layout) as LinearLayout,
                    requireContext()
                )
            }
            if (domicile.poblacion!!.isEmpty()) {
                FormUtils.showError(
                    getString(R.string.label_error_del_mun),
                    findCachedView(ViewIds.addres_delegation_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_delegation_layout) as LinearLayout,
                    context
                )
                val value =
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                (findCachedView(ViewIds.addres_postal_code_layout) as LinearLayout).background =
                    ContextCompat.getDrawable(requireContext(), value)
                validType = false
            } else {
                FormUtils.clearError(
                    findCachedView(ViewIds.addres_delegation_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_delegation_layout) as LinearLayout,
                    requireContext()
                )
            }
            // Built whether or not validation passed, in the form "calle numeroExterior, colonia,
            // poblacion, estado, codigoPostal.", with " Int numeroInterior" inserted after the
            // exterior number when there is one.
            fullAddress = if (domicile.numeroInterior!!.isEmpty()) {
                domicile.calle + " " + domicile.numeroExterior + ", " + domicile.colonia + ", " + domicile.poblacion + ", " + domicile.estado + ", " + domicile.codigoPostal + "."
            } else {
                domicile.calle + " " + domicile.numeroExterior + " Int " + domicile.numeroInterior + ", " + domicile.colonia + ", " + domicile.poblacion + ", " + domicile.estado + ", " + domicile.codigoPostal + "."
            }
            textoDireccion = fullAddress

            // Focus the first field that needs attention
            when {
                // Focus goes to the street first, then the exterior number, then the postal code.
                // With a full postal code, an empty state, municipality or suburb list focuses the
                // postal code; a short code focuses it too.
                domicile.calle!!.isEmpty() -> (findCachedView(ViewIds.addres_street_textinput) as TextInputLayout).requestFocus()
                domicile.numeroExterior!!.isEmpty() -> (findCachedView(ViewIds.addres_outdoor_number_textinput) as TextInputLayout).requestFocus()
                domicile.codigoPostal!!.isEmpty() -> (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
                domicile.codigoPostal!!.length >= 5 -> when {
                    domicile.estado!!.isEmpty() -> (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
                    domicile.poblacion!!.isEmpty() -> (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
                    adapterItems.isEmpty() -> (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
                }
                else -> (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
            }
            validType
        }
    }

    /**
     * ThirtyInch obtains the presenter through this method; it is built on a TorRepositoryImpl2
     * made from session data and a user-agent provider.
     */
    override fun providePresenter(): TorRequestPresenter {

        val userAgentProvider = DefaultUserAgentProvider()
        val sessionDataRepositoryImpl = SessionDataRepositoryImpl()

        val torRepository = TorRepositoryImpl2(
            sessionDataRepositoryImpl,
            userAgentProvider
        )

        return TorRequestPresenter(
            requireContext(),
            torRepository
        )
    }

    /**
     * Validates the e-mail field and marks it as valid or invalid.
     *
     * @return true when the e-mail is not empty and well formed.
     */
    fun validateEmail() : Boolean {

        val correoView = ArrayList<EditText>()
        val emailText = email_edittext

        var bValid = true

        val email = emailText.text

        if (email.isEmpty())
        {
            email_textinput.error = "Ingresa tu correo"
            // The error drawable depends on BadApplication.themePosition: zero picks the plain
            // variant, any other value the dark one. The same rule is repeated below with the
            // condition inverted.
            email_layout.background =  ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0)R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            correoView.add(emailText)
            bValid = false

        }

        if(emailText.text.toString().isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(emailText.text.toString()).matches()) {
            email_textinput.error = getString(R.string.error_email)
            email_layout.background =  ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition != 0)R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            correoView.add(emailText)
            bValid = false
        }

        if (emailText.text.toString().isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailText.text.toString()).matches())
        {
            email_textinput.error = ""
            email_layout.background =  ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0)R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            correoView.add(emailText)

        }

        return bValid
    }

    /**
     * Shows the given step of the flow.
     *
     * @param view Step to show.
     */
    fun showView(view: ISolicitudTorView.DisplayView) {
        // Maps each step to its flipper index and builder, setting the index first because two of
        // the builders read it; RESUMEN_VIEW and SCREEN_RESUME_VIEW share index 3, and any other
        // value changes nothing.
        when(view) {
            DisplayView.TERMS_AND_CONDITION_VIEW -> {
                displayedChild = 0
                loadTerms()
            }
            DisplayView.SCREEN_SOLICITUD_VIEW -> {
                displayedChild = 1
                setupViews()
            }
            DisplayView.DELIVERY_SCREEN_VIEW -> {
                displayedChild = 2
                setupDeliveryView()
            }
            DisplayView.RESUMEN_VIEW, DisplayView.SCREEN_RESUME_VIEW -> {
                displayedChild = 3
                setUpViewResume()
            }
            DisplayView.SCREEN_CARD_READY_DIALOG -> {
                displayedChild = 4
                showCardReadyDialog()
            }
            else -> {
            }
        }
    }

    /**
     * Builds the customer's address from the form fields.
     *
     * @return the address entered by the user.
     */
    override fun getDomicile(): CustomerDomicile {
        // The suburb comes from the spinner selection, else from the first adapter item, else it
        // stays empty.
        val suburb = addres_suburb_edittext
        var suburbTxt = ""
        if (suburb.selectedItem != null)
            suburbTxt = (suburb.selectedItem as ClsItemsAdapter).label
        else if (adapterItems.size > 0)
            suburbTxt = adapterItems[0].label

        val delegation = addres_delegation_edittext.text.toString()
        val street = addres_street_edittext.text.toString()
        val postalCode = addres_postal_code_edittext.text.toString()
        val state = addres_state_edittext.text.toString()
        // The neighbourhood argument is the fixed text "1".
        val neighborhood = "1"
        val outdoor = addres_outdoor_number_edittext.text.toString()
        val interior = addres_interior_number_edittext.text.toString()
        // adviserNumber travels together with the address.
        return CustomerDomicile(delegation,
                street,
                postalCode,
                state,
                neighborhood,
                outdoor,
                suburbTxt,
                interior,
                adviserNumber)
    }

    /**
     * Goes back from the summary to the address or the shipping step.
     *
     * @param event Action chosen in the summary.
     * @param key Key of the summary item.
     */
    override fun onResumeAction(event: String, key: String) {
        // Matched by substring of the row's tag, with "Direccion" checked before "Envio"; tags 9
        // and 8 are reported respectively.
        if (event.contains("Direccion")) {
            trackerOP.trackOpenMarket(
                    ActivationTorEvent.ON_OM_TOR_TAG_9,
                    "",
                    if (accepted) "si" else "no",
                    "",
                    "",
                    if (expressMode) "expres" else "personalizada",
                    if (marketType == "MARKET_GREEN") "verde" else "amarillo",
                    flowState)
            showView(DisplayView.SCREEN_FORM_ADDRESS_VIEW)
        } else if (event.contains("Envio")) {
            trackerOP.trackOpenMarket(
                    ActivationTorEvent.ON_OM_TOR_TAG_8,
                    "",
                    if (accepted) "si" else "no",
                    "",
                    "",
                    if (expressMode) "expres" else "personalizada",
                    if (marketType == "MARKET_GREEN") "verde" else "amarillo",
                    flowState)
            showView(DisplayView.SCREEN_SOLICITUD_VIEW)
        }
    }

    /**
     * Shows the adviser that was found, for the current market: photo, full name and employee
     * number. It stores the number and rebinds a continue action to the token step.
     */
    override fun showAdviserInfo(getInfoAdviserResponse: AdviserInfoResponse) {
        // Releases the search guard that validateAdvisorNumber cleared.
        ready = true
        FormUtils.hideKeyboard(requireActivity())
        if (marketType == "MARKET_GREEN") {
            layou_adviser_edit_number.visibility=View.GONE
            if (getInfoAdviserResponse.foto.isNotEmpty()) {
                // The photo arrives as Base64 text; an empty string skips the image.
                val imageInBytes: ByteArray = Base64.decode(getInfoAdviserResponse.foto.toByteArray(), Base64.DEFAULT)
                // BitmapFactory returns null for bytes it cannot decode, and that null is passed
                // to makeCircular as is.
                val decodedBitmap: Bitmap? = BitmapFactory.decodeByteArray(imageInBytes, 0, imageInBytes.size)
                mImgProfile.setImageBitmap(AppUtils.makeCircular(decodedBitmap))
            }
            if (getInfoAdviserResponse.lastName != null) {
                tv_nombre_advisor.text = "${getInfoAdviserResponse.name} ${getInfoAdviserResponse.lastName}"
            } else {
                tv_nombre_advisor.text = getInfoAdviserResponse.name
            }
            tv_number_advisor.text = getInfoAdviserResponse.numEmpleado
            layou_adviser_info.visibility=View.VISIBLE
            // Stored for getDomicile and the confirmation, and so setUpViewResume can show the
            // card again.
            adviserNumber = getInfoAdviserResponse.numEmpleado
            btn_resume.text = "${getString(R.string.codi_continue_button)}"
            // Green: btn_resume stops searching and runs the e-mail check followed by the token
            // step.
            btn_resume.setOnClickListener(View.OnClickListener {
                trackerOP.trackOpenMarket(
                        ActivationTorEvent.ON_OM_TOR_TAG_11,
                        "",
                        if (isTorEnabled()) "si" else "no",
                        "",
                        "",
                        if (expressMode) "expres" else "personalizada",
                        if (marketType == "MARKET_GREEN") "verde" else "amarillo",
                        getTorStatus())

                BadApplication.requestManagerFrom(requireContext()).trackAppsFlyerEvent( TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO , OrigenFlujo.NOTIFICACIONES , EventoAppsFlyer.TOR_MERCADO_ABIERTO16 )

                if(validateEmail())
                retryToken()

            })
        } else {
            layou_adviser_edit_number_tor.visibility=View.GONE
            if (getInfoAdviserResponse.foto.isNotEmpty()) {
                val imageInBytes: ByteArray = Base64.decode(getInfoAdviserResponse.foto.toByteArray(), Base64.DEFAULT)
                val decodedBitmap: Bitmap? = BitmapFactory.decodeByteArray(imageInBytes, 0, imageInBytes.size)
                mImgProfileAsesor.setImageBitmap(AppUtils.makeCircular(decodedBitmap))
            }
            if (getInfoAdviserResponse.lastName != null) {
                tv_nombre_advisor_tor.text = "${getInfoAdviserResponse.name} ${getInfoAdviserResponse.lastName}"
            } else {
                tv_nombre_advisor_tor.text = getInfoAdviserResponse.name
            }
            tv_number_advisor_tor.text = getInfoAdviserResponse.numEmpleado
            layou_adviser_info_tor.visibility=View.VISIBLE
            adviserNumber = getInfoAdviserResponse.numEmpleado
            // Non-green: btnDone reports tag 50 and starts the token step without an e-mail check.
            btnDone.setOnClickListener(View.OnClickListener {
                trackerOP.trackOpenMarket(
                        ActivationTorEvent.ON_OM_TOR_TAG_50,
                        "",
                        if (isTorEnabled()) "si" else "no",
                        "",
                        "",
                        "",
                        "",
                        getTorStatus())
                retryToken()
            })
            // The second continue rows appear only while the continue-later state is off.
            if(!continueButtonShown){
                cl_button_continue2.visibility = View.VISIBLE
                cl_contunue_after.visibility= View.VISIBLE
            }
            ll_btn_search.visibility= View.GONE
        }
    }

    /**
     * Dismisses the loading dialog, if shown.
     */
    override fun hideLoading() {
        this.dialogHelper?.dismiss()
    }

    /**
     * Campaign flag from the "VTI_TOR" argument.
     */
    fun isTorEnabled() = accepted

    /**
     * This and the two accessors below all return displayedChild.
     */
    fun getDisplayedChildIndex(): Int = displayedChild

    /** The shown step, for the TOR request host (SolicitudTorActivity). */
    fun getCurrentScreenIndex(): Int = displayedChild

    /** The shown step, under the name the hosting activity reads. */
    val viewState: Int get() = displayedChild

    // Private attributes
    private var pendingMessage: String = String()

    /**
     * Presenter dialog: releases the adviser search guard, reports tag 54 and shows a simple
     * dialog; positiveButtonTitle!! throws on null, while a null message shows as empty text.
     */
    override fun showDialog(
            title: String?,
            message: String?,
            positiveButtonTitle: String?,
            positiveBlock: ((DialogInterface, Int) -> Unit)?,
            negativeButtonTitle: String?,
            negativeBlock: ((DialogInterface, Int) -> Unit)?,
            dismissBlock: ((DialogInterface) -> Unit)?
    ) {
        ready = true
        trackerOP.trackOpenMarket(
            ActivationTorEvent.ON_OM_TOR_TAG_54,
            "",
            "",
            "",
            "",
            "",
            "",
            flowState)

        showSimpleDialog(
                title = title,
                message = message ?: "",
                textBtnPositive = positiveButtonTitle!!,
                textBtnNegative = negativeButtonTitle,
                listenerPositive = positiveBlock,
                listenerNegative = negativeBlock,
                cancelListener = dismissBlock
        )
    }

    private var auxiliaryText: String = String()
    /**
     * Ignores the title and only shows a loading dialog.
     */
    override fun showTitle(title: String) {
        showProgressDialog()
    }

    /**
     * Eligibility result. Code 0 stores the offer and builds the first page, the other handled
     * code shows a success dialog and closes, and anything else goes to the error dialog.
     */
    override fun showApplyResult(consultLCR: TorEligibilityResponse) {
        when (consultLCR.codigoOperacion) {
            0 -> {
                addressModel = consultLCR
                amountMax = consultLCR.limCredMax
                amountCurrent = amountMax
                monthlyPayment = addressModel.cdpDisponible

                // A green offer with crdInmediato false and existeCotizacion false continues as
                // "MARKET_YELLOW"; any other green offer stays green.
                if (marketType == "MARKET_GREEN") {
                    if (!addressModel.crdInmediato && !addressModel.existeCotizacion)
                        marketType = "MARKET_YELLOW"
                } else {
                    // A non-green offer enables the continue-later state only when
                    // horaValidaLlamadaInmediata is true and the "androidCreditCall" preference is
                    // set.
                    val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext)

                    if (consultLCR.horaValidaLlamadaInmediata
                            && preferences.getBoolean("androidCreditCall", false))
                        continueButtonShown = true
                }
                // Runs after marketType and continueButtonShown are settled, since the page reads
                // both.
                showWebPageLoad()
            }
            // The request was registered: confirm it to the customer and close the flow
            -2128 -> {
                // The name is lowercased with its first letter raised, then used in the title.
                customerName.toLowerCase(Locale.ROOT).capitalize().run {
                    Utils.showResultDialog(requireActivity().supportFragmentManager, true, "$this, tu solicitud se realizó con éxito", "Uno de nuestros asesores te llamará del número 00 0000 0000 para agendar una visita de verificación y concluir con tu trámite.", "", true, "ACEPTAR", false, "", object : DialogCallbacks {
                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                            activity!!.setResult(555)
                            activity!!.finish()
                        }

                        override fun onShow(dialog: DialogInterface) {
                            showApplyResult(consultLCR)
                        }
                    })
                }
            }
            else -> {
                // showScreen's parameter order puts "" in codOperacion and the digit string in
                // folio, which the error dialog displays; "tarjeta" is the from value.
                showScreen(ISolicitudTorView.DisplayView.ERROR_VIEW,
                        "ERROR_APROBACION",
                        "Por el momento no podemos procesar tu solicitud, intenta más tarde.",
                        "",
                        "00000000000001",
                        "tarjeta")
            }
        }
    }

    /**
     * Inflates fragment_tor_market_main; the view returned by super is discarded.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_tor_market_main, container, false)
    }

    /**
     * Setup order: styling, input watchers and keyboard dismissal, the login name, the tracker,
     * the launch arguments, and only then the first step, so the page builders that follow find
     * the tracker and marketType set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(ViewIds.ll_tor_toolbar_person).setBackground(
            ContextCompat.getDrawable(requireContext(),
                when (BadApplication.themePosition) {
                    0 -> R.color.sds_color_secondary1
                    else -> R.color.sds_color_navbar_dark
                }
            )
        )
        setProgressBarColor(requireView().findViewById<ProgressBar>(ViewIds.progressBarTor),
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1))

        // Three inputs each get an AlphanumericInputWatcher bound to this fragment.
        requireView().findViewById<EditText>(ViewIds.firstWatchedInput).run { addTextChangedListener(AlphanumericInputWatcher(this@SolicitudTorMarketFragment, this)) }
        requireView().findViewById<EditText>(ViewIds.secondWatchedInput).run {  addTextChangedListener(AlphanumericInputWatcher(this@SolicitudTorMarketFragment, this)) }
        requireView().findViewById<EditText>(ViewIds.thirdWatchedInput).run {  addTextChangedListener(AlphanumericInputWatcher(this@SolicitudTorMarketFragment, this)) }
        requireView().findViewById<RelativeLayout>(ViewIds.keyboardDismissRelativeLayout).run {
            setOnClickListener {
                FormUtils.hideKeyboard(requireActivity())
            }
        }
        requireView().findViewById<LinearLayout>(ViewIds.keyboardDismissLinearLayout).run {
            setOnClickListener {
                FormUtils.hideKeyboard(requireActivity())
            }
        }
        // When a login is available, its name, capitalized, is kept for the adviser-call message.
        LogInGatewayImpl().observeLogIn().subscribe(Action1<LogIn> { logIn ->
            if (logIn != null) {
                nombre = capitalizeWords(logIn.nombre)
            }
        })
        // Created before showView below, which the lateinit requires.
        trackerOP = CreditTorTracker(context)

        // Without arguments, marketType stays "", which selects the non-green layout; accepted
        // stays false and flowState stays "tor_abierto".
        if (arguments != null) {
            marketType = requireArguments().getString("from", "")
            accepted = requireArguments().getBoolean("VTI_TOR", false)
            isEditing = requireArguments().getBoolean("is_Tor_Capta", false)

            if(isEditing)
                flowState = "tor_capt"

            // The capture flag is mirrored into the default preferences.
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext)
            with(sharedPreferences.edit()) {
                putBoolean("is_Tor_Capta", isEditing)
                apply()
                commit()
            }
        }

        // The flow always begins at the terms step, which starts the eligibility request.
        showView(ISolicitudTorView.DisplayView.TERMS_AND_CONDITION_VIEW)
    }

    /**
     * Reloads the postal code catalog, passing 1, when the trimmed code is exactly five
     * characters, e.g. " 12345 " trims to "12345"; other lengths do nothing.
     */
    override fun hideProgress() {
        requireView().findViewById<EditText>(ViewIds.addres_postal_code_edittext).text!!.toString().trim().run {
            if (length == 5)
                getPresenter().loadPostalCodeCatalog(this, 1)
        }
    }

    /**
     * Empties adapterItems, refreshes the optionsSpinner view and clears two inputs.
     */
    override fun goBack() {
        adapterItems.clear()
        FormUtils.refreshSpinner(requireView().findViewById<Spinner>(ViewIds.optionsSpinner))
        requireView().findViewById<EditText>(ViewIds.firstClearedInput).setText("")
        requireView().findViewById<EditText>(ViewIds.secondClearedInput).setText("")
    }

    /**
     * Error dialog for a failed request. It reports tag 20, adding delivery mode and market only
     * for green, and shows desc and folio; on confirm it reports tag 21, sets result 555 and
     * finishes.
     */
    fun showOperationError(statusError: String, desc: String, folio: String, from : String, codOperacion: String) {
        if (marketType == "MARKET_GREEN") {
            trackerOP.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_20, "", folio, "", "", if (expressMode) "expres" else "personalizada", if (marketType == "MARKET_GREEN") "verde" else "amarillo", flowState)
            BadApplication.requestManagerFrom(requireContext()).trackEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO18)
        } else {
            trackerOP.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_20, "", folio, "", "", "", "", flowState)
        }

        Utils.showResultDialog(requireActivity().supportFragmentManager, false,"Operación no realizada", desc, folio, true, "ACEPTAR", false, "", object : DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                if (marketType == "MARKET_GREEN") {
                    trackerOP.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_21, "", "", "", "", if (expressMode) "expres" else "personalizada", if (marketType == "MARKET_GREEN") "verde" else "amarillo", flowState)
                } else {
                    trackerOP.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_21, "", "", "", "", "", "", flowState)
                }
                dialog.dismiss()
                // activity!! throws if the fragment is detached when the button is pressed.
                activity!!.setResult(555)
                activity!!.finish()
            }

            override fun onShow(dialog: DialogInterface) {
                showOperationError(statusError, desc, folio, from, codOperacion)
            }
        })
    }

    override fun showWarning(msg: String) {

    }

    /**
     * Stores the rates that submitRequest later sends.
     */
    override fun showAlert(minRate: String, interestRate: String) {
        this.minRate = minRate
        this.interestRate = interestRate
    }

    override fun showOffer(consultLCR: CapacityTermsResponse) {

    }

    /**
     * ERROR_VIEW opens the operation error dialog, and any other view goes to showView.
     */
    override fun showScreen(
        view: ISolicitudTorView.DisplayView, statusError: String, errorDescription: String, codOperacion: String, folio: String, from: String) {
        if (view == ISolicitudTorView.DisplayView.ERROR_VIEW) {
            showOperationError(statusError, errorDescription, folio, from, codOperacion)
        } else {
            showView(view)
        }
    }

    /**
     * Looks the id up in the current view on every call. Before onCreateView or after
     * onDestroyView it returns null, and the non-null casts at the call sites then fail.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /**
     * The same lookup under a second name.
     */
    fun findCachedView(id: Int): View? = findCachedViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The pieces this screen was joined from name the same state differently: the tracker, the
    // flow origin reported with each event, the market type, and the token step after the e-mail.
    internal val tracker: IOpenMarketTORTracker get() = trackerOP
    /**
     * Returns flowState, as getTorStatus does.
     */
    internal val torStatus: String get() = flowState
    private fun getTorStatus(): String = flowState
    private fun getMarket(): String = marketType
    /**
     * Token step used by the continue and refresh actions.
     */
    private fun retryToken() = authenticateOrFetchToken()
    /**
     * Writes expressMode through setAdvisorFlag.
     */
    internal fun setExpressFlow(express: Boolean) = setAdvisorFlag(express)
    private fun setHasContinueAfter(shown: Boolean) { continueButtonShown = shown }
    /**
     * detailsLoaded under the name the non-green adviser switch reads.
     */
    private fun getLoaded(): Boolean = detailsLoaded
    /**
     * Stores the flag in requestCompleted.
     */
    internal fun setLineCreditApproved(approved: Boolean) { requestCompleted = approved }

}

/**
 * Most steps of this screen name the open-market tracker's seven value slots after their own
 * fields; they reach the tracker in the same order.
 */
private fun IOpenMarketTORTracker.trackOpenMarket(
    event: ActivationTorEvent?, errorCode: String?, inCampaign: String?, errorType: String?,
    errorMessage: String?, openMarketSegmentation: String?, openMarketType: String?, offerStatus: String?
) = trackOpenMarket(event, errorCode, inCampaign, errorType, errorMessage, openMarketSegmentation, openMarketType, offerStatus)
