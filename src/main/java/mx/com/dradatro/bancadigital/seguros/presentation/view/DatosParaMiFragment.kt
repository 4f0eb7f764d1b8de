/*
 * Collects the insured person's personal, address and contact data for an insurance form shown
 * inside a parent fragment, whose view holds the continue and back buttons and the scroll view.
 * Setup configures filters and input types on each field. The client response stored in
 * progresoSeguros then decides which fields appear: a field is shown only when that value is
 * empty. A postal code catalog fills state, delegation, colonia and country. On continue, three
 * validators mark errors on the fields. Then either the visible values are copied into
 * datosClienteRequest and success is reported, or the parent scroll view scrolls to the first
 * invalid row.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.view

import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.offers.ClientDataRequest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import mx.com.dradatro.bancadigital.seguros.util.BAZFieldFormView
import mx.com.dradatro.bancadigital.seguros.util.BAZSectionView
import mx.com.dradatro.bancadigital.seguros.util.InputFilters
import mx.com.dradatro.bancadigital.seguros.util.datosAseguradoViewDelegate
import mx.com.dradatro.bancadigital.seguros.util.datosClienteRequestDelegate
import mx.com.dradatro.bancadigital.seguros.util.datosClienteResponseDelegate
import mx.com.dradatro.bancadigital.seguros.util.getDrawable
import mx.com.dradatro.bancadigital.seguros.util.ocupacionesDelegate
import mx.com.dradatro.bancadigital.seguros.util.seguroNameDelegate
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Everything is looked up by id on each call instead of being cached, so every method needs a live
 * view. Calling any of them before onViewCreated or after the view is destroyed makes requireView
 * throw IllegalStateException.
 */
class DatosParaMiFragment : Fragment(R.layout.fragment_datos_para_mi) {

    companion object {
        /**
         * Computed once per process and returned by getClassName without needing an instance.
         */
        private val className = DatosParaMiFragment::class.java.canonicalName
        fun getClassName() = className
    }

    /**
     * Collaborators and shared models come from property delegates; because datosClienteResponse
     * is declared var, its delegate must also provide setValue.
     */
    private val datosAseguradoView: SegurosView by datosAseguradoViewDelegate()
    private var datosClienteResponse: DatosClienteResponse? by datosClienteResponseDelegate()
    private val datosClienteRequest: ClientDataRequest by datosClienteRequestDelegate()
    private val ocupaciones: List<ClsItemsAdapter> by ocupacionesDelegate()
    private val seguroName: String? by seguroNameDelegate()

    /**
     * Last catalog passed to bindCatalogResponse. It is null until then, so the first
     * onViewCreated binds visibility and email but fills no postal fields.
     */
    private var catalogResponse: PostalCodeResponse? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title, continue and back controls live in the parent fragment's view. This fragment
        // must therefore be a child fragment whose parent view already exists, or
        // requireParentFragment/requireView throw.
        requireParentFragment().requireView().apply {

            findViewById<Button>(ViewIds.btnContinue).setOnClickListener { validateAndSubmit() }
            // For a child fragment parentFragmentManager is the parent's child manager, so this
            // pops that manager's back stack.
            findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { parentFragmentManager.popBackStack() }
            findViewById<TextView>(ViewIds.tvSubtitle).text = getString(R.string.txt_accounts)
            // Exact string comparison: any other name, including null, gets label_insured.
            if (seguroName != "Plan Mujer") {
                findViewById<TextView>(ViewIds.tvQuienEsAsegurado).text = getString(R.string.label_insured)
            } else {
                findViewById<TextView>(ViewIds.tvQuienEsAsegurado).text = getString(R.string.label_insured_woman)
            }

        }

