/*
 * Collects and checks a customer's home address for a credit request, in either the
 * personal-credit flow or the TOR flow, and hands the completed UpdateDatasRequest to the host
 * UpdateCreditClient activity. A factory method packs the prefilled address, flags and request
 * into arguments. onViewCreated reads them back, wires every listener and, when a postal code was
 * prefilled, asks PostalCodePresenter for its details. The presenter calls back through the
 * ItemListView methods (showLoading, hideLoading, showPostalCodeDetail, requestColonias), which
 * fill state, municipality and the suburb spinner. The continue button runs validateForm and then
 * copies the normalized field values into the request before handing it on.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.SharedPreferences
import android.location.Address
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Address2
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.LocationDetail
import mx.com.dradatro.bancadigital.credit.updatedataclient.UpdateCreditClient
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.creditcatalog.ColoniaAdapter
import ObmeVia.creditcatalog.ValuePair
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter7.PostalCodePresenter
import ObmeVia.clicktocall.ClickToCallView
import ObmeVia.updatedataview.ItemListView

/**
 * [AddressUpdateFragment] es un fragmento que permite al usuario actualizar su dirección.
 *
 * Contiene un formulario para que el usuario ingrese su dirección completa, con validaciones y
 * manejo de códigos postales.
 */
class AddressUpdateFragment : ItemListView,
    net.grandcentrix.thirtyinch.TiFragment<PostalCodePresenter, ItemListView>() {

    private var municipality: String = ""
    private var street: String = ""
    private var betweenStreet: String = ""
    private var betweenStreet2: String = ""
    private var stateName: String = ""
    private var zipCode: String = ""
    private var country: String = ""
    /**
     * Filled from the "datasUpdate" argument in onViewCreated and then changed in place by the
     * continue button before it goes to the activity.
     */
    var updateDatasRequest: UpdateDatasRequest = UpdateDatasRequest()
    /**
     * Chooses the flow: true sends personal-credit analytics and product type "24", false sends
     * TOR analytics and product type "10".
     */
    var isCreditPersonal: Boolean = true
    private var isNewIne: Boolean = false

    private var exteriorNumber: String = ""
    var colonia: String = ""
    var colonias: MutableList<String> = mutableListOf()

    /**
     * Set by the postal-code TextWatcher once an edit starts from a text of 1 to 4 characters, and
     * never reset. Until it is set, reaching 5 characters does not trigger a suburb request.
     */
    private var cpChanged: Boolean = false
    private var calle: String = ""
    /**
     * Argument "origen" turned into a string. It is passed as the origin label in every
     * personal-credit analytics call.
     */
    private var origenStr: String = ""
    /**
     * 1 selects the notifications origin and 2 the available-products origin for AppsFlyer events.
     * Any other value, including the default 0, selects the home origin.
     */
    var mensajeOrigen: Int = 0
    /**
     * "T" or "F" taken from updateDatasRequest.isComprobable. It is only sent as a field of the
     * CREDIT_TAG_8 analytics event.
     */
    var datasFlag: String = ""

    /**
     * Spinner position chosen by the user. Position 0 is the "Selecciona" placeholder that
     * showPostalCodeDetail puts first, and validateForm rejects it.
     */
    var selectedSuburb: Int = 0
    var isTorCapta: Boolean = false
    private lateinit var prefs: SharedPreferences
    private var progressBar: ProgressBar? = null
    private var llPerson: ViewGroup? = null
    private val maxLength: Int = 100
    private val items: ArrayList<ValuePair> = ArrayList()

    companion object {
        // Canonical class name, usable as a fragment or log tag.
        val TAG: String = AddressUpdateFragment::class.java.canonicalName

        /**
         * Método para crear una nueva instancia de [AddressUpdateFragment] con datos desde un objeto [Address].
         */
        fun newInstanceFromAddress(
            address: Address?,
            location: LatLng,
            updateDatasRequest: UpdateDatasRequest,
            origen: Int,
            mensajeOrigen: Int,
            isCreditPersonal: Boolean,
            isTorCapta: Boolean
        ): AddressUpdateFragment {
            // Builds the fragment from a geocoded map point. The coordinates are always stored,
            // and the address text only when address is not null.
            val fragment = AddressUpdateFragment()
            val args = Bundle()
            args.putBoolean("isCreditPersonal", isCreditPersonal)
            // The "fromMap" marker makes onViewCreated lock the postal-code field when the
            // prefilled code is not empty.
            args.putString("origenUpdate", "fromMap")
            // With a null address no "calle" or "cp" keys are written, so the street starts empty
            // and no postal-code request is made on start.
            address?.let {
                args.putString("calle", it.thoroughfare ?: "")
                args.putString("numero", it.featureName ?: "")
                args.putString("cp", it.postalCode ?: "")
                args.putString("pais", it.countryName ?: "")
                args.putString("colonia", it.subLocality ?: "")
                args.putString("estado", it.adminArea ?: "")
                args.putString("municipio", it.locality ?: "")
            }
            args.putInt("origen", origen)
            args.putInt("mensajeOrigen", mensajeOrigen)
            // Writes the coordinates into the caller's request object itself before it is
            // serialized, so the caller sees the new latitude and longitude too.
            updateDatasRequest.latitud = location.latitude
            updateDatasRequest.longitud = location.longitude
            // Both factory methods put "datasUpdate", and onViewCreated casts it without a null
            // check, so the fragment has to be created through one of them.
            args.putSerializable("datasUpdate", updateDatasRequest)
            args.putBoolean("is_Tor_Capta", isTorCapta)
            fragment.arguments = args
            return fragment
        }

        /**
         * Método para crear una nueva instancia de [AddressUpdateFragment] con datos desde un objeto [Address2].
         */
        fun newInstanceFromDomicilio(
            domicilio: Address2,
            updateDatasRequest: UpdateDatasRequest,
            origen: Int,
            mensajeOrigen: Int,
            isCreditPersonal: Boolean,
            isNewIne: Boolean,
            isTorCapta: Boolean
        ): AddressUpdateFragment {
            // Builds the fragment from an Address2 value. There is no "origenUpdate" marker here,
            // so a prefilled postal code stays editable.
            val fragment = AddressUpdateFragment()
            val args = Bundle()
            args.putBoolean("isCreditPersonal", isCreditPersonal)
            args.putBoolean("isNewINEb", isNewIne)
            domicilio.let {
                args.putString("calle", it.getStreet() ?: "")
                args.putString("cp", it.getPostalCode() ?: "")
                args.putString("pais", it.getState() ?: "")
                args.putString("colonia", it.getNeighborhood() ?: "")
                args.putString("estado", it.getCity() ?: "")
                args.putString("municipio", it.getCountry() ?: "")
            }
            // This is the only path that sets validaCreditoInmediato. A fragment built from a map
            // address sends withValidaCreditoInmediato(false).
            args.putBoolean("validaCreditoInmediato", true)
            args.putInt("origen", origen)
            args.putInt("mensajeOrigen", mensajeOrigen)
            args.putSerializable("datasUpdate", updateDatasRequest)
            args.putBoolean("is_Tor_Capta", isTorCapta)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only inflates the layout. All view wiring happens in onViewCreated, because it relies on
     * requireView(), which works only after this method has returned the view.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.update_address_fragment, container, false)
        return view
    }

    /**
     * Redraws the progress bar on every resume, passing 8 and 8 for the TOR flow and 8 and 7 for
     * personal credit, with no animation.
     */
    override fun onResume() {
        super.onResume()
        // progressBar is set in onViewCreated. The null check skips the redraw if no view has been
        // created yet.
        if (progressBar != null) if (!isCreditPersonal) {
            Utils.animateProgress(
                progressBar!!,
                8,
                8,
                isAnimate = false,
                paintSteps = false
            )
        } else {
            Utils.animateProgress(
                progressBar!!,
                8,
                7,
                isAnimate = false,
                paintSteps = false
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The flow flags are read before anything that branches on them, such as the analytics
        // events and the progress step in onResume.
        isCreditPersonal =
            requireArguments().getBoolean("isCreditPersonal", true)
        isNewIne = requireArguments().getBoolean("isNewINEb", false)
        progressBar = view.findViewWithTag<ProgressBar>("progress_person")
        // The view tagged "ll_person" must be a ConstraintLayout, or this cast throws.
        llPerson = view.findViewWithTag<View>("ll_person") as ConstraintLayout
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_primary_statusbar1,
            0
        )
        // themePosition == 0 selects the light palette and any other value the dark one. The same
        // rule chooses every field background and text color in this class.
        llPerson!!.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )
        // Gives the progress bar the primary status-bar color and the primary progress color.
        progressBar!!.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close)
            .setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Closing finishes the whole host activity, not just this fragment.
                requireActivity().finish()
            }
        })
        requireView().findViewById<ImageView>(ViewIds.iv_arrow_suburb).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The arrow icon opens the suburb spinner's drop-down, just as tapping the spinner
                // does.
                requireView().findViewById<Spinner>(ViewIds.spn_suburb)
                    .performClick() //mostrar las opciones al hacer clic en la flecha
            }
        })
        prefs =
            PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        isTorCapta = requireArguments().getBoolean("is_Tor_Capta", false)
        // Passes the TOR-capture flag on to the presenter before any postal-code request is made
        // below.
        presenter.pending = isTorCapta
        // The click-to-call bar appears only in the personal-credit flow and only when the shared
        // preference "showClickToCall" is true.
        if (requireArguments().getBoolean("isCreditPersonal")) if (prefs.getBoolean(
                "showClickToCall",
                false
            )
        ) {
            ClickToCallView(
                requireContext(),
                requireView().findViewById<View>(ViewIds.ll_click_to_call) as ConstraintLayout,
                3
            )
        }
        (requireView().findViewById<View>(ViewIds.tv_title_bar) as TextView).text =
            getText(R.string.toolbar_title_address)
        (requireView().findViewById<View>(ViewIds.tv_subtitle) as TextView).text =
            "Verifica que coincida con la de tu comprobante de domicilio."
        // The request is deserialized from the arguments, so the instance edited here is the
        // fragment's own copy.
        updateDatasRequest =
            requireArguments().getSerializable("datasUpdate")
                    as UpdateDatasRequest
        datasFlag = if (updateDatasRequest.isComprobable) "T" else "F"
        origenStr = requireArguments().getInt("origen", 0).toString()
        mensajeOrigen = requireArguments().getInt("mensajeOrigen", 0)
        // Screen-view events: TOR tag 40 plus an AppsFlyer TOR event for the TOR flow, and
        // CREDIT_TAG_7 plus CREDITO13 for personal credit.
        if (!isCreditPersonal) {
            // The third argument reports whether income is provable ("si"/"no"), and the last one
            // tells TOR capture from open-market TOR.
            CreditTorTracker(requireContext()).trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_40,
                "",
                if (updateDatasRequest.isComprobable) "si" else "no",
                "",
                "",
                "",
                "",
                if (isTorCapta) "tor_capt" else "tor_abierto"
            )
            BadApplication.requestManagerFrom(requireContext()).sendAppsFlyerEvent(
                TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO,
                OrigenFlujo.NOTIFICACIONES,
                EventoAppsFlyer.TOR_MERCADO_ABIERTO10
            )
        }
        if (isCreditPersonal) {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_7,
                "personal_2",
                origenStr,
                ""
            )
            // Example: mensajeOrigen 2 sends CREDITO13 with origin PRODUCTOS_DISPONIBLES, while 0
            // or 3 both fall to HOME.
            if (mensajeOrigen == 1) {
                BadApplication.requestManagerFrom(context).sendAppsFlyerEvent(
                    TipoFlujo.CLIENTE_NUEVO,
                    OrigenFlujo.NOTIFICACIONES,
                    EventoAppsFlyer.CREDITO13
                )
            } else if (mensajeOrigen == 2) {
                BadApplication.requestManagerFrom(context).sendAppsFlyerEvent(
                    TipoFlujo.CLIENTE_NUEVO,
                    OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    EventoAppsFlyer.CREDITO13
                )
            } else {
                BadApplication.requestManagerFrom(context).sendAppsFlyerEvent(
                    TipoFlujo.CLIENTE_NUEVO,
                    OrigenFlujo.HOME,
                    EventoAppsFlyer.CREDITO13
                )
            }
        }

        // Starts with the general error message hidden and the button labeled "CONTINUAR".
        requireView().findViewById<TextView>(ViewIds.tv_error_message).visibility = View.GONE
        (requireView().findViewById<View>(ViewIds.btn_continue) as Button).text = "CONTINUAR"

        if (requireArguments().containsKey("calle")) {
            // Uses "" when the key exists but its value is null, so setText below always gets a
            // string.
            calle = requireArguments().getString("calle", "")
        }
        requireView().findViewById<EditText>(ViewIds.addres_street_edittext).setText(calle)
        // Prefills the postal code. The TextWatcher is attached only after this setText, so the
        // prefill does not count as a user edit and sets no cpChanged.
        if (requireArguments().containsKey("cp")) {
            (requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).isEnabled = true
            (requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).setText(
                requireArguments().getString("cp", "")
            )
            // solicita colonias por el codigo postal
            if ((requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).text.toString().length == 0) {
                (requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).isEnabled = true
            } else if (!(requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).text.toString().isEmpty()) {
                // A non-empty code from a map point is locked. A code from Address2 stays
                // editable, and enablePostalCodeInput can unlock the field later.
                if (requireArguments().containsKey("origenUpdate") && "fromMap".equals(
                        requireArguments().getString("origenUpdate")
                    )
                ) {
                    (requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).isEnabled = false
                } else {
                    (requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).isEnabled = true
                }
                // The loading dialog opens before the request so the user waits for state,
                // municipality and suburbs to be filled.
                showLoading()
                // Requests details for the prefilled code. The non-null assertion holds because
                // this branch runs only when the field got a non-empty value from "cp".
                presenter.requestPostalCode(requireArguments().getString("cp")!!, 1L, true)
            }
        }
        (requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Fetches suburbs only after a user edit has been marked and the text reaches
                // exactly 5 characters. Example: typing "06600" into an empty field marks
                // cpChanged at the second key (old length 1), and the fifth key triggers the
                // request.
                if (cpChanged) if (editable != null && editable.length == 5) {
                    showLoading()
                    requestColonias()
                }
            }

            // Runs before each change with the old text. Edits that start from an empty or a full
            // 5-character code do not set the flag; any edit starting from 1 to 4 characters does.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Example: with "06600" prefilled, deleting one digit starts from length 5 and
                // sets no flag. Typing a new fifth digit starts from length 4, sets the flag, and
                // afterTextChanged then requests suburbs.
                if ((s != null && s.length == 0) || (s != null && s.length == 5)) {
                    return
                } else {
                    cpChanged = true
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        val spinnerSuburb: Spinner? = requireView().findViewById(ViewIds.spn_suburb)
        spinnerSuburb?.onItemSelectedListener =
            object :
                AdapterView.OnItemSelectedListener {
                // Keeps colonia in step with the spinner. colonias shares its indexes with the
                // adapter built in showPostalCodeDetail.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedSuburb = position
                    // Position 0 is the "Selecciona" placeholder, so it clears the chosen suburb
                    // instead of storing that label.
                    if (position == 0) {
                        colonia = ""
                    } else {
                        colonia = colonias[position]
                        // A real choice hides the "Selecciona tu colonia" error that validateForm
                        // shows.
                        requireView().findViewById<TextView>(ViewIds.txv_error_col_spn).visibility =
                            View.GONE
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        val btnContinuarUpdateAddress = requireView().findViewById<View>(ViewIds.btn_continue) as Button
        // Analytics for the tap are sent before validation, so they fire even when the form is
        // rejected.
        btnContinuarUpdateAddress.setOnClickListener {
            if (!isCreditPersonal) {
                // The TOR flow sends tag 41 and TOR_MERCADO_ABIERTO11 on the tap. Tag 69 is sent
                // further down only after validation passes.
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_41,
                    "",
                    if (updateDatasRequest.isComprobable) "si" else "no",
                    "",
                    "",
                    "",
                    "",
                    if (isTorCapta) "tor_capt" else "tor_abierto"
                )
                BadApplication.requestManagerFrom(requireContext()).sendAppsFlyerEvent(
                    TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO,
                    OrigenFlujo.NOTIFICACIONES,
                    EventoAppsFlyer.TOR_MERCADO_ABIERTO11
                )
            }
            if (isCreditPersonal) {
                // Same origin mapping as the screen-view event: 1 sends NOTIFICACIONES, 2 sends
                // PRODUCTOS_DISPONIBLES, and anything else sends HOME, this time with CREDITO13_1.
                if (mensajeOrigen == 1) {
                    BadApplication.requestManagerFrom(context).sendAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.NOTIFICACIONES,
                        EventoAppsFlyer.CREDITO13_1
                    )
                } else if (mensajeOrigen == 2) {
                    BadApplication.requestManagerFrom(context).sendAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.PRODUCTOS_DISPONIBLES,
                        EventoAppsFlyer.CREDITO13_1
                    )
                } else {
                    BadApplication.requestManagerFrom(context).sendAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.HOME,
                        EventoAppsFlyer.CREDITO13_1
                    )
                }
            }
            // The request is only filled and handed on when every check in validateForm passes.
            // Otherwise the errors are already shown on screen.
            if (validateForm()) {
                val pais: String? = requireArguments().getString("pais")
                if (pais.isNullOrEmpty()) {
                    country = "México" // HARDCODE
                } else {
                    country = pais
                }
                // Each free-text value goes through normalizeText. Example: "Av. Juárez #12" is
                // stored as "Av Juarez 12".
                updateDatasRequest.calle =
                    normalizeText(requireView().findViewById<EditText>(ViewIds.addres_street_edittext).text.toString())
                updateDatasRequest.calleIzquierda = normalizeText(
                    requireView().findViewById<EditText>(ViewIds.addres_btwn_street_edittext).text.toString()
                )
                updateDatasRequest.calleDerecha = normalizeText(
                    requireView().findViewById<EditText>(ViewIds.addres_btwn_street2_edittext).text.toString()
                )
                // The postal code is stored as typed, without normalizing. validateForm has
                // already required exactly 5 characters.
                updateDatasRequest.codigoPostal =
                    (requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).text.toString()
                // The municipality and state fields are read-only here. Their text comes from
                // showPostalCodeDetail.
                updateDatasRequest.poblacion = normalizeText(
                    requireView().findViewById<EditText>(ViewIds.edt_addres_delegation).text.toString()
                ) // municipio
                updateDatasRequest.estado = normalizeText(
                    requireView().findViewById<EditText>(ViewIds.edt_addres_state).text.toString()
                )
                // The country sent is always the code "1", whatever the "pais" argument held.
                updateDatasRequest.pais = "1"
                // colonia is the text of the chosen spinner entry, or "" if position 0 is
                // selected. validateForm has already rejected position 0.
                updateDatasRequest.colonia = normalizeText(colonia)
                // Only true when the argument is present and true, which happens only with
                // newInstanceFromDomicilio. A missing key and a false value both send false.
                if (requireArguments().containsKey("validaCreditoInmediato")) {
                    if (requireArguments().getBoolean("validaCreditoInmediato")) {
                        updateDatasRequest.withValidaCreditoInmediato(true)
                    } else {
                        updateDatasRequest.withValidaCreditoInmediato(false)
                    }
                } else {
                    updateDatasRequest.withValidaCreditoInmediato(false)
                }
                updateDatasRequest.noExt = normalizeText(
                    requireView().findViewById<EditText>(ViewIds.addres_outdoor_number_edittext).text.toString()
                )
                updateDatasRequest.numInterior = normalizeText(
                    requireView().findViewById<EditText>(ViewIds.addres_interior_number_edittext).text.toString()
                )
                updateDatasRequest.referenciaDomicilio = normalizeText(
                    requireView().findViewById<EditText>(ViewIds.addres_edt_ref).text.toString()
                )
                updateDatasRequest.setIsCredito(true)
                updateDatasRequest.withNuevoCatOcup(true)
                // "24" marks the personal-credit flow and "10" the TOR flow.
                updateDatasRequest.tipoProducto = if (isCreditPersonal) "24" else "10"

                // event
                if (isCreditPersonal) {
                    // Reports the full set of request answers, including the datasFlag computed at
                    // start. The reject description is sent only when income is provable.
                    CreditPersonalAnalytics(requireContext()).trackPersonalData(
                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_8,
                        "personal_2",
                        requireArguments().getInt("origen").toString(),
                        updateDatasRequest.idTipoVivienda,
                        updateDatasRequest.idAntiguedadVivienda,
                        updateDatasRequest.idEdoCivil,
                        datasFlag,
                        updateDatasRequest.idOcupacion,
                        updateDatasRequest.ingresoComprobado.toString(),
                        updateDatasRequest.codigoPostal,
                        if (updateDatasRequest.isComprobable) updateDatasRequest.descriptionRechazo else ""
                    )
                } else {
                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_69,
                        "",
                        if (updateDatasRequest.isComprobable) "si" else "no",
                        "",
                        "",
                        "",
                        "",
                        if (isTorCapta) "tor_capt" else "tor_abierto"
                    )
                }
                (activity as UpdateCreditClient).showUpdateFragment(
                    requireView().findViewById<Button>(ViewIds.btn_continue),
                    updateDatasRequest,
                    requireArguments().getInt("origen"),
                    requireArguments().getInt("mensajeOrigen")
                )
            }
        }
        (requireView().findViewById<View>(ViewIds.ll_container) as LinearLayout).setOnClickListener {
            // Tapping the background container closes the soft keyboard.
            hideKeyboard(
                it
            )
        }
        (requireView().findViewById<View>(ViewIds.edt_addres_delegation) as EditText).isEnabled = false
        (requireView().findViewById<View>(ViewIds.edt_addres_state) as EditText).isEnabled = false
        // Tints the suburb arrow with the drop-down green.
        requireView().findViewById<ImageView>(ViewIds.iv_arrow_suburb).setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.green_dropdown_open)
        )
        // Runs last, once every field exists, so all inputs start with the theme's text colors and
        // normal (non-error) backgrounds.
        applyFieldColors()
    }

    /**
     * Oculta el teclado virtual.
     *
     * @param view Vista de la que se oculta el teclado.
     */
    private fun hideKeyboard(view: View) {
        // Uses the tapped view's window token, so this works from whichever view was touched.
        val inputMethodManager = view.context.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Valida que todos los campos del formulario sean correctos.
     *
     * @return [Boolean] que indica si todos los campos son válidos.
     */
    private fun validateForm(): Boolean {
        // Every field is checked without stopping early, so all errors show at once and each
        // failing field sends its own personal-credit analytics event.
        var cancel = false
        val focusView: MutableList<View> = ArrayList()
        // Trimmed text is tested, so an input of only spaces fails too. Such an input is then
        // cleared with setText("").
        if (org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.addres_street_edittext).text.trim())) {
            requireView().findViewById<EditText>(ViewIds.addres_street_edittext)
                .setText("")
            // Fields are queued in check order: street, both cross streets, exterior number,
            // postal code, reference. Only the first queued field gets focus at the end.
            focusView.add(requireView().findViewById(ViewIds.addres_street_edittext))
            cancel = true
            requireView().findViewById<TextInputLayout>(ViewIds.addres_street_textinput).error =
                getString(R.string.addres_street_error)
            // Error and normal backgrounds are both chosen by themePosition: 0 uses the light
            // drawables and any other value the dark ones.
            requireView().findViewById<LinearLayout>(ViewIds.addres_street_layout)
                .background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0
                ) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
            )
            if (isCreditPersonal) {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_64,
                    "personal_2",
                    origenStr,
                    ""
                )
            }
        } else {
            // A passing field has its error removed and its normal background restored, so fixing
            // a field clears its mark on the next tap.
            requireView().findViewById<TextInputLayout>(ViewIds.addres_street_textinput).error = null
            requireView().findViewById<LinearLayout>(ViewIds.addres_street_layout)
                .background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0
                ) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
        }
        if (org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.addres_btwn_street_edittext).text.trim())) {
            requireView().findViewById<EditText>(ViewIds.addres_btwn_street_edittext)
                .setText("")
            focusView.add(requireView().findViewById(ViewIds.addres_btwn_street_edittext))
            cancel = true
            requireView().findViewById<TextInputLayout>(ViewIds.addres_btwn_street_textinput).error =
                getString(R.string.addres_btwn_street_error)
            requireView().findViewById<LinearLayout>(ViewIds.addres_btwn_street_layout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0
                    ) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            if (isCreditPersonal) {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_65,
                    "personal_2",
                    origenStr,
                    ""
                )
            }
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.addres_btwn_street_textinput).error = null
            requireView().findViewById<LinearLayout>(ViewIds.addres_btwn_street_layout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0
                    ) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                )
        }
        if (org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.addres_btwn_street2_edittext).text.trim())) {
            requireView().findViewById<EditText>(ViewIds.addres_btwn_street2_edittext)
                .setText("")
            focusView.add(requireView().findViewById(ViewIds.addres_btwn_street2_edittext))
            cancel = true
            requireView().findViewById<TextInputLayout>(ViewIds.addres_btwn_street2_textinput).error =
                getString(R.string.addres_btwn_streets_error)
            requireView().findViewById<LinearLayout>(ViewIds.addres_btwn_street2_layout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0
                    ) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            if (isCreditPersonal) {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_66,
                    "personal_2",
                    origenStr,
                    ""
                )
            }
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.addres_btwn_street2_textinput).error =
                null
            requireView().findViewById<LinearLayout>(ViewIds.addres_btwn_street2_layout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0
                    ) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                )
        }
        // The interior number is never checked and may stay empty.
        if (org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.addres_outdoor_number_edittext).text.trim())) {
            requireView().findViewById<EditText>(ViewIds.addres_outdoor_number_edittext)
                .setText("")
            focusView.add(requireView().findViewById(ViewIds.addres_outdoor_number_edittext))
            cancel = true
            requireView().findViewById<TextInputLayout>(ViewIds.addres_outdoor_number_textinput).error =
                "Ingresa tu número exterior"
            requireView().findViewById<LinearLayout>(ViewIds.addres_outdoor_number_layout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0
                    ) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            if (isCreditPersonal) {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_67,
                    "personal_2",
                    origenStr,
                    ""
                )
            }
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.addres_outdoor_number_textinput).error =
                null
            requireView().findViewById<LinearLayout>(ViewIds.addres_outdoor_number_layout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0
                    ) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                )
        }
        // The postal code must have exactly 5 characters. Example: "0660" gets "Código Postal no
        // válido" and CREDIT_TAG_68_1, while an empty field gets error_postal and CREDIT_TAG_68.
        if ((requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).text.length != 5) {
            if ((requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).text.toString().length > 0) {
                if ((requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).text.length < 5) {
                    requireView().findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput).error =
                        "Código Postal no válido, intenta de nuevo"
                    if (isCreditPersonal) {
                        CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                            CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_68_1,
                            "personal_2",
                            origenStr,
                            ""
                        )
                    }
                } else {
                    requireView().findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput)
                        .error = getString(R.string.error_postal)
                    if (isCreditPersonal) {
                        CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                            CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_68,
                            "personal_2",
                            origenStr,
                            ""
                        )
                    }
                }
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput)
                    .error = getString(R.string.error_postal)
                if (isCreditPersonal) {
                    CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_68,
                        "personal_2",
                        origenStr,
                        ""
                    )
                }
            }
            // All postal-code failures share the error background and put the field in the focus
            // queue.
            requireView().findViewById<LinearLayout>(ViewIds.addres_postal_code_layout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0
                    ) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            focusView.add(requireView().findViewById(ViewIds.addres_postal_code_edittext))
            cancel = true
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput).error = null
            requireView().findViewById<LinearLayout>(ViewIds.addres_postal_code_layout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0
                    ) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                )
        }
        // The suburb check uses the spinner position, not the text. It shows its own message and
        // is not added to the focus list.
        if (selectedSuburb == 0) {
            (requireView().findViewById<View>(ViewIds.txv_error_col_spn) as TextView).visibility =
                View.VISIBLE
            (requireView().findViewById<View>(ViewIds.txv_error_col_spn) as TextView).text =
                "Selecciona tu colonia"
            cancel = true
            if (isCreditPersonal) {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_70,
                    "personal_2",
                    origenStr,
                    ""
                )
            }
        } else {
            (requireView().findViewById<View>(ViewIds.txv_error_col_spn) as TextView).visibility =
                View.GONE
            (requireView().findViewById<View>(ViewIds.txv_error_col_spn) as TextView).text =
                ""
        }
        // The reference field is required, using the same trimmed-empty test as the street fields.
        if (org.apache.commons.lang3.StringUtils.isEmpty(
                requireView().findViewById<EditText>(ViewIds.addres_edt_ref).text.trim()
            )
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.addres_til_ref).error =
                "Ingresa tus referencias"
            requireView().findViewById<LinearLayout>(ViewIds.addres_lin_ref)
                .background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0
                ) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
            )
            focusView.add(requireView().findViewById(ViewIds.addres_edt_ref))
            cancel = true
            if (isCreditPersonal) {
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_69,
                    "personal_2",
                    origenStr,
                    ""
                )
            }
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.addres_til_ref)
                .error = null
            requireView().findViewById<LinearLayout>(ViewIds.addres_lin_ref).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0
                    ) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                )
        }
        // Focus goes to the first failing text field in check order. A form that only misses the
        // suburb moves no focus.
        if (focusView.size > 0) {
            focusView[0].requestFocus()
        }
        // true means no check failed.
        return !cancel
    }

    /**
     * Aplica los colores correspondientes a los campos de texto según el modo oscuro o normal.
     */
    fun applyFieldColors() {
        // A non-zero themePosition is treated as dark mode, the same test used for the error
        // backgrounds in validateForm.
        val colorTextNormal = resources.getColor(R.color.charcoal_grey)
        // Light mode uses charcoal grey text and dark mode uses sds_color_background3.
        val colorTextDark = resources.getColor(R.color.sds_color_background3)
        val bgNormalFocus = R.drawable.sds_corner_edittext
        val bgDarkFocus = R.drawable.sds_corner_edittext_dark
        val isDarkMode = BadApplication.themePosition != 0

        // Resets every field to its normal background. For the interior number the background is
        // set on the EditText itself rather than on a wrapping layout.
        requireView().findViewById<EditText>(ViewIds.addres_street_edittext)
            .setTextColor(if (!isDarkMode) colorTextNormal else colorTextDark)
        requireView().findViewById<LinearLayout>(ViewIds.addres_street_layout).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (!isDarkMode) bgNormalFocus else bgDarkFocus
            )
        requireView().findViewById<EditText>(ViewIds.addres_btwn_street_edittext)
            .setTextColor(if (!isDarkMode) colorTextNormal else colorTextDark)
        requireView().findViewById<LinearLayout>(ViewIds.addres_btwn_street_layout).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (!isDarkMode) bgNormalFocus else bgDarkFocus
            )
        requireView().findViewById<EditText>(ViewIds.addres_btwn_street2_edittext)
            .setTextColor(if (!isDarkMode) colorTextNormal else colorTextDark)
        requireView().findViewById<LinearLayout>(ViewIds.addres_btwn_street2_layout).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (!isDarkMode) bgNormalFocus else bgDarkFocus
            )
        requireView().findViewById<EditText>(ViewIds.addres_outdoor_number_edittext)
            .setTextColor(if (!isDarkMode) colorTextNormal else colorTextDark)
        requireView().findViewById<LinearLayout>(ViewIds.addres_outdoor_number_layout).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (!isDarkMode) bgNormalFocus else bgDarkFocus
            )
        requireView().findViewById<EditText>(ViewIds.addres_interior_number_edittext)
            .setTextColor(if (!isDarkMode) colorTextNormal else colorTextDark)
        requireView().findViewById<EditText>(ViewIds.addres_interior_number_edittext).background =
            ContextCompat.getDrawable(requireContext(), if (!isDarkMode) bgNormalFocus else bgDarkFocus)
        requireView().findViewById<EditText>(ViewIds.addres_postal_code_edittext)
            .setTextColor(if (!isDarkMode) colorTextNormal else colorTextDark)
        requireView().findViewById<LinearLayout>(ViewIds.addres_postal_code_layout).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (!isDarkMode) bgNormalFocus else bgDarkFocus
            )
        requireView().findViewById<EditText>(ViewIds.edt_addres_state)
            .setTextColor(if (!isDarkMode) colorTextNormal else colorTextDark)
        requireView().findViewById<LinearLayout>(ViewIds.addres_state_layout).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (!isDarkMode) bgNormalFocus else bgDarkFocus
            )
        requireView().findViewById<EditText>(ViewIds.edt_addres_delegation)
            .setTextColor(if (!isDarkMode) colorTextNormal else colorTextDark)
        requireView().findViewById<LinearLayout>(ViewIds.addres_delegation_layout).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (!isDarkMode) bgNormalFocus else bgDarkFocus
            )
        requireView().findViewById<EditText>(ViewIds.addres_edt_ref)
            .setTextColor(if (!isDarkMode) colorTextNormal else colorTextDark)
        requireView().findViewById<LinearLayout>(ViewIds.addres_lin_ref).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (!isDarkMode) bgNormalFocus else bgDarkFocus
            )
    }
    /**
     * ThirtyInch calls this to build the screen's presenter, which gets the fragment's context.
     * The presenter field used in onViewCreated is that instance.
     */
    override fun providePresenter(): PostalCodePresenter {
        return PostalCodePresenter(requireContext())
    }

    /**
     * Only calls super and releases nothing. The loading dialog is neither dismissed nor cleared
     * here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Normaliza el texto dado, eliminando acentos y caracteres especiales.
     *
     * @param s El texto a normalizar.
     * @return El texto normalizado.
     */
    fun normalizeText(s: String): String {
        // Two-pointer trim: it moves start past leading characters at or below ' ' (spaces and
        // control characters), then moves end back past trailing ones, just like String.trim.
        var start = 0
        var end = s.length - 1
        var startFound = false
        // Example: "  ab " ends with start 2 and end 3, giving "ab". For "" or "   " the range is
        // empty, and the method returns "".
        while (start <= end) {
            val padChar = if (startFound == false) s[start] else s[end]
            if (startFound == false) {
                if (padChar.code <= ' '.code) {
                    start++
                } else {
                    startFound = true
                }
            } else {
                if (padChar.code <= ' '.code) {
                    end--
                } else {
                    break
                }
            }
        }
        // The trimmed range only decides the empty case. Normalizing below works on the untrimmed
        // s, so outer whitespace stays in the result because \s keeps it.
        if (s.subSequence(start, end + 1).toString().isEmpty()) {
            return ""
        }
        // Replaces each accented character with the letter at the same index in ascii, case kept.
        // Example: "Ñuñoa Álvarez" becomes "Ñuñoa Alvarez" (ñ is not replaced). A backtick becomes
        // a space.
        var input = s
        val original =
            "áàäéèëíìïóòöúùuüÁÀÄÉÈËÍÌÏÓÒÖÚÙÜçÇ`"
        val ascii =
            "aaaeeeiiiooouuuuAAAEEEIIIOOOUUUcC  "
        // Loops over original.length, so every index used in ascii is in range.
        for (i in 0 until original.length) {
            input =
                input.replace(original[i].toString() + "", ascii[i].toString() + "")
        }
        var output = ""
        // Keeps only ñ, Ñ, ASCII letters, digits and whitespace, and drops other characters such
        // as '.', ',' or '#'. Example: "Calle 5 #10-B." becomes "Calle 5 10" followed by the kept
        // hyphen and B, or without the hyphen, depending on the regex class.
        for (i in 0 until input.length) {
            if (input[i] == 'ñ' || input[i] == 'Ñ' || input[i].toString()
                    .matches(
                        Regex("[a-zA-Z-0-9\\s]")
                    ) || input[i] == ' '
            ) {
                output += input[i]
            } else if (input[i] == 'ü') {
                output += "u"
            } else if (input[i] == 'Ü') {
                output += "U"
            }
        }
        return output
    }

    /**
     * Dismisses any dialog still held before showing a new one, so repeated calls do not leave
     * extra dialogs behind.
     */
    override fun showLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(requireFragmentManager(), null)
    }

    /**
     * Dismisses the dialog but keeps the reference. The next showLoading dismisses it again before
     * replacing it.
     */
    override fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Expects at least one detail, because state and municipality come from entry 0. An empty list
     * would throw here.
     */
    override fun showPostalCodeDetail(detalleCP: List<LocationDetail>) {
        // The read-only field is enabled only while its text is set, then disabled again, so the
        // user cannot edit the state.
        requireView().findViewById<EditText>(ViewIds.edt_addres_state).isEnabled =
            true
        requireView().findViewById<EditText>(ViewIds.edt_addres_state).setText(detalleCP[0].stateDesc)
        requireView().findViewById<EditText>(ViewIds.edt_addres_state).isEnabled =
            false
        requireView().findViewById<EditText>(ViewIds.edt_addres_delegation).isEnabled =
            true
        requireView().findViewById<EditText>(ViewIds.edt_addres_delegation).setText(detalleCP[0].cityDesc)
        requireView().findViewById<EditText>(ViewIds.edt_addres_delegation).isEnabled =
            false
        // Rebuilds the suburb list: index 0 is the "Selecciona" placeholder, then one entry per
        // detail in order. Example: 3 details give 4 entries, and spinner positions 1 to 3 match
        // details 0 to 2.
        colonias.clear()
        colonias.add(0, "Selecciona")
        var propiedadIndex = 1
        for (propiedad in detalleCP) {
            colonias.add(propiedadIndex++, propiedad.neighborhoodDesc)
        }

        val spinnerCP = requireView().findViewById<Spinner>(ViewIds.spn_suburb)
        // A new adapter is set on each response, so older suburbs do not carry over when the
        // postal code changes.
        spinnerCP.adapter =
            ColoniaAdapter(requireActivity().applicationContext, colonias)
    }

    /**
     * Unlocks the postal-code field, including one locked because it came from a map point.
     */
    override fun enablePostalCodeInput() {
        (requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).isEnabled = true
    }

    /**
     * Sends whatever the postal-code field holds now, with the same 1L and true arguments as the
     * first request in onViewCreated.
     */
    override fun requestColonias() {
        presenter.requestPostalCode(
            (requireView().findViewById<View>(ViewIds.addres_postal_code_edittext) as EditText).text.toString(),
            1L,
            true
        )
    }
}
