/*
 * Shows and collects the details of a third-party insured person for the current insurance offer,
 * inside a parent fragment whose view holds the accept button, back arrow, subtitle and scroll
 * container. On view creation it wires those parent controls and switches labels and the gender
 * field for "Plan Mujer". It then sets up input filters and the date picker, fills the form from
 * the matching client-response entry, and loads the state and occupation lists. Entries are
 * matched by offerName equal to seguroName. Accepting validates the fields; on success the values
 * go into the matching client-request entry, otherwise the parent scroll view moves to the first
 * visible error.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.view

import ObmeVia.view4.children
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.seguros.data.model.response.ThirdPartyProgress
import mx.com.dradatro.bancadigital.seguros.util.BAZFieldFormView
import mx.com.dradatro.bancadigital.seguros.util.BAZSectionView
import mx.com.dradatro.bancadigital.seguros.util.InputFilters
import mx.com.dradatro.bancadigital.seguros.util.clienteResponseDelegate
import mx.com.dradatro.bancadigital.seguros.util.clientRequestDelegate
import mx.com.dradatro.bancadigital.seguros.util.estadosDelegate
import mx.com.dradatro.bancadigital.seguros.util.getDrawable
import mx.com.dradatro.bancadigital.seguros.util.ocupacionesDelegate
import mx.com.dradatro.bancadigital.seguros.util.requireDatosAseguradoView
import mx.com.dradatro.bancadigital.seguros.util.seguroNameDelegate
import mx.com.dradatro.bazdigitalmovil.R

class DatosParaTerceroFragment : Fragment(R.layout.fragment_datos_para_tercero) {
    /**
     * Shared state comes through property delegates. The response is read to prefill the form, and
     * the request is written on accept; datosClienteResponse is the only one declared var.
     */
    private var datosClienteResponse by clienteResponseDelegate()
    private val datosClienteRequest by clientRequestDelegate()
    private val datosAseguradoView by requireDatosAseguradoView()
    private val ocupaciones by ocupacionesDelegate()
    private val estados by estadosDelegate()
    private val seguroName by seguroNameDelegate()

    companion object {
        // The canonical class name, exposed through getTag() for callers that need a tag for this
        // fragment.
        private val TAG = DatosParaTerceroFragment::class.java.canonicalName
        fun getTag() = TAG
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The accept button, back arrow and subtitle belong to the parent fragment's view, so this
        // fragment must be hosted as a child fragment; requireParentFragment throws otherwise.
        requireParentFragment().requireView().findViewById<Button>(ViewIds.btnAceptar)
            .setOnClickListener { onAccept() }
        requireParentFragment().requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        requireParentFragment().requireView().findViewById<TextView>(ViewIds.tvSubtitle).text =
            getString(R.string.txt_accounts)

        // The same label switch is done twice, once for the question text and once for the section
        // title.
        if (!isPlanMujer()) {
            requireParentFragment().requireView()
                .findViewById<TextView>(ViewIds.tvQuienEsAsegurado).text = getString(R.string.label_insured)
            requireParentFragment().requireView() .findViewById<BAZSectionView>(ViewIds.bsvAsegurado).text =
                getString(R.string.label_asegurado)
        } else {
            requireParentFragment().requireView().findViewById<TextView>(ViewIds.tvQuienEsAsegurado).text =
                getString(R.string.label_insured_woman)
            requireParentFragment().requireView()
                .findViewById<BAZSectionView>(ViewIds.bsvAsegurado).text =
                getString(R.string.label_asegurada)
        }

        // Configurar campo de género
        val genderField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvGenero)

        // Si es Plan Mujer, ocultar el campo de género
        if (isPlanMujer()) {
            genderField.visibility = View.GONE
        } else {
            genderField.visibility = View.VISIBLE
        }

        // Configurar filtro y tipo de entrada de los campos de nombre
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNombre).apply {
            addFilter(InputFilters.alphanumericPunctuationFilter)
            // These flags combine capitalised words, no suggestions and plain text; the same three
            // settings and filter are applied to all three name fields.
            inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                    InputType.TYPE_CLASS_TEXT
        }

        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoPaterno).apply {
            addFilter(InputFilters.alphanumericPunctuationFilter)
            inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                    InputType.TYPE_CLASS_TEXT
        }

        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoMaterno).apply {
            addFilter(InputFilters.alphanumericPunctuationFilter)
            inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                    InputType.TYPE_CLASS_TEXT
        }

        // The gender items must be set before refreshForm runs, because fillFormFromInsured picks
        // the gender by searching these items for the insured's gender key ("M" or "H").
        val genderAdapter = listOf(
            ClsItemsAdapter().withKey("-1").withLabel(getString(R.string.label_select)),
            ClsItemsAdapter().withKey("M").withLabel("Femenino"),
            ClsItemsAdapter().withKey("H").withLabel("Masculino")
        )
        genderField.setArrayList(genderAdapter)

        // Configurar campo de fecha

        // Establecer el icono del calendario desde drawable
         requireView().findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento).leftDrawable = (
             getDrawable(R.drawable.ic_green_calendar)
         )

        // El campo debe estar deshabilitado para edición directa, pero el icono debe poder hacer clic
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento).isEnabled = false

        // Configurar clic en el icono izquierdo del campo de fecha de nacimiento
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento).setOnLeftIconClickListener {
            // The picker writes its result into the same disabled field as "dd/MM/yyyy".
            showDatePicker()
        }

        // Called before refreshForm, so the host view starts in its empty state even when
        // prefilled data follows.
        datosAseguradoView.showEmptyState()

        // Configurar y llenar los campos del formulario
        refreshForm()

        // The state list is set up only when already loaded; setupEstados is public and guards
        // itself, so it can also be called again later.
        if (estados.isNotEmpty()) {
            setupEstados()
        }

        setupOcupaciones()
    }

    /**
     * Fills the birth-state selector once, with a placeholder at index 0 followed by one item per
     * state. Items are keyed by origin and labelled by description. Returns early when the view is
     * gone or the list already has items, so repeated calls do nothing.
     */
    fun setupEstados() {
        if (view == null) return
        val field = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstadoNacimiento)
        if (field.items.isEmpty() && estados.isNotEmpty()) {
            val itemsAdapter = estados.map { ItemDescription ->
                ClsItemsAdapter()
                    .withLabel(ItemDescription.description)
                    .withKey(ItemDescription.origin)
            }
            field.setArrayList(
                listOf(
                    ClsItemsAdapter().withKey("-1").withLabel("Selecciona una")
                ) + itemsAdapter
            )

            // Preseleccionar el estado del asegurado
            val insured = findInsuredByName()
            // The preselection matches shortDescription against the stored birthState. If no state
            // matches, indexOfFirst gives -1 and -1 + 1 = 0 selects the placeholder.
            if (insured != null) {
                val selectedIndex = estados.indexOfFirst {
                    it.shortDescription == insured.birthState
                }
                // El elemento 0 es "Selecciona una", por eso sumamos 1
                field.selectItem(selectedIndex + 1)
            }
        }
    }

    /**
     * Same pattern as setupEstados, but the occupations are already adapter items and are placed
     * after the placeholder unchanged.
     */
    fun setupOcupaciones() {
        if (view == null) return
        val field = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvOcupacion)
        if (field.items.isEmpty() && ocupaciones.isNotEmpty()) {
            field.setArrayList(
                listOf(
                    ClsItemsAdapter().withKey("-1").withLabel("Selecciona una")
                ) + ocupaciones
            )
            // Preseleccionar la ocupación del asegurado
            val insured = findInsuredByName()
            if (insured != null) {
                val allItems = field.items
                // Labels are compared after Apache Commons stripAccents, so "Médico" and "Medico"
                // match. The search runs over field.items, which already includes the placeholder,
                // so no +1 is added here.
                val selectedIndex = allItems.indexOfFirst {
                    org.apache.commons.lang3.StringUtils.stripAccents(it.label) == org.apache.commons.lang3.StringUtils.stripAccents(insured.occupation)
                }
                field.selectItem(selectedIndex)
            }
        }
    }

    /**
     * Returns early when the view is gone, so it can be called outside the view's lifetime.
     */
    fun refreshForm() {
        if (view == null) return
        // Llenar campos
        fillFormFromInsured()
    }

    fun fillFormFromInsured() {
        // Nothing is filled when the response has no entry for this offer.
        val insured = findInsuredByName() ?: return

        // Nombre
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNombre).setText(insured.name)
        // Apellido paterno
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoPaterno).setText(insured.paternalSurname)
        // Apellido materno
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoMaterno).setText(insured.maternalSurname)
        // Ocupación
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvOcupacion).setText(insured.occupation)

        // Fecha de nacimiento (formatear de "YYYY-MM-DD" a "DD/MM/YYYY" para mostrar)
        if (insured.birthDate.isNotEmpty()) {
            // A stored date of "1990-05-17" splits into ["1990", "05", "17"] and is shown as
            // "17/05/1990".
            val parts = insured.birthDate.split("-")
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento)
                .setText("${parts[2]}/${parts[1]}/${parts[0]}")
        }

        // Género (BAZFieldFormView maneja la selección mediante items)
        val genderField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvGenero)
        val genderItems = genderField.items
        // The result depends on the gender items set in onViewCreated.
        val genderIndex = genderItems.indexOfFirst { it.key == insured.gender }
        genderField.selectItem(genderIndex)

        // Estado de residencia/nacimiento
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstadoNacimiento).setText(insured.birthState)

        // RFC
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvRfc).setText(insured.taxId)

        // CURP
        requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCurp).setText(insured.curp)
    }

    /**
     * The pattern is fixed, so the device locale does not change the shown format.
     */
    @SuppressLint("SimpleDateFormat")
    private fun showDatePicker() {
        // The dialog opens on today's date, since the calendar is created fresh on each call.
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                // Calendar months are zero-based, so picking year 2000, month 0, day 5 is shown as
                // "05/01/2000".
                val dateFormat = SimpleDateFormat("dd/MM/yyyy")
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento)
                    .setText(dateFormat.format(calendar.time))
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Runs when the parent's accept button is pressed.
     */
    private fun onAccept() {
        // Validar campos
        if (validateFields()) {
            // Guardar datos del formulario al modelo
            saveInsuredData()
            // Data is saved into the request model before the host view is switched to its success
            // state.
            datosAseguradoView.showSuccess()
        } else {
            // Scrollear al primer error
            val firstError = findFirstInvalidField()
            if (firstError != null) {
                // The scroll is posted to the view's queue so it runs after the click handling
                // returns; view?. skips it if the view is gone. The target offset is the form
                // container's top plus the invalid view's top within its parent.
                view?.post {
                    requireParentFragment().requireView().findViewById<NestedScrollView>(ViewIds.nsvContainer)
                        .smoothScrollTo(0, requireParentFragment().requireView().findViewById<FrameLayout>(ViewIds.llFieldsFormContainer).top + firstError.top)
                }
            }
        }
    }

    /**
     * An exact, case-sensitive comparison against the offer name.
     */
    private fun isPlanMujer(): Boolean {
        // Verificar si es Plan Mujer según seguroName
        return seguroName == "Plan Mujer"
    }

    /**
     * Walks response, progress and third-party list, returning null as soon as any link is null.
     * It then takes the first entry whose offerName equals seguroName.
     */
    private fun findInsuredByName(): ThirdPartyProgress? {
        val response = datosClienteResponse ?: return null
        val progress = response.progress ?: return null
        val thirdParties = progress.progresoTerceraPersona ?: return null

        return thirdParties.find { it.offerName == seguroName }
    }

    /**
     * Writes the form into the request's third-party entry for this offer, reusing an existing
     * entry or creating one. A new entry is added to the list and tagged with seguroName, or ""
     * when seguroName is null.
     */
    fun saveInsuredData() {
        val progress = datosClienteRequest.muestraProgreso

        val insured = progress?.progresoTerceraPersona?.find { it.offerName == seguroName }
            ?: ThirdPartyProgress().also {
                progress?.progresoTerceraPersona?.add(it)
                it.offerName = seguroName ?: ""
            }

        // The icu value comes from the response progress, or is "" when missing.
        insured.icu = datosClienteResponse?.progress?.icu ?: ""
        insured.setName(requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNombre).text)
        insured.setMaternalSurname(requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoMaterno).text)
        insured.setPaternalSurname(requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoPaterno).text)

        // Garantizar género correcto para Plan Mujer
        if (!isPlanMujer()) {
            insured.setGender(
                requireView().findViewById<BAZFieldFormView>(ViewIds.ffvGenero).selectedItem?.key ?: ""
            )

        } else {
            // "M" is the key of the "Femenino" item.
            insured.setGender("M")
        }

        insured.setBirthDate(
            formatBirthDateForApi(
                requireView().findViewById<BAZFieldFormView>(
                    ViewIds.ffvFechaNacimiento
                ).text
            )
        )
        // Occupation is stored by label, matching how setupOcupaciones finds it again.
        insured.setOccupation(
            requireView().findViewById<BAZFieldFormView>(ViewIds.ffvOcupacion).selectedItem?.label ?: ""
        )
        // The selected key is an origin value, mapped back to the state's shortDescription. The
        // placeholder key "-1" finds no state and stores "".
        val estado = estados.find { it.origin == requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstadoNacimiento).selectedItem?.key }
        insured.setBirthState(estado?.shortDescription ?: "")
        insured.setTaxId(requireView().findViewById<BAZFieldFormView>(ViewIds.ffvRfc).text)
        insured.setCurp(requireView().findViewById<BAZFieldFormView>(ViewIds.ffvCurp).text)
        // Phone and email have no form fields; they are copied from the matching response entry,
        // or "" when there is none.
        insured.setPhone(findInsuredByName()?.phone ?: "")
        insured.setEmail(findInsuredByName()?.email ?: "")

    }

    /**
     * Reverses the display format, so "17/05/1990" becomes "1990-05-17".
     */
    private fun formatBirthDateForApi(dateStr: String): String {
        // Convertir de "DD/MM/YYYY" a "YYYY-MM-DD"
        val parts = dateStr.split("/")
        return if (parts.size > 0) {
            "${parts[2]}-${parts[1]}-${parts[0]}"
        } else ""
    }

    /**
     * Each check shows an error on its own field rather than stopping at the first failure, so
     * every problem is marked in one pass.
     */
    private fun validateFields(): Boolean {

        val nameField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvNombre)
        if (nameField.text.trim().isEmpty()) {
            nameField.showError(getString(R.string.label_name_third))
        }

        val lastNameField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvApellidoPaterno)
        if (lastNameField.text.trim().isEmpty()) {
            lastNameField.showError(getString(R.string.label_last_name_third))
        }

        // Validar género (saltar si es Plan Mujer)
        if (!isPlanMujer()) {
            val genderField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvGenero)
            // The elvis binds before ==, so a missing selection compares null with "-1" and is not
            // flagged; only the placeholder is.
            if (genderField.selectedItem?.key ?: null == "-1") {
                genderField.showError(getString(R.string.label_select_gender_third))
            }
        }

        // Validar ocupación
        val occupationField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvOcupacion)
        if (occupationField.selectedItem?.key == "-1") {
            occupationField.showError(getString(R.string.label_occupation_third))
        }

        // Validar fecha de nacimiento
        val birthDateField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvFechaNacimiento)
        if (birthDateField.text.trim().isEmpty()) {
            birthDateField.showError(getString(R.string.label_date_birth_third))
        }

        // Validar estado de residencia
        val birthStateField = requireView().findViewById<BAZFieldFormView>(ViewIds.ffvEstadoNacimiento)
        if (birthStateField.selectedItem?.key == "-1") {
            birthStateField.showError(getString(R.string.label_date_birth_2))
        }

        // Retornar true si NINGÚN campo tiene error
        return !(nameField.isErrorShown ||
                requireView().findViewById<BAZFieldFormView>(
                    ViewIds.ffvApellidoPaterno
                ).isErrorShown ||
                requireView().findViewById<BAZFieldFormView>(
                    ViewIds.ffvApellidoMaterno
                ).isErrorShown ||
                requireView().findViewById<BAZFieldFormView>(
                    ViewIds.ffvGenero
                ).isErrorShown ||
                requireView().findViewById<BAZFieldFormView>(
                    ViewIds.ffvOcupacion
                ).isErrorShown ||
                requireView().findViewById<BAZFieldFormView>(
                    ViewIds.ffvFechaNacimiento
                ).isErrorShown ||
                requireView().findViewById<BAZFieldFormView>(
                    ViewIds.ffvEstadoNacimiento
                ).isErrorShown)
    }

    /**
     * Scans the form container's children in order, skipping section headers. A field with a
     * visible error is returned directly. For a nested LinearLayout row, the row itself is
     * returned when any child has a visible error, so the scroll offset uses the row's position.
     * Scanning stops at the first child that is neither a section, a field nor a LinearLayout.
     */
    private fun findFirstInvalidField(): View? {
        var firstInvalidField: View? = null
        val fm = requireView().findViewById<LinearLayout>(ViewIds.llFieldsFormParaTerceroContainer)
        val listOfV = fm.children
        run forEach@{
            listOfV.forEachIndexed { index, v ->
                if (v is BAZSectionView) return@forEachIndexed
                if (v is BAZFieldFormView) {
                    if (hasVisibleError(v)) {
                        firstInvalidField = v
                        return@forEach
                    }
                } else if (v is LinearLayout) {
                    val value = v.children.any { c ->
                        return@any hasVisibleError(c).also { h ->
                            if (h) {
                                firstInvalidField = v
                            }
                        }
                    }
                    if (value) return@forEach
                } else {
                    return@forEach
                }
            }
        }

        return firstInvalidField
    }

    private fun hasVisibleError(it: View): Boolean {
        // Hidden fields, such as gender under Plan Mujer, never count as errors here.
        return it is BAZFieldFormView && it.visibility == View.VISIBLE && it.isErrorShown
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
