package mx.com.dradatro.bancadigital.signup.presentation

import ObmeVia.agreement.PersonInfo
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Shows the personal data that came back for the user's CURP (SignUpActivity.onCurpResult) in two
 * steps: step 1 lists the data for the user to check; step 2 asks for the occupation (its catalogue
 * code) and confirms. The host receives the confirmed data through
 * [DataPersonListener.onCurpDataConfirmed]; back on step 2 returns to step 1 ([showCurpData]).
 */
class CurpDataPersonFragment : Fragment() {

    /** The host activity (SignUpActivity). */
    interface DataPersonListener {
        fun onCurpDataConfirmed(nameUser: String, strGender: String, folioConsulta: String, itemOcupation: String)

        fun requestRenapo(nameUser: String, strGender: String, folioConsulta: String, itemOcupation: String,
                          renapoOption: Boolean)

        fun onFolioError(description: String, folio: String, code: Int, nombre: String)

        fun onSuccessDialogRequested(description: String, folio: String, code: Int, nombre: String)
    }

    companion object {
        val tag: String = CurpDataPersonFragment::class.java.canonicalName!!

        /** Code passed to onFolioError for a problem the user fixes on this screen (the dialog only closes). */
        const val ERROR_STAY_ON_SCREEN = 3

        fun newInstance(response: PersonInfo): CurpDataPersonFragment =
            CurpDataPersonFragment().also { it.personInfo = response }
    }

    private var personInfo: PersonInfo? = null
    private var listener: DataPersonListener? = null

    /** 1 while the CURP data is shown, 2 while the occupation is asked. */
    var step: Int = 1
        private set

    private lateinit var dataColumn: LinearLayout
    private lateinit var occupationColumn: LinearLayout
    private lateinit var occupationField: EditText

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? DataPersonListener ?: parentFragment as? DataPersonListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (24 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply { text = "Confirma tus datos"; textSize = 22f })

        val info = personInfo
        dataColumn = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        listOf(
            "Nombre(s)" to info?.firstNames,
            "Apellido paterno" to info?.paternalLastName,
            "Apellido materno" to info?.maternalLastName,
            "Fecha de nacimiento" to info?.birthDate,
            "Género" to info?.gender,
            "Entidad de registro" to info?.registrationEntity
        ).forEach { (label, value) ->
            dataColumn.addView(TextView(context).apply { text = label })
            dataColumn.addView(TextView(context).apply { text = value.orEmpty(); textSize = 18f })
        }
        dataColumn.addView(Button(context).apply {
            text = "Continuar"
            setOnClickListener { showOccupation() }
        })

        occupationColumn = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
        }
        occupationField = EditText(context).apply {
            hint = "Ocupación"
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        occupationColumn.addView(occupationField)
        occupationColumn.addView(Button(context).apply {
            text = "Confirmar"
            setOnClickListener { confirm() }
        })

        root.addView(dataColumn)
        root.addView(occupationColumn)
        return ScrollView(context).apply { addView(root) }
    }

    /** Back to step 1: the CURP data. */
    fun showCurpData() {
        step = 1
        dataColumn.visibility = View.VISIBLE
        occupationColumn.visibility = View.GONE
    }

    private fun showOccupation() {
        step = 2
        dataColumn.visibility = View.GONE
        occupationColumn.visibility = View.VISIBLE
    }

    private fun confirm() {
        val info = personInfo
        val name = info?.firstNames.orEmpty()
        val occupation = occupationField.text.toString().trim()
        if (occupation.toIntOrNull() == null) {
            listener?.onFolioError("Selecciona tu ocupación", "", ERROR_STAY_ON_SCREEN, name)
            return
        }
        listener?.onCurpDataConfirmed(name, info?.gender.orEmpty(), info?.registrationEntityNumber.orEmpty(), occupation)
    }
}