        requireView().apply {

            // Name and surname fields take letters only, with word capitalisation and no
            // suggestions.
            findViewById<BAZFieldFormView>(ViewIds.ffvNombre).apply {
                addFilter(InputFilters.lettersOnlyFilter)
                inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_CLASS_TEXT
            }
            findViewById<BAZFieldFormView>(ViewIds.ffvApellidoPaterno).apply {
                addFilter(InputFilters.lettersOnlyFilter)
                inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_CLASS_TEXT
            }
            findViewById<BAZFieldFormView>(ViewIds.ffvApellidoMaterno).apply {
                addFilter(InputFilters.lettersOnlyFilter)
                inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_CLASS_TEXT
            }
            // The "-1" key marks the placeholder entry; validatePersonalFields treats a selected
            // "-1" as missing, and saveFormToModel stores "M" or "H".
            findViewById<BAZFieldFormView>(ViewIds.ffvGenero).setArrayList(
                listOf(
                    ClsItemsAdapter().withKey("-1").withLabel(getString(R.string.label_select)),
                    ClsItemsAdapter().withKey("M").withLabel("Femenino"),
                    ClsItemsAdapter().withKey("H").withLabel("Masculino")
                )
            )
            // Country, state and delegation are disabled for typing because fillPostalCatalog
            // writes them from the catalog.
            findViewById<BAZFieldFormView>(ViewIds.ffvPais).isEnabled = false
            // The field itself is disabled, so the date is meant to be entered through the left
            // calendar icon, which opens showBirthDatePicker.
            findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento).apply {
                leftDrawable = getDrawable(R.drawable.ic_green_calendar)
                isEnabled = false
                setOnLeftIconClickListener { showBirthDatePicker() }
            }
            // Alphanumeric filter then AllCaps, so letters are upper-cased as typed; validation
            // later requires 13 characters for RFC and 18 for CURP.
            findViewById<BAZFieldFormView>(ViewIds.ffvRFC).apply {
                addFilter(InputFilters.alphanumericFilter)
                addFilter(InputFilter.AllCaps())
            }
            findViewById<BAZFieldFormView>(ViewIds.ffvCURP).apply {
                addFilter(InputFilters.alphanumericFilter)
                addFilter(InputFilter.AllCaps())
            }
            findViewById<BAZFieldFormView>(ViewIds.ffvCalle).apply {
                addFilter(InputFilters.alphanumericPunctuationFilter)
                inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_CLASS_TEXT
            }
            findViewById<BAZFieldFormView>(ViewIds.ffvNumeroExterior).apply {
                addFilter(InputFilters.alphanumericPunctuationFilter)
                inputType = InputType.TYPE_CLASS_TEXT
            }
            findViewById<BAZFieldFormView>(ViewIds.ffvNumeroInterior).apply {
                addFilter(InputFilters.alphanumericPunctuationFilter)
                inputType = InputType.TYPE_CLASS_TEXT
            }
            findViewById<BAZFieldFormView>(ViewIds.ffvEstado).isEnabled = false
            findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion).isEnabled = false
            // The listener runs on each change but forwards the text only when it is exactly five
            // characters. For example, typing the last digit of "06310" forwards "06310"; four or
            // six characters are not forwarded.
            findViewById<BAZFieldFormView>(ViewIds.ffvCodigoPostal).apply {
                addFilter(InputFilters.digitsOnlyFilter)
                addOnTextChangedListener {
                    if (it.length == 5) {
                        datosAseguradoView.showMessage(it)
                    }
                }
            }
            // Phone field is digits only; validateContactFields later requires exactly ten
            // characters.
            findViewById<BAZFieldFormView>(ViewIds.ffvTelefono).apply {
                inputType = InputType.TYPE_CLASS_PHONE
                addFilter(InputFilters.digitsOnlyFilter)
                inputType = InputType.TYPE_CLASS_PHONE
            }
            findViewById<BAZFieldFormView>(ViewIds.ffvCorreo)
                .inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

            // Without a client response only the empty state is requested and visibility is left
            // as laid out. Either way the occupation list is populated afterwards.
            if (datosClienteResponse == null) {
                datosAseguradoView.showEmptyState()
            } else {
                bindCatalogResponse(catalogResponse)
            }
            populateSelectOptions()

        }
    }

    /**
     * Fills the postal fields from a freshly loaded catalog. It neither stores it in
     * catalogResponse nor recomputes visibility, so only fields already visible are written.
     */
    fun onPostalCodeCatalogLoaded(catalogPostalCodeResponse: PostalCodeResponse) {
        fillPostalCatalog(catalogPostalCodeResponse)
    }

    /**
     * The items.isEmpty guard keeps repeated calls from appending the placeholder and ocupaciones
     * a second time; the "-1" placeholder always comes first.
     */
    fun populateSelectOptions() {
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvOcupacion).apply {
            if (items.isEmpty()) setArrayList(
                listOf(ClsItemsAdapter().withKey("-1").withLabel("Selecciona una")) + ocupaciones
            )
        }
    }

    /**
     * Order matters. The catalog is stored first, visibility is computed next, and only then are
     * the postal fields filled, because fillPostalCatalog writes only to fields that are visible
     * at that moment.
     */
    fun bindCatalogResponse(catalogResponse: PostalCodeResponse?) {
        this.catalogResponse = catalogResponse
        updatePersonalVisibility()
        updateAddressVisibility()
        fillPostalCatalog(catalogResponse)
        updatePhoneVisibility()
        fillEmail()
    }

    /**
     * Resets visible derived address fields. Emptying the colonia list matters because
     * fillPostalCatalog only rebuilds the options when the list is empty.
     */
    fun clearDependentFields() {
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).apply {
            if (isVisible) text = ""
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion).apply {
            if (isVisible) text = ""
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia).apply {
            if (isVisible) setArrayList(emptyList())
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais).apply {
            if (isVisible) text = ""
        }
    }

    /**
     * Each personal field is shown only when its stored value is empty. For example, a stored name
     * "Ana" hides ffvNombre and an empty curp shows ffvCURP. With no progress record nothing
     * changes.
     */
    private fun updatePersonalVisibility() {
        datosClienteResponse?.progress?.progresoSeguros?.let {
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNombre).apply {
                visibility = if (it.name.isEmpty()) View.VISIBLE else View.GONE
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoPaterno).apply {
                visibility = if (it.paternalSurname.isEmpty()) View.VISIBLE else View.GONE
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoMaterno).apply {
                visibility = if (it.maternalSurname.isEmpty()) View.VISIBLE else View.GONE
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvGenero).apply {
                visibility = if (it.gender.isEmpty()) View.VISIBLE else View.GONE
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento).apply {
                visibility = if (it.birthDate.isEmpty()) View.VISIBLE else View.GONE
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvRFC).apply {
                visibility = if (it.taxId.isEmpty()) View.VISIBLE else View.GONE
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCURP).apply {
                visibility = if (it.curp.isEmpty()) View.VISIBLE else View.GONE
            }

            // The section header is shown when at least one listed field is currently VISIBLE and
            // hidden when all of them are not. It reads each field's visibility as it stands at
            // this moment.
            requireView().findViewById<BAZSectionView>(ViewIds.svInfomacionRequerida).apply {
                visibility = if (
                    sequenceOf(
                        ViewIds.ffvNombre,
                        ViewIds.ffvApellidoPaterno,
                        ViewIds.ffvApellidoMaterno,
                        ViewIds.ffvGenero,
                        ViewIds.ffvFechaNacimiento,
                        ViewIds.ffvRFC,
                        ViewIds.ffvCURP,
                        ViewIds.ffvCorreo,
                        ViewIds.ffvCalle,
                        ViewIds.ffvCodigoPostal,
                        ViewIds.ffvEstado,
                        ViewIds.ffvDelegacion,
                        ViewIds.ffvColonia,
                        ViewIds.ffvPais,
                    )
                        .map { requireView().findViewById<View>(it).visibility }
                        .any { it == View.VISIBLE }
                ) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Public so callers can recompute address visibility without a full bind; it does nothing when
     * the response, progress, progresoSeguros or address is null.
     */
    fun updateAddressVisibility() {
        datosClienteResponse?.progress?.progresoSeguros?.address?.let {
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCalle).visibility =
                if (it.street.isEmpty()) View.VISIBLE else View.GONE

            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumeroExterior).visibility =
                if (it.exteriorNumber.isEmpty()) View.VISIBLE else View.GONE

            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCodigoPostal).visibility =
                if (it.postalCode.isEmpty()) View.VISIBLE else View.GONE

            // When the postal code must be entered, all four derived fields are shown regardless
            // of stored values, since they will be filled from that code's catalog. Otherwise each
            // is shown only when its own stored value is empty. Colonia is nullable, hence
            // isNullOrEmpty.
            if (requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCodigoPostal).isVisible) {
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).visibility =
                    View.VISIBLE
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion)
                    .visibility = View.VISIBLE
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia)
                    .visibility = View.VISIBLE
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais)
                    .visibility = View.VISIBLE
            } else {
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado)
                    .visibility = if (it.state.isEmpty()) View.VISIBLE else View.GONE
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion)
                    .visibility = if (it.delegation.isEmpty()) View.VISIBLE else View.GONE
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia)
                    .visibility = if (it.colonia.isNullOrEmpty()) View.VISIBLE else View.GONE
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais)
                    .visibility = if (it.country.isEmpty()) View.VISIBLE else View.GONE
            }

            // Row containers are hidden only when both their fields are hidden.
            // ffvNumeroInterior's visibility is not set in this method, so it keeps whatever it
            // had before.
            requireView().findViewById<LinearLayout>(ViewIds.llNumeroExteriorInterior).visibility =
                if (
                    requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumeroExterior).isVisible ||
                    requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumeroInterior).isVisible
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Same rule for the postal code and state row: the row stays visible while either
            // field is visible.
            requireView().findViewById<LinearLayout>(ViewIds.llCodigoPostalEstado).visibility =
                if (
                    requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCodigoPostal).isVisible ||
                    requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).isVisible
                ) View.VISIBLE else View.GONE
        }
    }

    /**
     * Phone is shown only when the stored phone is empty; a null progress chain leaves it as laid
     * out.
     */
    private fun updatePhoneVisibility() {
        datosClienteResponse?.progress?.progresoSeguros?.let {
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvTelefono).apply {
                visibility = if (it.phone.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Email is written whenever a response exists, using "" when the chain is null, and its
     * visibility is never changed here.
     */
    private fun fillEmail() {
        datosClienteResponse?.let {
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCorreo).apply {
                text = it.progress?.progresoSeguros?.email ?: ""
            }
        }
    }

    /**
     * A null catalog is ignored. State, delegation and country come from the first detalleCP
     * entry, and an empty list yields "". Colonia options are built from every entry, after a "-1"
     * placeholder, and only when the list is still empty.
     */
    fun fillPostalCatalog(catalogPostalCodeResponse: PostalCodeResponse?) {
        if (catalogPostalCodeResponse == null) return
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).apply {
            if (isVisible) text = catalogPostalCodeResponse.detalleCP.firstOrNull()?.descEdo ?: ""
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion).apply {
            if (isVisible) text = catalogPostalCodeResponse.detalleCP.firstOrNull()?.descPoblacion ?: ""
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia).apply {
            if (isVisible && items.isEmpty()) {
                setArrayList(
                    listOf(ClsItemsAdapter().withKey("-1").withLabel("Selecciona una")) +
                        catalogPostalCodeResponse.detalleCP.map {
                            // Colonia options get a label and no key; saveFormToModel stores the
                            // selected label.
                            ClsItemsAdapter().withLabel(it.descColonia)
                        }
                )
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais).apply {
            if (isVisible) {
                text = catalogPostalCodeResponse.detalleCP.firstOrNull()?.descPais ?: ""
            }
        }
    }

    /**
     * SimpleDateFormat is created without an explicit locale, so the lint warning is suppressed.
     * The picker opens on today's date.
     */
    @SuppressLint("SimpleDateFormat")
    private fun showBirthDatePicker() {
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                calendar.set(year, month, day)
                // The picker's month is zero-based, as Calendar.set expects. Choosing 5 March 1990
                // gives "05/03/1990", which saveFormToModel later turns into "05-03-1990".
                val formatted = SimpleDateFormat("dd/MM/yyyy").format(calendar.time)
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento).text = formatted
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun validateAndSubmit() {
        // All three validators run before the check instead of inside one && chain, so every group
        // marks its errors in a single tap.
        val personalFieldsValid = validatePersonalFields()
        val addressFieldsValid = validateAddressFields()
        val contactFieldsValid = validateContactFields()

        if (personalFieldsValid && addressFieldsValid && contactFieldsValid) {
            saveFormToModel()
            datosAseguradoView.showSuccess()
        } else {
            findFirstInvalidView()?.let { invalidView ->
                view?.post {
                    val scrollView = requireParentFragment().requireView().findViewById<NestedScrollView>(ViewIds.scrollView)
                    val container = requireParentFragment().requireView().findViewById<FrameLayout>(ViewIds.llFieldsFormContainer)
                    val invalidY = container.top + invalidView.top

                    scrollView.smoothScrollTo(0, invalidY)
                }
            }
        }
    }

    /**
     * Empty or placeholder values get a message, and RFC and CURP also get a length message. The
     * boolean comes from isErrorShown on the fields, not from these checks, so it also reflects
     * any error still showing on a field this method does not check.
     */
    private fun validatePersonalFields(): Boolean {
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNombre).apply {
            if (isVisible && text.trim().isEmpty()) {
                showError(getString(R.string.label_name))
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoPaterno).apply {
            if (isVisible && text.trim().isEmpty()) {
                showError(getString(R.string.label_last_name))
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvGenero).apply {
            if (isVisible && selectedItem?.key == "-1") {
                showError(getString(R.string.label_select_gender))
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento).apply {
            if (isVisible && text.trim().isEmpty()) {
                showError(getString(R.string.label_date_birth))
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvRFC).apply {
            if (isVisible && text.trim().isEmpty()) {
                showError(getString(R.string.label_rfc))
            }
            // A value of only spaces passes both conditions: trimmed it is empty and untrimmed it
            // is not. Both showError calls then run in order, the length message second.
            if (isVisible && text.isNotEmpty() && text.trim().length != 13) {
                showError(getString(R.string.error_rfc))
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCURP).apply {
            // The required check uses the untrimmed text, so "  " skips it and fails only the
            // length check, since 0 is not 18.
            if (isVisible && text.isEmpty()) {
                showError(getString(R.string.label_curp))
            }
            if (isVisible && text.isNotEmpty() && text.trim().length != 18) {
                showError(getString(R.string.error_curp))
            }
        }

        return !(
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNombre).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoPaterno).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoMaterno).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvGenero).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvRFC).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCURP).isErrorShown()
            )
    }

    /**
     * Address checks use the same pattern; state, delegation and country compare the untrimmed
     * text, since they are filled from the catalog.
     */
    private fun validateAddressFields(): Boolean {
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCalle).apply {
            if (isVisible && text.trim().isEmpty()) {
                showError(getString(R.string.label_street))
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumeroExterior).apply {
            if (isVisible && text.trim().isEmpty()) {
                showError(getString(R.string.label_num_exterior))
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCodigoPostal).apply {
            // Length is checked before emptiness, so "0631" gets error_cp and "" gets label_cp.
            if (isVisible && text.trim().isNotEmpty() && text.trim().length != 5) {
                showError(getString(R.string.error_cp))
            }
            if (isVisible && text.trim().isEmpty()) {
                showError(getString(R.string.label_cp))
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).apply {
            if (isVisible && text.isEmpty()) {
                showError(getString(R.string.label_condition))
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion).apply {
            if (isVisible && text.isEmpty()) {
                showError(getString(R.string.label_delegation))
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia).apply {
            // Only the "-1" placeholder counts as missing; with no selected item no error is set.
            if (isVisible && selectedItem?.key == "-1") {
                showError(getString(R.string.label_suburb))
            }
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais).apply {
            if (isVisible && text.isEmpty()) {
                showError(getString(R.string.label_country_birth))
            }
        }

        return !(
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCalle).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumeroExterior).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCodigoPostal).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais).isErrorShown()
            )
    }

    private fun validateContactFields(): Boolean {
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvTelefono).apply {
            if (isVisible && text.trim().isEmpty()) {
                showError(getString(R.string.label_telephone_number))
            }
            if (isVisible && text.isNotEmpty() && text.trim().length != 10) {
                showError(getString(R.string.error_telephone_number))
            }
        }

        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCorreo).apply {
            if (isVisible && text.trim().isEmpty()) {
                showError(getString(R.string.label_mail))
            }
            if (
                isVisible &&
                text.isNotEmpty() &&
                !Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
            ) {
                showError(getString(R.string.error_mail))
            }
        }

        return !(
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvTelefono).isErrorShown() ||
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCorreo).isErrorShown()
            )
    }

    /**
     * Copies only visible fields into the request's progresoSeguros, so values for hidden fields
     * stay as they were in the request. Email is the exception and is copied without a visibility
     * check. If muestraProgreso or progresoSeguros is null nothing is saved, yet showSuccess is
     * still called.
     */
    private fun saveFormToModel() {
        datosClienteRequest.muestraProgreso?.progresoSeguros?.let {
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNombre).apply {
                if (isVisible) it.name = text
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoMaterno).apply {
                if (isVisible) it.maternalSurname = text
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoPaterno).apply {
                if (isVisible) it.paternalSurname = text
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvGenero).apply {
                // Stores the option key ("M" or "H"), or "" when nothing is selected.
                if (isVisible) it.gender = selectedItem?.key ?: ""
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento).apply {
                if (isVisible) it.birthDate = text.replace("/", "-")
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvRFC).apply {
                if (isVisible) it.taxId = text
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCURP).apply {
                if (isVisible) it.curp = text
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCorreo)
                .apply { it.email = text }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvTelefono)
                .apply { if (isVisible) it.phone = text }

            // Address values are written only when the request already has an address object; none
            // is created here.
            datosClienteRequest.muestraProgreso?.progresoSeguros?.address?.let {
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCalle).apply {
                    if (isVisible) it.street = text
                }
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumeroInterior).apply {
                    if (isVisible) it.interiorNumber = text
                }
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumeroExterior).apply {
                    if (isVisible) it.exteriorNumber = text
                }
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia).apply {
                    // The colonia label is stored, because catalog options carry no key.
                    if (isVisible) it.colonia = selectedItem?.label ?: ""
                }
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCodigoPostal).apply {
                    if (isVisible) it.postalCode = text
                }
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion).apply {
                    if (isVisible) it.delegation = text
                }
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).apply {
                    if (isVisible) it.state = text
                }
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais).apply {
                    if (isVisible) it.country = text
                }
            }
        }
    }

    /**
     * Walks the direct children of the form container in layout order and skips section headers.
     * It returns a field that is visible and showing an error, or the whole row that holds one, so
     * the scroll lands on the row. The first child of any other type ends the search with null.
     */
    private fun findFirstInvalidView(): View? {
        val container =
            requireView().findViewById<LinearLayout>(ViewIds.llFieldsFormParaMiContainer)

        for (child in container.children) {
            when (child) {
                is BAZSectionView -> continue

                is BAZFieldFormView -> {
                    if (child.isInvalidVisibleField()) {
                        return child
                    }
                }

                is LinearLayout -> {
                    val hasInvalidField = child.children.any { grandChild ->
                        grandChild.isInvalidVisibleField()
                    }

                    if (hasInvalidField) {
                        return child
                    }
                }

                // Any other kind of child ends the search
                else -> return null
            }
        }

        return null
    }

    /**
     * Counts only BAZFieldFormView instances whose own visibility is VISIBLE and whose error is
     * showing; the visibility of parent views is not considered.
     */
    private fun View.isInvalidVisibleField(): Boolean {
        return this is BAZFieldFormView &&
            visibility == View.VISIBLE &&
            isErrorShown()
    }
}
