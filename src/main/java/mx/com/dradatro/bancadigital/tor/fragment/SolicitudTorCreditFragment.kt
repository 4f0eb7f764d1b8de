package mx.com.dradatro.bancadigital.tor.fragment

import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.postalcode.NeighborhoodItem
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.tor.TorRequestPresenter
import ObmeVia.tor4.TorRepositoryImpl2
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewFlipper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showAlertDialog
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialog
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView.DisplayView
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import net.grandcentrix.thirtyinch.TiFragment

/**
 * The credit card request screen of SolicitudTorCreditActivity. Its steps sit in one ViewFlipper:
 * 0 the offer with the delivery choice (branch or home), 1 the approved line, 2 the delivery
 * address form, 3 the summary with the e-mail, 4 the request sent. The hosting activity reads the
 * step through [currentDisplayState] to decide what back does. The offer, the customer's address,
 * the postal-code catalogue and the request go through TorRequestPresenter; the offer step's two
 * buttons are SendAddressResumeClickListener (continue to the summary) and SendAddressClickListener
 * (see the approved line first).
 */
class SolicitudTorCreditFragment :
    TiFragment<TorRequestPresenter, ISolicitudTorView>(), ISolicitudTorView {

    private var displayedChild = STEP_OFFER
    private var creditFlow = true
    private var trackingSource = DEFAULT_SOURCE
    private var expressFlow = false
    private var lineCreditApproved = false
    private var eligibility = TorEligibilityResponse()
    private var offerAmount = 0
    private val suburbs = mutableListOf<String>()
    private var loadingDialog: LoadingDialogFragment? = null

    /** Which step is on screen (0 offer, 1 approved line, 2 address form, 3 summary, 4 sent). */
    fun currentDisplayState(): Int = displayedChild

    /** Whether the request comes from the credit flow; the tracker reports it as "credito". */
    fun isCreditFlow(): Boolean = creditFlow

    /** The origin reported with each tracking event. */
    fun getTrackingSource(): String = trackingSource

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /** Branch pickup (express card) when true, home delivery when false. */
    internal fun setExpressFlow(express: Boolean) {
        expressFlow = express
    }

    /** Set when the customer went through the approved-line step before the summary. */
    internal fun setLineCreditApproved(approved: Boolean) {
        lineCreditApproved = approved
    }

    fun openProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.show(parentFragmentManager)
        }
    }

    private fun closeProgressDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    override fun providePresenter(): TorRequestPresenter =
        TorRequestPresenter(
            requireContext(),
            TorRepositoryImpl2(SessionDataRepositoryImpl(), DefaultUserAgentProvider())
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_solicitud_tor_credit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            creditFlow = it.getBoolean(EXTRA_CREDIT_FLOW, true)
            trackingSource = it.getString(EXTRA_SOURCE, DEFAULT_SOURCE) ?: DEFAULT_SOURCE
        }

        view.findViewById<TextView>(ViewIds.tv_tor_credit_offer_title).text = "Tu tarjeta de crédito"
        view.findViewById<RadioButton>(ViewIds.radioSucursalVerde).text = "Recógela en sucursal"
        view.findViewById<RadioButton>(ViewIds.radioDomicilioVerde).text = "Envío a domicilio"
        view.findViewById<Button>(ViewIds.btn_tor_credit_continue).apply {
            text = "CONTINUAR"
            setOnClickListener(SendAddressResumeClickListener(this@SolicitudTorCreditFragment))
        }
        view.findViewById<Button>(ViewIds.btn_tor_credit_customize).apply {
            text = "VER MI LÍNEA DE CRÉDITO"
            setOnClickListener(SendAddressClickListener(this@SolicitudTorCreditFragment))
        }
        view.findViewById<Button>(ViewIds.btn_tor_credit_approved_continue).apply {
            text = "CONTINUAR"
            setOnClickListener { continueFromApprovedLine() }
        }
        view.findViewById<Button>(ViewIds.btn_tor_credit_address_continue).apply {
            text = "CONTINUAR"
            setOnClickListener {
                if (isValidInput("domicilio")) showView(DisplayView.SCREEN_RESUME_VIEW)
            }
        }
        view.findViewById<Button>(ViewIds.btn_tor_credit_confirm).apply {
            text = "SOLICITAR"
            setOnClickListener { submitRequest() }
        }
        view.findViewById<Button>(ViewIds.btn_tor_credit_done).apply {
            text = "ACEPTAR"
            setOnClickListener {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
        view.findViewById<EditText>(ViewIds.et_tor_credit_postal_code).apply {
            hint = "Código postal"
            // A complete postal code (5 digits) asks for its neighbourhoods.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val zipCode = s?.toString()?.trim().orEmpty()
                    if (zipCode.length == 5) presenter.loadPostalCodeCatalog(zipCode, 1)
                }
            })
        }
        view.findViewById<EditText>(ViewIds.et_tor_credit_street).hint = "Calle"
        view.findViewById<EditText>(ViewIds.et_tor_credit_exterior_number).hint = "Número exterior"
        view.findViewById<EditText>(ViewIds.et_tor_credit_interior_number).hint = "Número interior"
        view.findViewById<EditText>(ViewIds.et_tor_credit_email).hint = "Correo electrónico"
        view.findViewById<Spinner>(ViewIds.sp_tor_credit_suburb).adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, suburbs)

        // The offer: the same request the open-market screen starts with (channel "10", "R").
        presenter.checkLcrStatus(this, CHANNEL_CODE, OFFER_REQUEST)
    }

    /**
     * Shows the step [view] names and fills it. Steps this screen doesn't have are ignored; errors
     * come through [showScreen].
     */
    fun showView(view: DisplayView) {
        when (view) {
            DisplayView.SCREEN_SOLICITUD_VIEW -> flipTo(STEP_OFFER)
            DisplayView.SCREEN_SOLICITUD_APROBADA_VIEW -> {
                closeProgressDialog()
                findCachedViewById(ViewIds.tv_tor_credit_approved_amount).asText().text =
                    "Tu línea de crédito aprobada es de ${Utils.formatCurrencyTruncated(offerAmount.toDouble())}"
                findCachedViewById(ViewIds.tv_tor_credit_approved_range).asText().text =
                    "De ${Utils.formatCurrencyTruncated(eligibility.limCredMin.toDouble())} a " +
                            Utils.formatCurrencyTruncated(eligibility.limCredMax.toDouble())
                findCachedViewById(ViewIds.tv_tor_credit_approved_delivery).asText().text = deliveryText()
                flipTo(STEP_APPROVED)
            }
            DisplayView.SCREEN_FORM_ADDRESS_VIEW -> {
                closeProgressDialog()
                flipTo(STEP_ADDRESS)
            }
            DisplayView.SCREEN_RESUME_VIEW -> {
                closeProgressDialog()
                findCachedViewById(ViewIds.tv_tor_credit_resume_amount).asText().text =
                    (if (lineCreditApproved) "Línea de crédito aprobada: " else "Línea de crédito: ") +
                            Utils.formatCurrencyTruncated(offerAmount.toDouble())
                findCachedViewById(ViewIds.tv_tor_credit_resume_delivery).asText().text = deliveryText()
                flipTo(STEP_RESUME)
            }
            DisplayView.SCREEN_CONGRATULATIONS_VIEW, DisplayView.SCREEN_CONGRATULATIONS_EXPRESS_VIEW -> {
                findCachedViewById(ViewIds.tv_tor_credit_done_title).asText().text =
                    "Tu tarjeta por ${Utils.formatCurrencyTruncated(offerAmount.toDouble())} " +
                            if (view == DisplayView.SCREEN_CONGRATULATIONS_EXPRESS_VIEW) "está lista" else "está en camino"
                findCachedViewById(ViewIds.tv_tor_credit_done_message).asText().text =
                    if (view == DisplayView.SCREEN_CONGRATULATIONS_EXPRESS_VIEW) "Acude a cualquier sucursal y recógela."
                    else "La enviaremos al domicilio que registraste."
                flipTo(STEP_DONE)
            }
            DisplayView.SCREEN_SOLICITUD_APROBADA_ANTERIORMENTE_VIEW -> {
                closeProgressDialog()
                showSimpleFragmentDialog(
                    getString(R.string.app_name),
                    "Ya tienes una solicitud aprobada.",
                    "ACEPTAR",
                    null,
                    { dialog, _ -> dialog.dismiss() },
                    null,
                    onDismissListener = { finishWith(Activity.RESULT_OK) }
                )
            }
            else -> {
            }
        }
    }

    private fun flipTo(step: Int) {
        displayedChild = step
        (findCachedViewById(ViewIds.vf_tor_credit) as ViewFlipper).displayedChild = step
    }

    private fun View?.asText(): TextView = this as TextView

    private fun deliveryText(): String =
        if (expressFlow) "Recoge tu tarjeta en cualquier sucursal"
        else "Envío a domicilio: " + addressText(getDomicile())

    private fun addressText(domicile: CustomerDomicile): String =
        listOfNotNull(
            domicile.calle, domicile.numeroExterior, domicile.numeroInterior?.takeIf { it.isNotBlank() },
            domicile.colonia, domicile.codigoPostal, domicile.poblacion, domicile.estado
        ).filter { it.isNotBlank() }.joinToString(", ")

    /** After the approved line: branch pickup goes to the summary; home delivery needs an address. */
    private fun continueFromApprovedLine() {
        when {
            expressFlow -> showView(DisplayView.SCREEN_RESUME_VIEW)
            isValidInput("domicilio") -> showView(DisplayView.SCREEN_RESUME_VIEW)
            else -> showView(DisplayView.SCREEN_FORM_ADDRESS_VIEW)
        }
    }

    /** Sends the request with the delivery type ("E" branch pickup, "N" home delivery). */
    private fun submitRequest() {
        val emailInput = findCachedViewById(ViewIds.et_tor_credit_email) as EditText
        val email = emailInput.text.toString().trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.error = "Ingresa un correo electrónico válido"
            return
        }
        emailInput.error = null
        presenter.confirmSendingOpenMarket(
            BRANCH_CODE, NO_RATE, NO_RATE,
            eligibility.limCredMax, eligibility.idSol, email,
            eligibility.crdInmediato, CHANNEL_CODE, eligibility.cdpDisponible,
            eligibility.cdpApartada, eligibility.limCredMin, eligibility.limCredMax,
            if (expressFlow) "E" else "N", this
        )
    }

    private fun finishWith(resultCode: Int) {
        activity?.let {
            it.setResult(resultCode)
            it.finish()
        }
    }

    // ISolicitudTorView

    override fun showApplyResult(data: TorEligibilityResponse) {
        when (data.codigoOperacion) {
            0 -> {
                eligibility = data
                offerAmount = data.limCredMax
                findCachedViewById(ViewIds.tv_tor_credit_offer_amount).asText().text =
                    Utils.formatCurrencyTruncated(offerAmount.toDouble())
                CreditTorTracker(requireContext()).trackEvent(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_1,
                    "", "", "", "", "",
                    if (creditFlow) "credito" else "no_credito",
                    trackingSource
                )
                showView(DisplayView.SCREEN_SOLICITUD_VIEW)
            }
            // The request is already registered.
            -2128 -> showView(DisplayView.SCREEN_SOLICITUD_APROBADA_ANTERIORMENTE_VIEW)
            else -> showScreen(
                DisplayView.ERROR_VIEW, "ERROR_APROBACION",
                "Por el momento no podemos procesar tu solicitud, intenta más tarde.",
                data.codigoOperacion.toString(), data.folio ?: "", "tarjeta"
            )
        }
    }

    override fun showOffer(data: CapacityTermsResponse) {
        offerAmount = data.maxLimit
        findCachedViewById(ViewIds.tv_tor_credit_offer_amount).asText().text =
            Utils.formatCurrencyTruncated(offerAmount.toDouble())
        showView(DisplayView.SCREEN_SOLICITUD_VIEW)
    }

    override fun showScreen(
        view: DisplayView, title: String, desc: String, data: String, benefeciary: String, image: String
    ) {
        if (view == DisplayView.ERROR_VIEW) {
            // title is the error status, desc its text, benefeciary the folio.
            closeProgressDialog()
            showSimpleFragmentDialog(
                "Operación no realizada",
                if (benefeciary.isNotEmpty()) "$desc\nFolio: $benefeciary" else desc,
                "ACEPTAR",
                null,
                { dialog, _ -> dialog.dismiss() },
                null,
                onDismissListener = { finishWith(RESULT_ERROR) }
            )
        } else {
            showView(view)
        }
    }

    /**
     * The request was sent: [message] is "amount|contract|card". The summary step's amount is the
     * one shown; the other fields stay with the server.
     */
    override fun showError(message: String) {
        closeProgressDialog()
        message.split("|").firstOrNull()?.toIntOrNull()?.let { if (it > 0) offerAmount = it }
        showView(
            if (expressFlow) DisplayView.SCREEN_CONGRATULATIONS_EXPRESS_VIEW
            else DisplayView.SCREEN_CONGRATULATIONS_VIEW
        )
    }

    override fun showDomicile(data: CustomerDomicile) {
        findCachedViewById(ViewIds.et_tor_credit_postal_code).let { (it as EditText).setText(data.codigoPostal ?: "") }
        findCachedViewById(ViewIds.et_tor_credit_street).let { (it as EditText).setText(data.calle ?: "") }
        findCachedViewById(ViewIds.et_tor_credit_exterior_number).let { (it as EditText).setText(data.numeroExterior ?: "") }
        findCachedViewById(ViewIds.et_tor_credit_interior_number).let { (it as EditText).setText(data.numeroInterior ?: "") }
        val suburb = data.colonia
        if (!suburb.isNullOrBlank() && !suburbs.contains(suburb)) {
            suburbs.add(0, suburb)
            refreshSuburbs()
        }
        if (!suburb.isNullOrBlank()) {
            (findCachedViewById(ViewIds.sp_tor_credit_suburb) as Spinner).setSelection(suburbs.indexOf(suburb))
        }
        town = data.poblacion
        state = data.estado
        country = data.pais
    }

    private var town: String? = null
    private var state: String? = null
    private var country: String? = null

    override fun showCards(data: List<NeighborhoodItem>) {
        suburbs.clear()
        data.mapNotNullTo(suburbs) { it.colonia }
        data.firstOrNull()?.let {
            town = it.poblacion ?: it.municipio
            state = it.estado
            country = it.pais
        }
        refreshSuburbs()
    }

    private fun refreshSuburbs() {
        @Suppress("UNCHECKED_CAST")
        ((findCachedViewById(ViewIds.sp_tor_credit_suburb) as Spinner).adapter as ArrayAdapter<String>)
            .notifyDataSetChanged()
    }

    override fun getDomicile(): CustomerDomicile {
        val spinner = findCachedViewById(ViewIds.sp_tor_credit_suburb) as Spinner
        return CustomerDomicile(
            town,
            (findCachedViewById(ViewIds.et_tor_credit_street) as EditText).text.toString().trim(),
            (findCachedViewById(ViewIds.et_tor_credit_postal_code) as EditText).text.toString().trim(),
            state,
            country,
            (findCachedViewById(ViewIds.et_tor_credit_exterior_number) as EditText).text.toString().trim(),
            spinner.selectedItem as String?,
            (findCachedViewById(ViewIds.et_tor_credit_interior_number) as EditText).text.toString().trim(),
            ""
        )
    }

    /** "domicilio": the delivery address has a postal code, a neighbourhood, a street and a number. */
    override fun isValidInput(from: String): Boolean {
        if (from != "domicilio") return true
        val postalCode = findCachedViewById(ViewIds.et_tor_credit_postal_code) as EditText
        val street = findCachedViewById(ViewIds.et_tor_credit_street) as EditText
        val number = findCachedViewById(ViewIds.et_tor_credit_exterior_number) as EditText
        var valid = true
        if (postalCode.text.toString().trim().length != 5) {
            postalCode.error = "El código postal no es válido."
            valid = false
        }
        if (street.text.isNullOrBlank()) {
            street.error = "Ingresa la calle"
            valid = false
        }
        if (number.text.isNullOrBlank()) {
            number.error = "Ingresa el número exterior"
            valid = false
        }
        if ((findCachedViewById(ViewIds.sp_tor_credit_suburb) as Spinner).selectedItem == null) valid = false
        return valid
    }

    override fun showErrorPostalCode(description: String) {
        (findCachedViewById(ViewIds.et_tor_credit_postal_code) as EditText).error = description
        suburbs.clear()
        refreshSuburbs()
    }

    override fun showWarning(warning: String) {
        showAlertDialog(getString(R.string.app_name), warning, "ACEPTAR", null)
    }

    override fun showAlert(title: String, message: String) {
        showAlertDialog(title, message, "ACEPTAR", null)
    }

    override fun showTitle(title: String) = openProgressDialog()

    override fun showProgress() = openProgressDialog()

    override fun hideProgress() = closeProgressDialog()

    override fun hideLoading() = closeProgressDialog()

    override fun goBack() {
        requireActivity().onBackPressed()
    }

    // This screen asks for no adviser.
    override fun showAdviserInfo(response: AdviserInfoResponse) {}

    override fun showDialog(
        title: String?, message: String?, positiveText: String?,
        positiveListener: ((DialogInterface, Int) -> Unit)?,
        negativeText: String?,
        negativeListener: ((DialogInterface, Int) -> Unit)?,
        cancelListener: ((DialogInterface) -> Unit)?
    ) {
        showSimpleFragmentDialog(
            title ?: "", message ?: "", positiveText ?: "ACEPTAR",
            negativeText, positiveListener, negativeListener, onDismissListener = cancelListener
        )
    }

    override fun onDestroyView() {
        closeProgressDialog()
        super.onDestroyView()
    }

    companion object {
        val TAG = "TOR::${SolicitudTorCreditFragment::class.java.canonicalName}"

        val fragmentTag: String
            get() = TAG

        /** Boolean extra: the request comes from the credit flow (default true). */
        const val EXTRA_CREDIT_FLOW = "credito"

        /** String extra: the origin reported with the tracking events. */
        const val EXTRA_SOURCE = "origen"

        private const val DEFAULT_SOURCE = "tor_credito"

        /** The channel and request type the offer and the request are sent with. */
        private const val CHANNEL_CODE = "10"
        private const val OFFER_REQUEST = "R"
        private const val BRANCH_CODE = "000001"
        private const val NO_RATE = "0.0"

        /** The result the open-market screen also ends its error path with. */
        private const val RESULT_ERROR = 555

        private const val STEP_OFFER = 0
        private const val STEP_APPROVED = 1
        private const val STEP_ADDRESS = 2
        private const val STEP_RESUME = 3
        private const val STEP_DONE = 4

        fun newInstance(): SolicitudTorCreditFragment = SolicitudTorCreditFragment()
    }
}
