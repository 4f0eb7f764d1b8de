package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

/**
 * The address tab of the beneficiary edit screen: shows the beneficiary's address read-only (the
 * account's address on record when the beneficiary has none), and after [showEditForm] lets it be
 * changed. Saving hands a copy with the new address to the host ([BeneficiaryAddressListener]);
 * the host sends it back through [showBeneficiaryAddressView], which leaves the edit mode.
 */
class EditAddresBeneficiarieFragment : Fragment() {

    private var beneficiary: Beneficiario? = null
    private var address: Domicilio? = null
    private var editMode = false
    private var listener: BeneficiaryAddressListener? = null

    interface BeneficiaryAddressListener {
        fun onAddressSaved(beneficiarie: Beneficiario)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as BeneficiaryAddressListener
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            beneficiary = it.getSerializable("BENEFICIARIO") as Beneficiario?
            address = it.getSerializable("DOMICILIO") as Domicilio?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_edit_address_beneficiarie, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ViewIds.btnSaveBeneficiaryAddress).setOnClickListener { save() }
        showAddress()
        setEditMode(editMode)
    }

    /** The host's copy after an edit: shown again, and the form goes back to read-only. */
    fun showBeneficiaryAddressView(beneficiario: Beneficiario) {
        beneficiary = beneficiario
        editMode = false
        if (view != null) {
            showAddress()
            setEditMode(false)
        }
    }

    fun showEditForm() = setEditMode(true)

    fun isEditMode(): Boolean? = editMode

    private fun fields() = listOf(ViewIds.editAddressStreetEdittext, ViewIds.editAddressExtNumberEdittext,
        ViewIds.editAddressIntNumberEdittext, ViewIds.editAddressPostalCodeEdittext, ViewIds.editAddressNeighborhoodEdittext,
        ViewIds.editAddressStateEdittext, ViewIds.editAddressTownEdittext)

    private fun setEditMode(enabled: Boolean) {
        editMode = enabled
        val root = view ?: return
        fields().forEach { root.findViewById<EditText>(it).isEnabled = enabled }
        root.findViewById<Button>(ViewIds.btnSaveBeneficiaryAddress).visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun showAddress() {
        val root = view ?: return
        val current = beneficiary
        val values = if (current != null && !current.calle.isNullOrEmpty())
            listOf(current.calle, current.numeroExterior, current.numeroInterior, current.codigoPostal, current.colonia, current.estado, current.poblacion)
        else address?.let {
            listOf(it.calle, it.numeroExterior, it.numeroInterior, it.codigoPostal, it.colonia, it.estado, it.poblacion)
        } ?: return
        fields().forEachIndexed { index, id -> root.findViewById<EditText>(id).setText(values[index].orEmpty()) }
    }

    /** Street, exterior number, postal code (5 digits), neighbourhood, state and town are required. */
    private fun save() {
        val root = view ?: return
        val inputs = fields().map { root.findViewById<EditText>(it) }
        var valid = true
        inputs.forEachIndexed { index, input ->
            // The interior number (index 2) is optional.
            if (index != 2 && input.text.isNullOrBlank()) {
                input.error = "Campo obligatorio"
                valid = false
            }
        }
        val postalCode = inputs[3].text.toString().trim()
        if (!Regex("\\d{5}").matches(postalCode)) {
            inputs[3].error = "Código postal inválido"
            valid = false
        }
        if (!valid) return

        val text = inputs.map { it.text.toString().trim() }
        val edited = Beneficiario().apply {
            calle = text[0]
            numeroExterior = text[1]
            numeroInterior = text[2]
            codigoPostal = text[3]
            colonia = text[4]
            estado = text[5]
            poblacion = text[6]
        }
        listener?.onAddressSaved(edited)
    }

    companion object {
        private val TAG: String = EditAddresBeneficiarieFragment::class.java.canonicalName!!

        fun newInstance(): EditAddresBeneficiarieFragment = EditAddresBeneficiarieFragment()
    }
}
