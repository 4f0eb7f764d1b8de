package mx.com.dradatro.bancadigital.tor.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.core.content.ContextCompat
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.forms.AlphanumericInputWatcher
import ObmeVia.forms.FormUtils
import ObmeVia.functions.ActionCallback
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.tor.TorRequestPresenter
import java.util.ArrayList
import java.util.Locale
import net.grandcentrix.thirtyinch.e
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Screen for the open-market TOR credit request. It adapts the flow by `marketType`, green or
 * yellow, and by whether it was opened in capture mode. It reports results through dialogs that
 * close the activity with result code 555.
 */
class SolicitudTorMarketFragment :
    e<TorRequestPresenter, ISolicitudTorView>(),
    ResumeAdapter.ResumeActionListener,
    ISolicitudTorView {

    private var marketType = ""
    private var expressMode = false
    private var minRate: String? = "0.0"
    private var interestRate: String? = "0.0"
    private var accepted = false
    private lateinit var trackerOP: IOpenMarketTORTracker
    private var isEditing = false
    private var addressModel = TorEligibilityResponse()
    private var resumeItems = ArrayList<ClsItemsResume>()
    private var auxiliaryText: String = String()
    private var amountCurrent: Int = 0
    private val adapterItems: MutableList<ClsItemsAdapter> = ArrayList()
    private var amountMax: Int = 0
    private var continueButtonShown: Boolean = false
    private var appointmentPending: Boolean = false
    private var monthlyPayment: Int = 0
    private var customerName: String = ""

    /**
     * This is the analytics flow label. It stays "tor_abierto" unless the arguments mark capture
     * mode, in which case it becomes "tor_capt".
     */
    private var flowState: String = "tor_abierto"

    override fun showTitle(title: String) {
        showProgressDialog()
    }

    /**
     * Code 0 stores the eligibility data and builds the view. Code -2128 confirms the registered
     * request. Any other code goes to the generic error dialog.
     */
    override fun showApplyResult(consultLCR: TorEligibilityResponse) {
        when (consultLCR.codigoOperacion) {
            0 -> {
                addressModel = consultLCR
                amountMax = consultLCR.limCredMax
                // The requested amount starts at the maximum credit limit the response allows.
                amountCurrent = amountMax
                monthlyPayment = addressModel.cdpDisponible

                // A green market is downgraded to yellow only when the offer has neither immediate
                // credit nor an existing quote.
                if (marketType == "MARKET_GREEN") {
                    if (!addressModel.crdInmediato && !addressModel.existeCotizacion)
                        marketType = "MARKET_YELLOW"
                } else {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext())

                    // Outside the green market, the continue button appears only inside the valid
                    // hour for an immediate call and when the "androidCreditCall" preference is
                    // true. A missing preference counts as false.
                    if (consultLCR.horaValidaLlamadaInmediata
                            && preferences.getBoolean("androidCreditCall", false))
                        continueButtonShown = true
                }
                setupView()
            }
            // The request was registered: confirm it to the customer and close the flow
            -2128 -> {
                // The name is lowercased and then capitalized, so "MARIA" becomes "Maria" in the
                // greeting.
                customerName.toLowerCase(Locale.ROOT).capitalize().run {
                    Utils.showResultDialog(requireActivity().supportFragmentManager, true, "$this, tu solicitud se realizó con éxito", "Uno de nuestros asesores te llamará del número 00 0000 0000 para agendar una visita de verificación y concluir con tu trámite.", "", true, "ACEPTAR", false, "", object : DialogCallbacks {
                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                            // Result code 555 tells the calling activity the flow ended. The same
                            // code is used on the error path.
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
                // Arguments go through showScreen in its order, so "" is the operation code and
                // "00000000000001" is the folio shown in the error dialog.
                showScreen(ISolicitudTorView.DisplayView.ERROR_VIEW,
                        "ERROR_APROBACION",
                        "Por el momento no podemos procesar tu solicitud, intenta más tarde.",
                        "",
                        "00000000000001",
                        "tarjeta")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_tor_market_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On the first launch (count 0) the toolbar uses the secondary color. Every later launch
        // uses the dark navbar color.
        requireView().findViewById<LinearLayout>(ViewIds.ll_tor_toolbar_person).setBackground(
            ContextCompat.getDrawable(requireContext(),
                when (BadApplication.launchCount) {
                    0 -> R.color.sds_color_secondary1
                    else -> R.color.sds_color_navbar_dark
                }
            )
        )
        setProgressBarColor(requireView().findViewById<ProgressBar>(ViewIds.progressBarTor),
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1))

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
        // When a login is available, its normalized name is passed to setPhoneNumber.
        LogInGatewayImpl().observeLogIn().subscribe(ActionCallback<LogIn> { logIn ->
            if (logIn != null) {
                setPhoneNumber(normalizeInput(logIn.nombre))
            }
        })
        // The tracker must be created before any error path runs, because showOperationError uses
        // it.
        trackerOP = CreditTorTracker(context)

        if (arguments != null) {
            // "from" selects the market type. A missing value leaves it empty, so the yellow/other
            // analytics branches apply.
            marketType = requireArguments().getString("from", "")
            accepted = requireArguments().getBoolean("VTI_TOR", false)
            isEditing = requireArguments().getBoolean("is_Tor_Capta", false)

            if(isEditing)
                flowState = "tor_capt"

            // The capture-mode flag is stored in preferences under the same key it was read from,
            // so it reflects only the latest launch with arguments.
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext())
            with(sharedPreferences.edit()) {
                putBoolean("is_Tor_Capta", isEditing)
                apply()
                commit()
            }
        }

        showView(ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_VIEW)
    }

    override fun hideProgress() {
        // The postal code catalog is requested only when the trimmed input has exactly 5
        // characters. Shorter or longer input makes no request.
        requireView().findViewById<EditText>(ViewIds.addres_postal_code_edittext).text!!.toString().trim().run {
            if (length == 5)
                og().loadPostalCodeCatalog(this, 1)
        }
    }

    /**
     * Clears the option list, resets the spinner and empties both cleared inputs, so returning
     * shows a blank selection.
     */
    override fun goBack() {
        adapterItems.clear()
        FormUtils.refreshSpinner(requireView().findViewById<Spinner>(ViewIds.optionsSpinner))
        requireView().findViewById<EditText>(ViewIds.firstClearedInput).setText("")
        requireView().findViewById<EditText>(ViewIds.secondClearedInput).setText("")
    }

    /**
     * Sends tag 20 when the error is shown and tag 21 when the dialog is accepted. Mode and color
     * labels are sent only for the green market; other markets send empty strings. Green also
     * records an AppsFlyer event.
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
     * The rates are only stored here; nothing is displayed.
     */
    override fun showAlert(minRate: String?, interestRate: String?) {
        this.minRate = minRate
        this.interestRate = interestRate
    }

    override fun showOffer(consultLCR: CapacityTermsResponse) {

    }

    override fun showScreen(
        view: ISolicitudTorView.DisplayView, statusError: String, errorDescription: String, codOperacion: String, folio: String, from: String) {
        // ERROR_VIEW becomes a dialog that ends the activity. Every other view is shown in place.
        if (view == ISolicitudTorView.DisplayView.ERROR_VIEW) {
            showOperationError(statusError, errorDescription, folio, from, codOperacion)
        } else {
            showView(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getFragmentTag() = getLogTag()

        fun newInstance() = SolicitudTorMarketFragment()
    }
}
