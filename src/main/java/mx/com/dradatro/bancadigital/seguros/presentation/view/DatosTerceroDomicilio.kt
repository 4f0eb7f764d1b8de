/*
 * Collects and validates a third party's address and contact data for the insurance offer named by
 * seguroName. On view creation it wires the continue button, back arrow and titles in the parent
 * fragment's view, sets up the inputs and pre-fills them from the matching progresoTerceraPersona
 * entry of the response. A five-character postal code is passed to datosAseguradoView.showMessage,
 * and a PostalCodeResponse given to updateCatalogPostalCode fills estado, delegacion, colonia and
 * pais. On continue, valid data is written into the matching entry of the request before
 * datosAseguradoView.showSuccess; otherwise the parent's scroll view moves to the first invalid
 * field.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.view

import ObmeVia.offers.ClientDataRequest as DatosClienteRequest
import ObmeVia.postalcode.PostalCodeResponse
import androidx.core.view.children
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.seguros.data.model.response.Address2
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import mx.com.dradatro.bancadigital.seguros.util.BAZFieldFormView
import mx.com.dradatro.bancadigital.seguros.util.BAZSectionView
import mx.com.dradatro.bancadigital.seguros.util.InputFilters
import mx.com.dradatro.bancadigital.seguros.util.datosAseguradoViewDelegate
import mx.com.dradatro.bancadigital.seguros.util.datosClienteRequestDelegate
import mx.com.dradatro.bancadigital.seguros.util.datosClienteResponseDelegate
import mx.com.dradatro.bancadigital.seguros.util.stringArgument
import mx.com.dradatro.bazdigitalmovil.R

class DatosTerceroDomicilio : Fragment(R.layout.fragment_datos_tercero_domicilio) {

    /**
     * Stays null until updateCatalogPostalCode stores a response, so a fill before that leaves the
     * catalog-driven fields as fillAddressFields set them.
     */
    private var catalogPostalCodeResponse: PostalCodeResponse? = null

    private val seguroName: String? by stringArgument()
    private val datosAseguradoView: DatosAseguradoView by datosAseguradoViewDelegate()
    private val datosClienteResponse: DatosClienteResponse? by datosClienteResponseDelegate()
    private val datosClienteRequest: DatosClienteRequest by datosClienteRequestDelegate()

    /**
     * Recomputed on each access: the address of the first response progress entry whose offerName
     * equals seguroName, or null when the response, progress, a matching entry or its address is
     * missing.
     */
    private val domicilioForSeguro: Address2? get() {
        return datosClienteResponse?.progress?.progresoTerceraPersona
            ?.find { it.offerName == seguroName }
            ?.address
    }

    // Stops at the first child that is neither a section, a field nor a row of fields
    private fun findFirstInvalidField(): View? {
        val fieldsContainer = requireView().findViewById<LinearLayout>(ViewIds.llFieldsFormTerceroDomicilio)
        // Children are visited in layout order, so the first error from the top wins; for a row,
        // the row itself is returned, and its top is what validateAndContinue scrolls to.
        for (child in fieldsContainer.children) {
            when (child) {
                is BAZSectionView -> continue
                is BAZFieldFormView -> {
                    if (isFieldInError(child)) return child
                }
                is LinearLayout -> {
                    // A row counts as invalid if any of its children is, e.g. a row holding two
                    // fields where only the second shows an error.
                    val hasErrorChild = child.children.any { isFieldInError(it) }
                    if (hasErrorChild) return child
                }
                else -> return null
            }
        }
        return null
    }

    private fun isFieldInError(view: View): Boolean {
        // Hidden fields never count, even when their error flag is still set, and views that are
        // not BAZFieldFormView never count.
        return view is BAZFieldFormView && view.visibility == View.VISIBLE && view.isErrorShown
    }

    /**
     * Order matters: the address values are written first, then the catalog overwrites estado,
     * delegacion and pais and rebuilds the colonia items, then email and phone are filled.
     */
    private fun fillAllFields() {
        fillAddressFields()
        fillPostalCodeCatalog()
        fillPersonNameFields()
    }

    private fun fillPostalCodeCatalog() {
        // Does nothing until updateCatalogPostalCode has stored a response; estado, delegacion and
        // pais are taken from the first detalleCP entry, and left empty when there is none.
        catalogPostalCodeResponse?.let { postalCodeResponse ->
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).text =
                postalCodeResponse.detalleCP.firstOrNull()?.descEdo ?: ""
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion).text =
                postalCodeResponse.detalleCP.firstOrNull()?.descPoblacion ?: ""
            // The item list is rebuilt as a placeholder with key "-1" followed by one item per
            // detalleCP entry, so index 0 is always the placeholder that validateAddressFields
            // rejects.
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia).let { ddlSuburb ->
                ddlSuburb.setArrayList(listOf(
                    ClsItemsAdapter().withKey("-1").withLabel("Selecciona una")
                ) + postalCodeResponse.detalleCP.map { itemSuburb ->
                    ClsItemsAdapter().withLabel(itemSuburb.descColonia)
                })
                // Labels are compared after commons-lang stripAccents, so a stored colonia
                // "Alamos" selects the item "Álamos"; with no match indexOfFirst yields -1, which
                // goes to selectItem unchanged.
                val coloniaSeguro = ddlSuburb.items.indexOfFirst {
                    org.apache.commons.lang3.StringUtils.stripAccents(it.label) ==
                        org.apache.commons.lang3.StringUtils.stripAccents(domicilioForSeguro?.colonia)
                }
                ddlSuburb.selectItem(coloniaSeguro)
            }
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais).text =
                postalCodeResponse.detalleCP.firstOrNull()?.descPais ?: ""
        }
    }

    private fun fillPersonNameFields() {
        // Uses the same seguroName lookup as domicilioForSeguro, but fills only the email and
        // phone fields.
        datosClienteResponse?.progress?.progresoTerceraPersona
            ?.find { it.offerName == seguroName }?.let { person ->
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCorreo).text = person.email
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvTelefono).text = person.phone
            }
    }

    private fun fillAddressFields() {
        // Runs only when a stored address exists; estado, colonia and pais go through orEmpty,
        // while the other properties are assigned as they are.
        domicilioForSeguro?.run {
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCalle).text = street
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumExterior).text = numExterior
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumInterior).text = numInterior
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCodigoPostal).text = cp
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).text = estado.orEmpty()
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion).text = delegacion
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia).text = colonia.orEmpty()
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais).text = pais.orEmpty()
        }
    }

    private fun validateContactFields(): Boolean {
        val telephoneField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvTelefono)
        val emailField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCorreo)
        // Checks only add errors; whitespace-only text hits both branches, since it is empty after
        // trim but not before, and trimmed length 0 is not 10.
        telephoneField.run {
            if (text.trim().isEmpty()) showError(getString(R.string.label_telephone_number_third))
            if (text.isNotEmpty()) {
                // Exactly ten characters after trimming are required, so nine digits raise
                // error_telephone_number.
                if (text.trim().length != 10) {
                    showError(getString(R.string.error_telephone_number))
                }
            }
        }
        emailField.run {
            if (text.trim().isEmpty()) showError(getString(R.string.label_email_third))
            if (text.isNotEmpty()) {
                // The trimmed text must match Android's Patterns.EMAIL_ADDRESS; the empty-field
                // message and the format message are separate strings.
                if (!Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()) {
                    showError(getString(R.string.error_mail))
                }
            }
        }
        // The result is read from each field's isErrorShown after the checks, so it reflects
        // whatever error state the field holds.
        val isValid = !telephoneField.isErrorShown && !emailField.isErrorShown
        return isValid
    }

    private fun validateAndContinue() {
        // Both validations run before the test, so every invalid field gets its error in one pass
        // instead of stopping at the address block.
        val isAddressValid = validateAddressFields()
        val isContactValid = validateContactFields()
        if (isAddressValid && isContactValid) {
            saveFormData()
            datosAseguradoView.showSuccess()
        } else {
            findFirstInvalidField()?.let { firstInvalid ->
                view?.post {
                    requireParentFragment().requireView().findViewById<NestedScrollView>(ViewIds.nestedScrollView)
                        .smoothScrollTo(
                            0, requireParentFragment().requireView().findViewById<FrameLayout>(
                                ViewIds.llFieldsFormContainer
                            ).top + firstInvalid.top
                        )
                }
            }
        }
    }
    /**
     * Requires street, exterior number, a five-character postal code, estado, delegacion and a
     * colonia other than the placeholder; the interior number and pais are not checked.
     */
    private fun validateAddressFields(): Boolean {
        val streetField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCalle)
        val numExteriorField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumExterior)
        val cpField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCodigoPostal)
        val estadoField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado)
        val delegacionField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion)
        val coloniaField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia)
        streetField.run {
            if (text.trim().isEmpty()) showError(getString(R.string.label_street_third))
        }

        numExteriorField.run {
            if (text.trim().isEmpty()) showError(getString(R.string.label_num_exterior_third))
        }

        cpField.run {
            if (text.trim().isEmpty()) showError(getString(R.string.label_cp_third))
            if (text.trim().isNotEmpty()) {
                if (text.trim().length != 5) {
                    showError(getString(R.string.error_cp_third))
                }
            }
        }

        // Estado and delegacion are tested without trimming, since the user cannot edit them after
        // onViewCreated disables them.
        estadoField.run {
            if (text.isEmpty()) showError(getString(R.string.label_country_third))
        }

        delegacionField.run {
            if (text.isEmpty()) showError(getString(R.string.label_delegation_third))
        }

        coloniaField.run {
            // Only the placeholder key fails here, so a null selectedItem does not raise an error.
            if (selectedItem?.key == "-1") showError(getString(R.string.label_suburb_third))
        }

        return !streetField.isErrorShown && !numExteriorField.isErrorShown &&
                !cpField.isErrorShown && !estadoField.isErrorShown &&
                !delegacionField.isErrorShown && !coloniaField.isErrorShown
    }

    fun saveFormData() {
        // Writes nothing unless the request's progress holds an entry for seguroName; that entry
        // is changed in place, and nombreOferta is set on the request.
        datosClienteRequest.muestraProgreso?.progresoTerceraPersona?.find { it.offerName == seguroName }
            ?.let { person ->
                with(datosClienteRequest) {
                    nombreOferta = seguroName
                    (person.address ?: Address2().also { person.address = it })
                        .apply {
                            this.street = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCalle).text
                            this.numInterior = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumInterior).text
                            this.numExterior = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumExterior).text
                            // Stores the selected item's label, not its key, or an empty string
                            // when nothing is selected.
                            this.colonia = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia).selectedItem?.label ?: ""
                            this.cp = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCodigoPostal).text
                            this.delegacion = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion).text
                            this.estado = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).text
                            this.pais = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais).text
                        }
                    person.email =  requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCorreo).text
                    // The phone is copied only while its field is visible, whereas the email is
                    // always overwritten.
                    if (requireView().findViewById<BAZFieldFormView>(ViewIds.ffvTelefono).visibility == View.VISIBLE) {
                        person.phone = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvTelefono).text
                    }
                }
            }
    }

    /**
     * Needs the view to exist, because fillPostalCodeCatalog calls requireView; the stored
     * response is also reused by any later fill.
     */
    fun updateCatalogPostalCode(catalogPostalCodeResponse: PostalCodeResponse) {
        this.catalogPostalCodeResponse = catalogPostalCodeResponse
        fillPostalCodeCatalog()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The continue and back controls live in the parent fragment's view, so this fragment must
        // be hosted as a child of a fragment whose layout has these ids.
        requireParentFragment().requireView().findViewById<Button>(ViewIds.btnContinuar).setOnClickListener { validateAndContinue() }
        requireParentFragment().requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
        // Only an exact "Plan Mujer" selects the woman-specific texts; any other name, including
        // null, takes the first branch.
        if (seguroName != "Plan Mujer") {
            requireParentFragment().requireView().findViewById<TextView>(ViewIds.tvSubtitle).text =
                getString(R.string.label_insured)
            requireParentFragment().requireView().findViewById<TextView>(ViewIds.tvQuienEsAsegurado).text =
                getString(R.string.txt_address)
        } else {
            requireParentFragment().requireView().findViewById<TextView>(ViewIds.tvSubtitle).text =
                getString(R.string.label_insured_woman)
            requireParentFragment().requireView().findViewById<TextView>(ViewIds.tvQuienEsAsegurado).text =
                getString(R.string.txt_adrress_woman)
        }
        // Shows the name of the request's matching entry followed by "***", or an empty string
        // when there is no entry or name.
        requireParentFragment().requireView().findViewById<TextView>(ViewIds.tvSubtitleDescription).text =
            datosClienteRequest.muestraProgreso?.progresoTerceraPersona?.find { it.offerName == seguroName }?.name
                ?.let { it + "***" }.orEmpty()

        // Registered with viewLifecycleOwner, so it is removed with the view; the system back
        // button then pops the activity's back stack, as ivBack does.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.supportFragmentManager?.popBackStack()
            }
        })

        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCalle).run {
            addFilter(InputFilters.alphanumericPunctuationFilter)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumExterior).run {
            addFilter(InputFilters.alphanumericPunctuationFilter)
            inputType = InputType.TYPE_CLASS_TEXT
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNumInterior).run {
            addFilter(InputFilters.alphanumericPunctuationFilter)
            inputType = InputType.TYPE_CLASS_TEXT
        }
        // Estado, delegacion and pais are disabled because their values come from the postal code
        // catalog.
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).run {
            isEnabled = false
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion).run {
            isEnabled = false
        }


        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais).run {
            isEnabled = false
        }
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCodigoPostal).run {
            inputType = InputType.TYPE_CLASS_PHONE
            addFilter(InputFilters.digitsOnlyFilter)
            // Fires on each change whose text is exactly five characters long and passes that text
            // to showMessage.
            addOnTextChangedListener{
                if (it.length == 5) {
                    datosAseguradoView.showMessage(it)
                }
            }
        }
        // Phone keypad plus a digits-only filter, which the ten-character check in
        // validateContactFields relies on.
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvTelefono).run {
            inputType = InputType.TYPE_CLASS_PHONE
            addFilter(InputFilters.digitsOnlyFilter)
            inputType = InputType.TYPE_CLASS_PHONE
        }

        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCorreo).run {
            inputType =
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        }
        // Pre-fill runs last, once the input types, filters and postal code listener are in place.
        fillAllFields()
    }
    /**
     * Resets the four fields that fillPostalCodeCatalog fills, skipping hidden ones; colonia is
     * emptied completely, without the placeholder item.
     */
    fun clearDependentFields() {
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstado).takeIf { it.visibility == View.VISIBLE }?.text = ""
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvDelegacion).takeIf { it.visibility == View.VISIBLE }?.text = ""
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvColonia).takeIf { it.visibility == View.VISIBLE }?.setArrayList(emptyList())
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvPais).takeIf { it.visibility == View.VISIBLE }?.text = ""
    }

    companion object {
        /**
         * Exposes the private TAG, the canonical name of this class.
         */
        val tagName get() = TAG

        private val TAG = DatosTerceroDomicilio::class.java.canonicalName
    }
    override fun onDestroyView() {
        // Only delegates; fields are looked up through requireView each time, so no view
        // references need releasing here.
        super.onDestroyView()
    }
}
