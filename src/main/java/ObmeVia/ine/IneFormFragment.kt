package ObmeVia.ine

import ObmeVia.consult2.ConsultView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.registration.ElectorIdPresenter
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
import mx.com.dradatro.bancadigital.common.util.Utils
import net.grandcentrix.thirtyinch.TiFragment

/**
 * The voter-ID (INE) data on one form, the one-screen alternative to the IneAlternateFragment /
 * IneKeyElectorFragment / IneEmissionYearFragment steps: CIC, elector key, registration year,
 * emission number, elector number (OCR) and emission year. The values go into the data map
 * under the keys those steps use and are sent through [ElectorIdPresenter.submitElectorData];
 * the folio that comes back goes to the host through [FormListener.onFolioReceived].
 */
class IneFormFragment : TiFragment<ElectorIdPresenter, ConsultView>(), ConsultView {

    /** The host activity. */
    interface FormListener {
        fun onFolioReceived(folio: String)
    }

    companion object {
        val tag: String = IneFormFragment::class.java.canonicalName!!

        fun newInstance(data: HashMap<String, String>): IneFormFragment =
            IneFormFragment().apply {
                arguments = Bundle().also { it.putSerializable("data", data) }
            }
    }

    private var listener: FormListener? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var dataMap: HashMap<String, String> = HashMap()

    private lateinit var edtCic: EditText
    private lateinit var edtKeyElector: EditText
    private lateinit var edtRegistrationYear: EditText
    private lateinit var edtEmissionNumber: EditText
    private lateinit var edtNumberElector: EditText
    private lateinit var edtEmissionYear: EditText
    private lateinit var txtError: TextView

    override fun providePresenter(): ElectorIdPresenter = ElectorIdPresenter(requireContext())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FormListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (arguments?.getSerializable("data") as? HashMap<String, String>)?.let { dataMap = it }
        val context = requireContext()
        val pad = (24 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        column.addView(TextView(context).apply { text = "Datos de tu identificación"; textSize = 22f })
        edtCic = field(context, "CIC", InputType.TYPE_CLASS_NUMBER, dataMap["cicText"])
        edtKeyElector = field(context, "Clave de elector", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, dataMap["keyElector"])
        edtRegistrationYear = field(context, "Año de registro", InputType.TYPE_CLASS_NUMBER, dataMap["yearRegistration"])
        edtEmissionNumber = field(context, "Número de emisión", InputType.TYPE_CLASS_NUMBER, dataMap["emissionNumber"])
        edtNumberElector = field(context, "Número de elector (OCR)", InputType.TYPE_CLASS_NUMBER, dataMap["numberElector"])
        edtEmissionYear = field(context, "Año de emisión", InputType.TYPE_CLASS_NUMBER, null)
        txtError = TextView(context).apply { visibility = View.GONE }
        listOf(edtCic, edtKeyElector, edtRegistrationYear, edtEmissionNumber, edtNumberElector, edtEmissionYear, txtError)
            .forEach { column.addView(it) }
        column.addView(Button(context).apply {
            text = "Continuar"
            setOnClickListener { submit() }
        })
        return ScrollView(context).apply { addView(column) }
    }

    private fun field(context: Context, label: String, type: Int, value: String?) = EditText(context).apply {
        hint = label
        inputType = type
        setText(value.orEmpty())
    }

    private fun isYear(text: String) = text.length == 4 && text.all { it.isDigit() }

    private fun submit() {
        val cic = edtCic.text.toString().trim()
        val keyElector = edtKeyElector.text.toString().trim().uppercase()
        val registrationYear = edtRegistrationYear.text.toString().trim()
        val emissionNumber = edtEmissionNumber.text.toString().trim()
        val numberElector = edtNumberElector.text.toString().trim()
        val emissionYear = edtEmissionYear.text.toString().trim()
        val error = when {
            cic.isEmpty() && keyElector.isEmpty() -> "Escribe el CIC o la clave de elector."
            keyElector.isNotEmpty() && keyElector.length != 18 -> "La clave de elector tiene 18 caracteres."
            !isYear(registrationYear) -> "Escribe el año de registro."
            emissionNumber.isEmpty() -> "Escribe el número de emisión."
            !isYear(emissionYear) -> "Escribe el año de emisión."
            else -> null
        }
        if (error != null) {
            txtError.text = error
            txtError.visibility = View.VISIBLE
            return
        }
        txtError.visibility = View.GONE
        dataMap["cicText"] = cic
        dataMap["keyElector"] = keyElector
        dataMap["yearRegistration"] = registrationYear
        dataMap["emissionNumber"] = emissionNumber
        dataMap["numberElector"] = numberElector
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment.show2(parentFragmentManager)
        getPresenter().submitElectorData(cic, keyElector, registrationYear, emissionNumber, numberElector, emissionYear)
    }

    /** The presenter's success: [message] is the folio of the registration. */
    override fun showMessage(message: String) {
        hideLoading()
        listener?.onFolioReceived(message)
    }

    /** The service's answer that the data could not be checked: title, message and folio. */
    override fun showConsultResult(respuesta: String, fecha: String, hora: String) {
        hideLoading()
        val text = if (hora.isEmpty()) fecha else "$fecha\nFolio: $hora"
        Utils.showAlertDialog(requireContext(), respuesta, text, "Aceptar", null, "", null, null)
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
