package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bazdigitalmovil.R

/**
 * "Crea tu cuenta": shows the user the account is created under and asks for the password
 * (the hotword the account is created with), checked with NipValidator and against the client's
 * birth date. The chosen password goes to the host through [FragmentCallback.onHotwordSelected].
 * The factory values are kept in plain fields, since the host replaces the arguments (it sets
 * "BIRTHDAY", "curp", "renapo", "showInfo" and "OBJ_REGISTER").
 */
class CreateAccountFragment : Fragment() {

    /** Registration hooks a host may set with [setCallback]; every member is optional. */
    interface SignUpCallback

    interface FragmentCallback {
        fun onHotwordSelected(hotword: String)
    }

    companion object {
        const val TAG = "CreateAccountFragment"

        fun getTag(): String = TAG

        fun createWithBirthDate(
            title: String,
            subtitle: String,
            userId: String,
            isTrustCredit: Boolean,
            birthday: String,
            isConavi: Boolean
        ): CreateAccountFragment = CreateAccountFragment().apply {
            this.title = title
            this.subtitle = subtitle
            this.userId = userId
            this.isTrustCredit = isTrustCredit
            this.birthday = birthday
            this.isConavi = isConavi
        }
    }

    private var title = ""
    private var subtitle = ""
    private var userId = ""
    private var isTrustCredit = false
    private var birthday = ""
    private var isConavi = false
    private var callback: SignUpCallback? = null

    fun setCallback(callback: SignUpCallback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)

        root.addView(TextView(context).apply { text = title })
        root.addView(TextView(context).apply { text = subtitle })
        if (userId.isNotBlank()) {
            root.addView(TextView(context).apply { text = "Tu usuario: $userId" })
        }
        val password = EditText(context).apply {
            hint = "Contraseña"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val confirmation = EditText(context).apply {
            hint = "Confirma tu contraseña"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val error = TextView(context).apply { visibility = View.GONE }
        root.addView(password)
        root.addView(confirmation)
        root.addView(error)
        root.addView(Button(context).apply {
            setText(R.string.btn_continue)
            setOnClickListener {
                val message = validate(password.text.toString(), confirmation.text.toString())
                if (message != null) {
                    error.text = message
                    error.visibility = View.VISIBLE
                } else {
                    error.visibility = View.GONE
                    listener()?.onHotwordSelected(password.text.toString())
                }
            }
        })
        return root
    }

    /** The reason the password is refused, or null when it can be used. */
    private fun validate(password: String, confirmation: String): String? {
        val birthDigits = (arguments?.getString("BIRTHDAY") ?: birthday).filter { it.isDigit() }
        return when {
            !NipValidator.isValidPassword(password) ->
                "Usa de 8 a 16 letras y números, sin repetir ni seguir consecutivos"
            birthDigits.isNotEmpty() && password.contains(birthDigits) ->
                "Tu contraseña no puede contener tu fecha de nacimiento"
            password != confirmation -> "Las contraseñas no coinciden"
            else -> null
        }
    }

    private fun listener(): FragmentCallback? =
        parentFragment as? FragmentCallback ?: activity as? FragmentCallback
}
