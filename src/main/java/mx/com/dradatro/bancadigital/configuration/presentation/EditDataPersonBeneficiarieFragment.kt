package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import ObmeVia.Watchers.MaxPercentageWatcher
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.input.DateTextWatcher
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The person tab of the beneficiary edit screen: shows the beneficiary's name, birth date,
 * relationship and share read-only, and after [showEditForm] lets them be changed. Saving hands a
 * copy with the new values to the host ([SucessBeneficiariesEditDataPerson]); the host sends it
 * back through [updateBeneficiario], which leaves the edit mode.
 */
class EditDataPersonBeneficiarieFragment : Fragment() {

    private var beneficiary: Beneficiario? = null
    private val relationshipItems = ArrayList<ClsItemsAdapter>()
    private var maxPercentage = 0
    private var editing = false
    private var listener: SucessBeneficiariesEditDataPerson? = null

    interface SucessBeneficiariesEditDataPerson {
        fun onBeneficiarioEdited(beneficiarie: Beneficiario)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as SucessBeneficiariesEditDataPerson
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            beneficiary = it.getSerializable("BENEFICIARIO") as Beneficiario?
            maxPercentage = it.getInt("MAX_PERCENTAJE", 0)
            relationshipItems.clear()
            // The same placeholder row as the add screen, so an unknown relationship shows it.
            relationshipItems.add(ClsItemsAdapter().withLabel("Selecciona").withIdItem("-1"))
            it.getParcelableArrayList<ClsItemsAdapter>("CATALOGO_PARENTESCO")?.let { catalog -> relationshipItems.addAll(catalog) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_edit_data_person_beneficiarie, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Spinner>(ViewIds.dataPersonParentescoSpinner).adapter = SimpleSpinnerAdapter(requireContext(), relationshipItems)
        DateTextWatcher(view.findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext), this, context)
        MaxPercentageWatcher(view.findViewById(ViewIds.dataPersonPercentageEdittext), maxPercentage)
        view.findViewById<Button>(ViewIds.btnSaveBeneficiaryPerson).setOnClickListener { save() }
        showBeneficiary()
        setEditing(editing)
    }

    /** The host's copy after an edit: shown again, and the form goes back to read-only. */
    fun updateBeneficiario(beneficiario: Beneficiario) {
        beneficiary = beneficiario
        editing = false
        if (view != null) {
            showBeneficiary()
            setEditing(false)
        }
    }

    fun showEditForm() = setEditing(true)

    fun isEditing(): Boolean? = editing

    private fun setEditing(enabled: Boolean) {
        editing = enabled
        val root = view ?: return
        listOf(ViewIds.dataPersonNameEdittext, ViewIds.dataPersonAppEdittext, ViewIds.dataPersonApmEdittext,
            ViewIds.dataPersonBirthdateEdittext, ViewIds.dataPersonPercentageEdittext).forEach {
            root.findViewById<EditText>(it).isEnabled = enabled
        }
        root.findViewById<Spinner>(ViewIds.dataPersonParentescoSpinner).isEnabled = enabled
        root.findViewById<Button>(ViewIds.btnSaveBeneficiaryPerson).visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun showBeneficiary() {
        val root = view ?: return
        val current = beneficiary ?: return
        root.findViewById<EditText>(ViewIds.dataPersonNameEdittext).setText(current.nombre.orEmpty())
        root.findViewById<EditText>(ViewIds.dataPersonAppEdittext).setText(current.apellidoPaterno.orEmpty())
        root.findViewById<EditText>(ViewIds.dataPersonApmEdittext).setText(current.apellidoMaterno.orEmpty())
        root.findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).setText(toScreenDate(current.fechaNacimiento))
        root.findViewById<EditText>(ViewIds.dataPersonPercentageEdittext).setText(current.porcentaje.toInt().toString())
        val index = relationshipItems.indexOfFirst { !it.idItem.isNullOrEmpty() && it.idItem == current.parentescoId }
        root.findViewById<Spinner>(ViewIds.dataPersonParentescoSpinner).setSelection(if (index < 0) 0 else index)
    }

    /**
     * Checks the form as the add screen does: names and birth date filled, a relationship chosen
     * and a share between 1 and the cap; on success the host gets a copy with the new values.
     */
    private fun save() {
        val root = view ?: return
        val current = beneficiary ?: return
        val nameInput = root.findViewById<EditText>(ViewIds.dataPersonNameEdittext)
        val lastNameInput = root.findViewById<EditText>(ViewIds.dataPersonAppEdittext)
        val secondLastNameInput = root.findViewById<EditText>(ViewIds.dataPersonApmEdittext)
        val birthDateInput = root.findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext)
        val percentageInput = root.findViewById<EditText>(ViewIds.dataPersonPercentageEdittext)
        val relationship = root.findViewById<Spinner>(ViewIds.dataPersonParentescoSpinner).selectedItem as ClsItemsAdapter?

        var valid = true
        if (nameInput.text.isNullOrBlank()) { nameInput.error = getString(R.string.name_null); valid = false }
        if (lastNameInput.text.isNullOrBlank()) { lastNameInput.error = getString(R.string.last_name_null); valid = false }
        if (secondLastNameInput.text.isNullOrBlank()) { secondLastNameInput.error = getString(R.string.last_name2_null); valid = false }
        val serviceDate = toServiceDate(birthDateInput.text.toString())
        if (serviceDate == null) { birthDateInput.error = "Fecha inválida"; valid = false }
        val share = percentageInput.text.toString().replace("%", "").trim().toIntOrNull()
        if (share == null || share < 1 || (maxPercentage > 0 && share > maxPercentage)) { percentageInput.error = "Porcentaje inválido"; valid = false }
        if (relationship == null || relationship.idItem == "-1") valid = false
        if (!valid) return

        val edited = Beneficiario().apply {
            identificador = current.identificador
            numero = current.numero
            nombre = nameInput.text.toString().trim()
            apellidoPaterno = lastNameInput.text.toString().trim()
            apellidoMaterno = secondLastNameInput.text.toString().trim()
            fechaNacimiento = serviceDate
            parentescoId = relationship!!.idItem
            setPorcentaje(share.toString())
        }
        listener?.onBeneficiarioEdited(edited)
    }

    private fun toScreenDate(serviceDate: String?): String {
        if (serviceDate.isNullOrEmpty()) return ""
        return try {
            SCREEN_FORMAT.format(SERVICE_FORMAT.parse(serviceDate)!!)
        } catch (e: ParseException) {
            serviceDate
        }
    }

    private fun toServiceDate(screenDate: String): String? {
        if (!Regex("\\d{2}/\\d{2}/\\d{4}").matches(screenDate)) return null
        return try {
            SERVICE_FORMAT.format(SCREEN_FORMAT.parse(screenDate)!!)
        } catch (e: ParseException) {
            null
        }
    }

    companion object {
        private val TAG: String = EditDataPersonBeneficiarieFragment::class.java.canonicalName!!
        /** The service sends and takes yyyy-MM-dd; the form shows dd/MM/yyyy, as on the add screen. */
        private val SERVICE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
        private val SCREEN_FORMAT = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES")).apply { isLenient = false }

        fun newInstance(): EditDataPersonBeneficiarieFragment = EditDataPersonBeneficiarieFragment()
    }
}
