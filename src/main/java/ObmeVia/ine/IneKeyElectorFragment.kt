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
 * INE step that asks for the 18-character elector key printed on the front of the card. The key
 * is stored in the shared map under "keyElector" and the map goes to the host activity through
 * [IneAlternateFragment.ValidateAlternative.onDataSubmitted], as the other INE steps do.
 */
class IneKeyElectorFragment : Fragment() {

    private var validateListener: IneAlternateFragment.ValidateAlternative? = null
    private var dataMap: HashMap<String, String>? = null

    // The flags are set by the factory methods; enrollment and n4Remote also go into the arguments,
    // so they survive when the system recreates the fragment.
    private var knowCic: Boolean = false
    private var enrollment: Boolean = false
    private var withCurp: Boolean = false
    private var guided: Boolean = false
    private var n4Remote: Boolean = false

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
        inflater.inflate(R.layout.fragment_ine_key_elector, container, false)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataMap = (arguments?.getSerializable("data") as? HashMap<String, String>) ?: HashMap()
        arguments?.let {
            enrollment = it.getBoolean("enrollment", enrollment)
            n4Remote = it.getBoolean("n4Remote", n4Remote)
        }

        // The enrollment toolbar is shown only in the enrollment flow, never in the remote one.
        view.findViewById<View>(ViewIds.toolbar_enrolamiento).visibility =
            if (enrollment && !n4Remote) View.VISIBLE else View.GONE
        view.findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.tv_title_bar).text = "Datos personales"
        view.findViewById<TextView>(ViewIds.tv_subtitle_bar).text = "Completa los datos de tu identificaci\u00f3n."
        view.findViewById<TextView>(ViewIds.txv_cic).text = "Son 18 letras y n\u00fameros al frente."
        view.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = if (n4Remote) View.GONE else View.VISIBLE
        view.findViewById<AppCompatImageView>(ViewIds.img_back).setOnClickListener { requireActivity().onBackPressed() }

        dataMap?.get("keyElector")?.let { view.findViewById<EditText>(ViewIds.edt_clave_ine).setText(it) }
        view.findViewById<Button>(ViewIds.btn_continue).setOnClickListener { submitData(dataMap?.get("folio").orEmpty()) }
        view.findViewById<EditText>(ViewIds.edt_clave_ine).requestFocus()
    }

    /**
     * Checks the trimmed key: it must be exactly 18 characters. Shows the matching error on the
     * field and returns whether the key passed.
     */
    private fun isKeyValid(): Boolean {
        val key = requireView().findViewById<EditText>(ViewIds.edt_clave_ine).text.toString().trim()
        val input = requireView().findViewById<TextInputLayout>(ViewIds.clave_ine_textinput)
        val hint = requireView().findViewById<TextView>(ViewIds.txv_cic)
        val error = when {
            key.isEmpty() -> getString(R.string.addres_error_clave)
            key.length != KEY_LENGTH -> getString(R.string.addres_error_clave_long)
            else -> null
        }
        input.error = error
        input.isErrorEnabled = error != null
        hint.visibility = if (error == null) View.VISIBLE else View.GONE
        return error == null
    }

    /** Clears the error state of the key field, before the host retries a submission. */
    fun reset() {
        if (view == null) return
        val input = requireView().findViewById<TextInputLayout>(ViewIds.clave_ine_textinput)
        input.error = null
        input.isErrorEnabled = false
        requireView().findViewById<TextView>(ViewIds.txv_cic).visibility = View.VISIBLE
    }

    /**
     * Stores the typed key (and the [folio], when there is one) in the shared map and hands the
     * map to the host. Does nothing while the key is not valid.
     */
    fun submitData(folio: String) {
        if (view == null || !isKeyValid()) return
        val data = dataMap ?: HashMap<String, String>().also { dataMap = it }
        data["keyElector"] = requireView().findViewById<EditText>(ViewIds.edt_clave_ine).text.toString().trim().uppercase()
        if (folio.isNotEmpty()) data["folio"] = folio
        validateListener?.onDataSubmitted(data)
    }

    companion object factory {
        private const val KEY_LENGTH = 18
        private val TAG: String = IneKeyElectorFragment::class.java.canonicalName!!

        @get:JvmName("tagName")
        val tag: String
            get() = TAG

        fun getTag(): String = TAG

        private fun create(data: HashMap<String, String>): IneKeyElectorFragment =
            IneKeyElectorFragment().apply {
                arguments = Bundle().apply { putSerializable("data", data) }
            }

        @JvmStatic
        fun newInstance(data: HashMap<String, String>, knowCic: Boolean = false): IneKeyElectorFragment =
            create(data).apply { this.knowCic = knowCic }

        @JvmStatic
        fun newInstanceWithEnrollment(
            data: HashMap<String, String>,
            knowCic: Boolean,
            enrollment: Boolean,
            withCurp: Boolean
        ): IneKeyElectorFragment =
            create(data).apply {
                this.knowCic = knowCic
                this.enrollment = enrollment
                arguments?.putBoolean("enrollment", enrollment)
                this.withCurp = withCurp
            }

        @JvmStatic
        fun newInstanceWithRemote(
            data: HashMap<String, String>,
            guided: Boolean,
            isN4Remota: Boolean = false
        ): IneKeyElectorFragment =
            create(data).apply {
                this.guided = guided
                this.n4Remote = isN4Remota
                arguments?.putBoolean("n4Remote", isN4Remota)
            }
    }
}
