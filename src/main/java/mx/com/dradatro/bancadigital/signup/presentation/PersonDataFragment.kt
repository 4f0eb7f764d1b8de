package mx.com.dradatro.bancadigital.signup.presentation

import ObmeVia.agreement.InvalidFieldsResponse
import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Manual capture of the user's personal data during sign-up, used when no CURP data is available
 * or when the server rejected some of the names. The captured data goes to the host activity
 * through [PersonDataListener.submitRegistration].
 */
class PersonDataFragment : Fragment() {

    interface PersonDataListener {
        fun submitRegistration(
            nameUser: String,
            lastName: String,
            motherLastName: String,
            strGender: String,
            itemOcupation: String,
            birthdate: String,
            email: String,
            lugarNacimiento: String,
        )
    }

    companion object {
        val logTag: String = PersonDataFragment::class.java.canonicalName!!

        private val GENDERS = listOf("Selecciona", "Masculino", "Femenino")

        /**
         * Opens an empty form. Callers replace the arguments with their own bundle ("isINE"), so
         * the values given here are kept in fields, not in the arguments.
         */
        @JvmStatic
        fun newInstance(email: String, fromIne: Boolean): PersonDataFragment =
            PersonDataFragment().apply {
                this.email = email
                this.fromIne = fromIne
            }

        /**
         * Opens the form filled with [data] (the keys SignUpActivity stores: name, lastName,
         * motherLastName, birthDate, birthPlace, gender, ocupation, email) and marks the fields
         * listed in [response] as rejected.
         */
        @JvmStatic
        fun newInstanceWithData(data: HashMap<String, String>, response: InvalidFieldsResponse): PersonDataFragment =
            PersonDataFragment().apply {
                this.prefill = HashMap(data)
                this.invalidFields = response.invalidFields?.toList() ?: emptyList()
                this.email = data["email"].orEmpty()
            }
    }

    private var listener: PersonDataListener? = null
    private var email: String = ""
    private var fromIne: Boolean = false
    private var prefill: HashMap<String, String>? = null
    private var invalidFields: List<String> = emptyList()

    private lateinit var nameField: EditText
    private lateinit var lastNameField: EditText
    private lateinit var motherLastNameField: EditText
    private lateinit var genderSpinner: Spinner
    private lateinit var birthdateField: EditText
    private lateinit var birthplaceField: EditText
    private lateinit var occupationField: EditText
    private lateinit var emailField: EditText
    private lateinit var errorText: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? PersonDataListener ?: parentFragment as? PersonDataListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_person_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fromIne = arguments?.getBoolean("isINE", fromIne) ?: fromIne

        nameField = view.findViewById(R.id.edt_person_name)
        lastNameField = view.findViewById(R.id.edt_person_last_name)
        motherLastNameField = view.findViewById(R.id.edt_person_mother_last_name)
        genderSpinner = view.findViewById(R.id.spn_person_gender)
        birthdateField = view.findViewById(R.id.edt_person_birthdate)
        birthplaceField = view.findViewById(R.id.edt_person_birthplace)
        occupationField = view.findViewById(R.id.edt_person_occupation)
        emailField = view.findViewById(R.id.edt_person_email)
        errorText = view.findViewById(R.id.txv_person_data_error)

        view.findViewById<TextView>(R.id.txv_person_data_title).text = "Datos personales"
        genderSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, GENDERS)
        emailField.setText(email)

        prefill?.let { fillFrom(it) }
        markInvalidFields()

        view.findViewById<Button>(R.id.btn_person_data_continue).setOnClickListener { submit() }
    }

    private fun fillFrom(data: HashMap<String, String>) {
        nameField.setText(data["name"].orEmpty())
        lastNameField.setText(data["lastName"].orEmpty())
        motherLastNameField.setText(data["motherLastName"].orEmpty())
        birthplaceField.setText(data["birthPlace"].orEmpty())
        occupationField.setText(data["ocupation"].orEmpty())
        data["email"]?.let { emailField.setText(it) }
        // The birth date is stored as the form shows it (dd/MM/yyyy).
        birthdateField.setText(data["birthDate"].orEmpty())
        val genderIndex = GENDERS.indexOf(data["gender"])
        if (genderIndex > 0) genderSpinner.setSelection(genderIndex)
    }

    /** The server names the rejected fields NOMBRE, APELLIDO_PATERNO and APELLIDO_MATERNO. */
    private fun markInvalidFields() {
        val message = "Verifica este dato"
        if ("NOMBRE" in invalidFields) nameField.error = message
        if ("APELLIDO_PATERNO" in invalidFields) lastNameField.error = message
        if ("APELLIDO_MATERNO" in invalidFields) motherLastNameField.error = message
    }

    private fun submit() {
        val name = nameField.text.toString().trim()
        val lastName = lastNameField.text.toString().trim()
        val motherLastName = motherLastNameField.text.toString().trim()
        val birthdate = birthdateField.text.toString().trim()
        val birthplace = birthplaceField.text.toString().trim()
        val occupation = occupationField.text.toString().trim()
        val mail = emailField.text.toString().trim()
        val gender = genderSpinner.selectedItem as? String

        val error = when {
            name.isEmpty() -> "Ingresa tu nombre"
            lastName.isEmpty() -> "Ingresa tu apellido paterno"
            gender == null || genderSpinner.selectedItemPosition == 0 -> "Selecciona tu g\u00e9nero"
            !isValidDate(birthdate) -> "Ingresa tu fecha de nacimiento (dd/mm/aaaa)"
            birthplace.isEmpty() -> "Ingresa tu lugar de nacimiento"
            occupation.toIntOrNull() == null -> "Selecciona tu ocupaci\u00f3n"
            mail.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(mail).matches() -> "Ingresa un correo v\u00e1lido"
            else -> null
        }
        if (error != null) {
            errorText.text = error
            errorText.visibility = View.VISIBLE
            return
        }
        errorText.visibility = View.GONE
        listener?.submitRegistration(name, lastName, motherLastName, gender!!, occupation, birthdate, mail, birthplace)
    }

    private fun isValidDate(text: String): Boolean {
        if (text.isEmpty()) return false
        val format = SimpleDateFormat("dd/MM/yyyy", Locale("es", "MX"))
        format.isLenient = false
        return try {
            format.parse(text) != null
        } catch (e: ParseException) {
            false
        }
    }
}
