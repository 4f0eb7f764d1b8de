package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Security-key (NIP) step of DontGoStoreActivity's flow, shown after the credentials step: the
 * user writes the six-digit NIP twice. A NIP made of one repeated digit or of consecutive digits is
 * refused. The NIP goes to the host through [ParentListener.onNipEntered] (the host then shows the
 * confirmation screen that registers it) and to the optional [Listener].
 * [minLengh] and [maxLengh] are the step and the number of steps shown in the progress line.
 */
class ConfirmNipFragment2 : Fragment() {

    /** The host activity. */
    interface ParentListener {
        fun onNipEntered(nip: String)
    }

    /** Optional observer set by the creator; every member is optional. */
    interface Listener {
        fun onNipConfirmed(nip: String) {}
        fun onNipRejected(reason: String) {}
    }

    private var title: String = ""
    private var description: String = ""
    private var newFlow: Boolean = false
    private var minLengh: Int = 0
    private var maxLengh: Int = 0
    private var hasToken: Boolean = false
    private var alias: String = ""
    private var code: String = ""

    private var parentListener: ParentListener? = null
    private var externalListener: Listener? = null

    private lateinit var edtNip: EditText
    private lateinit var edtConfirm: EditText
    private lateinit var txtError: TextView

    companion object {
        const val NIP_LENGTH = 6
        val tag: String = ConfirmNipFragment2::class.java.canonicalName!!

        fun newInstance(title: String, description: String, newFlow: Boolean, minLengh: Int, maxLengh: Int,
                        hasToken: Boolean, alias: String, code: String): ConfirmNipFragment2 =
            ConfirmNipFragment2().also {
                it.title = title
                it.description = description
                it.newFlow = newFlow
                it.minLengh = minLengh
                it.maxLengh = maxLengh
                it.hasToken = hasToken
                it.alias = alias
                it.code = code
            }

        /** True when [nip] is all one digit or runs up or down by one (e.g. 123456). */
        fun isWeakNip(nip: String): Boolean {
            if (nip.length < 2) return false
            val steps = nip.zipWithNext { a, b -> b - a }
            return steps.all { it == 0 } || steps.all { it == 1 } || steps.all { it == -1 }
        }
    }

    fun setExternalListener(listener: Listener) {
        externalListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentListener = context as? ParentListener
    }

    override fun onDetach() {
        super.onDetach()
        parentListener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (24 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        column.addView(TextView(context).apply { text = title; textSize = 22f })
        if (newFlow && maxLengh > 0) {
            column.addView(TextView(context).apply { text = "$minLengh / $maxLengh"; gravity = Gravity.END })
        }
        column.addView(TextView(context).apply { text = description })
        edtNip = nipField(context, "Clave de seguridad")
        edtConfirm = nipField(context, "Confirma tu clave de seguridad")
        txtError = TextView(context).apply { visibility = View.GONE }
        column.addView(edtNip)
        column.addView(edtConfirm)
        column.addView(txtError)
        column.addView(Button(context).apply {
            text = "Continuar"
            setOnClickListener { submit() }
        })
        return ScrollView(context).apply { addView(column) }
    }

    private fun nipField(context: Context, label: String) = EditText(context).apply {
        hint = label
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(android.text.InputFilter.LengthFilter(NIP_LENGTH))
    }

    private fun submit() {
        val nip = edtNip.text.toString()
        val confirm = edtConfirm.text.toString()
        val error = when {
            nip.length != NIP_LENGTH -> "La clave debe tener $NIP_LENGTH dígitos."
            isWeakNip(nip) -> "No uses números iguales ni consecutivos."
            nip != confirm -> "Las claves no coinciden."
            else -> null
        }
        if (error != null) {
            txtError.text = error
            txtError.visibility = View.VISIBLE
            externalListener?.onNipRejected(error)
            return
        }
        txtError.visibility = View.GONE
        externalListener?.onNipConfirmed(nip)
        parentListener?.onNipEntered(nip)
    }
}
