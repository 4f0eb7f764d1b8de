package ObmeVia.aboutyou2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Migration step shown once the address is saved: it greets the user by the name the host passes
 * under "NAME_USER", and continuing hands control back to the host, which goes on to create the NIP.
 */
class SuccessFragment : Fragment() {

    interface SuccessListener {
        fun onSuccessContinue()
    }

    companion object {
        private val TAG = SuccessFragment::class.java.canonicalName
        val tag: String?
            get() = TAG

        @JvmStatic
        fun newInstance(): SuccessFragment = SuccessFragment()
    }

    private var listener: SuccessListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as SuccessListener
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_migration_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userName = arguments?.getString("NAME_USER").orEmpty()
        view.findViewById<TextView>(R.id.txv_migration_success_title).text =
            if (userName.isEmpty()) "\u00a1Listo!" else "\u00a1Listo, ${Utils.formatNomina(userName)}!"
        view.findViewById<TextView>(R.id.txv_migration_success_message).text =
            "Guardamos tus datos. Ahora crea el NIP de tu tarjeta."
        val button = view.findViewById<Button>(R.id.btn_migration_success_continue)
        button.text = "CONTINUAR"
        button.setOnClickListener { listener?.onSuccessContinue() }
    }
}
