package ObmeVia.aboutyou2

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Migration step where the user types the NIP of the account being migrated, once the phone code
 * was validated. The NIP goes to the host activity through [TokenListener.onTokenSubmitted].
 */
class TokenInputFragment : Fragment() {

    interface TokenListener {
        fun onTokenSubmitted(nipFAM: String)
    }

    companion object {
        @get:JvmName("tagName")
        val tag: String = TokenInputFragment::class.java.canonicalName!!

        fun getTag(): String = tag

        @JvmStatic
        fun newInstance(): TokenInputFragment = TokenInputFragment()
    }

    private var listener: TokenListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? TokenListener ?: parentFragment as? TokenListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_token_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.edt_token_input)
        val error = view.findViewById<TextView>(R.id.txv_token_input_error)
        val continueButton = view.findViewById<Button>(R.id.btn_token_input_continue)
        view.findViewById<TextView>(R.id.txv_token_input_title).text = "Ingresa el NIP de tu cuenta"

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                error.visibility = View.GONE
                continueButton.isEnabled = !s.isNullOrBlank()
            }
        })
        continueButton.setOnClickListener {
            val nip = input.text.toString().trim()
            if (nip.isEmpty() || !nip.all { it.isDigit() }) {
                error.text = "Ingresa solo n\u00fameros"
                error.visibility = View.VISIBLE
            } else {
                listener?.onTokenSubmitted(nip)
            }
        }
        input.requestFocus()
    }
}
