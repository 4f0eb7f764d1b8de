package ObmeVia.ine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

/**
 * INE step that asks for the identification number printed on the back of the card (at least 13
 * digits). The number is stored in the shared map under "numberElector" and the map goes to the
 * host activity through [IneAlternateFragment.ValidateAlternative.onDataUpdated], which opens the
 * registration-year step.
 */
class IneNumberFragment : Fragment() {

    private var validateListener: IneAlternateFragment.ValidateAlternative? = null
    private var dataMap: HashMap<String, String>? = null

    // The flags are set by the factory methods; n4Remote and hasFolio also go into the arguments,
    // so they survive when the system recreates the fragment.
    private var guided: Boolean = false
    private var n4Remote: Boolean = false
    private var store: Boolean = false
    private var hasFolio: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            validateListener = activity as IneAlternateFragment.ValidateAlternative
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onDetach() {
        validateListener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_ine_number, container, false)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataMap = (arguments?.getSerializable("data") as? HashMap<String, String>) ?: HashMap()
        arguments?.let {
            n4Remote = it.getBoolean("n4Remote", n4Remote)
            hasFolio = it.getBoolean("hasFolio", hasFolio)
        }

        view.findViewById<TextView>(ViewIds.tv_title_bar).text = "Datos personales"
        view.findViewById<TextView>(ViewIds.tv_subtitle_bar).text = "Completa los datos de tu identificaci\u00f3n."
        view.findViewById<TextView>(ViewIds.txv_cic).text = "Son los 13 n\u00fameros al reverso de tu INE."
        view.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = if (n4Remote) View.GONE else View.VISIBLE
        view.findViewById<AppCompatImageView>(ViewIds.img_back).setOnClickListener { requireActivity().onBackPressed() }

        dataMap?.get("numberElector")?.let { view.findViewById<EditText>(ViewIds.edt_ife_ine).setText(it) }
        view.findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            submitStoreData(if (hasFolio) dataMap?.get("folio").orEmpty() else "")
        }
        view.findViewById<EditText>(ViewIds.edt_ife_ine).requestFocus()
    }

    /** The number must be at least 13 digits; shows the matching error and returns whether it passed. */
    private fun isNumberValid(): Boolean {
        val number = requireView().findViewById<EditText>(ViewIds.edt_ife_ine).text.toString().trim()
        val input = requireView().findViewById<TextInputLayout>(ViewIds.ife_ine_textinput)
        val error = when {
            number.isEmpty() -> getString(R.string.addres_error_ine)
            number.length < MIN_LENGTH || !number.all { it.isDigit() } -> getString(R.string.addres_error_long_ine)
            else -> null
        }
        input.error = error
        input.isErrorEnabled = error != null
        requireView().findViewById<TextView>(ViewIds.txv_cic).visibility = if (error == null) View.VISIBLE else View.GONE
        return error == null
    }

    /**
     * Stores the typed number (and the [folio], when there is one) in the shared map and hands
     * the map to the host. Does nothing while the number is not valid.
     */
    fun submitStoreData(folio: String) {
        if (view == null || !isNumberValid()) return
        val data = dataMap ?: HashMap<String, String>().also { dataMap = it }
        data["numberElector"] = requireView().findViewById<EditText>(ViewIds.edt_ife_ine).text.toString().trim()
        if (folio.isNotEmpty()) data["folio"] = folio
        validateListener?.onDataUpdated(data)
    }

    companion object {
        private const val MIN_LENGTH = 13
        private val TAG: String = IneNumberFragment::class.java.canonicalName!!

        @get:JvmName("tagName")
        val tag: String
            get() = TAG

        fun getTag(): String = TAG

        private fun create(data: HashMap<String, String>): IneNumberFragment =
            IneNumberFragment().apply {
                arguments = Bundle().apply { putSerializable("data", data) }
            }

        @JvmStatic
        fun newInstance(data: HashMap<String, String>, guided: Boolean = false, isN4Remota: Boolean = false): IneNumberFragment =
            create(data).apply {
                this.guided = guided
                this.n4Remote = isN4Remota
                arguments?.putBoolean("n4Remote", isN4Remota)
            }

        /** The store (enrollment) flow; [hasFolio] tells whether a folio already exists for it. */
        @JvmStatic
        fun storeInstance(data: HashMap<String, String>, store: Boolean, hasFolio: Boolean = false): IneNumberFragment =
            create(data).apply {
                this.store = store
                this.hasFolio = hasFolio
                arguments?.putBoolean("hasFolio", hasFolio)
            }

        @JvmStatic
        fun newStoreInstance(data: HashMap<String, String>): IneNumberFragment = storeInstance(data, true)
    }
}
