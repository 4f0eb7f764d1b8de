package ObmeVia.welfare

import ObmeVia.welfare2.WelfareListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * First screen of the welfare sign-up: it tells the user what the flow needs and opens the card
 * registration step through the host's [WelfareListener].
 */
class WelfareStartFragment : Fragment() {

    companion object {
        @get:JvmName("tagName")
        val tag: String = WelfareStartFragment::class.java.canonicalName!!

        fun getTag(): String = tag
    }

    private var host: WelfareListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? WelfareListener
    }

    override fun onDetach() {
        host = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_welfare_start, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.txv_welfare_start_title).text = "Activa tu cuenta"
        view.findViewById<TextView>(R.id.txv_welfare_start_message).text =
            "Ten a la mano tu tarjeta y su clave para registrarla."
        view.findViewById<Button>(R.id.btn_welfare_start).setOnClickListener {
            host?.showFragment(RegisterCardWelfareFragment(), RegisterCardWelfareFragment::class.java.canonicalName!!)
        }
    }
}
