package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Asks for the security key (NIP) again and, when it matches the one chosen on the previous
 * screen (argument [nipArgumentKey], else the factory's), tells the host through
 * [SetupNipListener.onWelcome].
 */
class ConfirmSecurityKeyFragment : Fragment() {

    interface SetupNipListener {
        fun onWelcome()
    }

    companion object {
        const val TAG = "ConfirmSecurityKeyFragment"
        const val nipArgumentKey = "nip"

        fun getTag(): String = TAG

        fun newInstanceWithDefaults(title: String, subtitle: String, nip: String): ConfirmSecurityKeyFragment =
            ConfirmSecurityKeyFragment().apply {
                this.title = title
                this.subtitle = subtitle
                this.nip = nip
                arguments = Bundle().apply { putString(nipArgumentKey, nip) }
            }
    }

    private var title = ""
    private var subtitle = ""
    private var nip = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)

        root.addView(TextView(context).apply { text = title })
        root.addView(TextView(context).apply { text = subtitle })
        val confirmation = SecurityKeyFragment.nipField(this)
        val error = TextView(context).apply { visibility = View.GONE }
        root.addView(confirmation)
        root.addView(error)
        root.addView(Button(context).apply {
            setText(R.string.btn_continue)
            setOnClickListener {
                val expected = arguments?.getString(nipArgumentKey) ?: nip
                if (expected.isNotEmpty() && confirmation.text.toString() == expected) {
                    error.visibility = View.GONE
                    (parentFragment as? SetupNipListener ?: activity as? SetupNipListener)?.onWelcome()
                } else {
                    error.text = "Las claves no coinciden"
                    error.visibility = View.VISIBLE
                }
            }
        })
        return root
    }
}
