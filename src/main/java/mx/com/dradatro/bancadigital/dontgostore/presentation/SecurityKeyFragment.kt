package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Asks for the 6-digit security key (NIP) that authorises operations, with the NIP rules of the
 * app's NIP screens: exactly 6 digits, no digit three times in a row and no consecutive run. The
 * key goes to the host through [NipCallback.onNipEntered]. The factory values are kept in plain
 * fields, since the host sets the arguments itself ("showInfo").
 */
class SecurityKeyFragment : Fragment() {

    /** Hooks a host may set with [setListener]; every member is optional. */
    interface NipListener

    interface NipCallback {
        fun onNipEntered(nip: String)
    }

    companion object {
        const val TAG = "SecurityKeyFragment"
        private const val NIP_LENGTH = 6

        fun getTag(): String = TAG

        /** progressStart of progressEnd is the step of the sign-up the screen shows. */
        fun createInstance(title: String, subtitle: String, showBack: Boolean, progressStart: Int, progressEnd: Int): SecurityKeyFragment =
            SecurityKeyFragment().apply {
                this.title = title
                this.subtitle = subtitle
                this.showBack = showBack
                this.progressStart = progressStart
                this.progressEnd = progressEnd
            }

        /** The reason a NIP is refused, or null when it can be used. */
        fun validateNip(nip: String): String? = when {
            nip.length != NIP_LENGTH || !nip.all { it.isDigit() } -> "Tu clave debe tener 6 números"
            NipValidator.hasRepeatedChars(nip) -> "No repitas un número 3 veces seguidas"
            NipValidator.hasConsecutiveChars(nip) -> "No uses números consecutivos"
            else -> null
        }

        fun nipField(fragment: Fragment): EditText = EditText(fragment.requireContext()).apply {
            hint = "Clave de seguridad"
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            filters = arrayOf(InputFilter.LengthFilter(NIP_LENGTH))
        }
    }

    private var title = ""
    private var subtitle = ""
    private var showBack = true
    private var progressStart = 0
    private var progressEnd = 0
    private var listener: NipListener? = null

    fun setListener(listener: NipListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)

        if (progressEnd > 0) {
            root.addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = progressEnd
                progress = progressStart
            })
        }
        root.addView(TextView(context).apply { text = title })
        root.addView(TextView(context).apply { text = subtitle })
        val nip = nipField(this)
        val error = TextView(context).apply { visibility = View.GONE }
        root.addView(nip)
        root.addView(error)
        root.addView(Button(context).apply {
            setText(R.string.btn_continue)
            setOnClickListener {
                val value = nip.text.toString()
                val message = validateNip(value)
                if (message != null) {
                    error.text = message
                    error.visibility = View.VISIBLE
                } else {
                    error.visibility = View.GONE
                    (parentFragment as? NipCallback ?: activity as? NipCallback)?.onNipEntered(value)
                }
            }
        })
        return root
    }
}
