package mx.com.dradatro.bancadigital.signup.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Last screen of a sign-up: greets the client by "NAME_USER" and, for a CONAVI credit
 * ("isCONAVI"), shows the amount sent ("sendAmount"). CONTINUAR hands over to the host through
 * [OnContinueListener.onContinue]. newAccount tells a just-created account from an existing one.
 */
class RegisterSuccessFragment : Fragment() {

    interface OnContinueListener {
        fun onContinue()
    }

    companion object {
        const val TAG = "RegisterSuccessFragment"

        fun getTag(): String = TAG

        /** The flags are kept in plain fields, since the host sets the arguments itself. */
        fun newInstance(newAccount: Boolean, skipAdviser: Boolean): RegisterSuccessFragment =
            RegisterSuccessFragment().apply {
                this.newAccount = newAccount
                this.skipAdviser = skipAdviser
            }
    }

    private var newAccount = false
    private var skipAdviser = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = arguments ?: Bundle()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)

        val name = args.getString("NAME_USER").orEmpty()
        root.addView(TextView(context).apply {
            text = if (name.isBlank()) "¡Listo!" else "¡Listo, $name!"
        })
        root.addView(TextView(context).apply {
            text = if (newAccount) "Tu cuenta está lista." else "Tu solicitud quedó registrada."
        })
        if (args.getBoolean("isCONAVI", false)) {
            val amount = args.getDouble("sendAmount", 0.0)
            root.addView(TextView(context).apply {
                text = "Te enviamos " + CreditUtils().formatIntegerAmount(amount.toInt()) + " a tu cuenta."
            })
        }
        root.addView(Button(context).apply {
            setText(R.string.btn_continue)
            setOnClickListener {
                (parentFragment as? OnContinueListener ?: activity as? OnContinueListener)?.onContinue()
            }
        })
        return root
    }
}
