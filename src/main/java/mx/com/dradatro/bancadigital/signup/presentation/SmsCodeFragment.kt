package mx.com.dradatro.bancadigital.signup.presentation

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Screen where the user types the verification code received by SMS. The code is handed to the
 * host activity, which must implement [Callback]; the host validates it and calls [showFailure]
 * and [clearCodeFields] when the code is rejected.
 */
class SmsCodeFragment : Fragment() {

    interface Callback {
        fun onCodeEntered(code: String)
    }

    companion object {
        private const val ARG_ISOLATED_FLOW = "isolatedFlow"
        private const val ARG_PHONE_ENTRY = "phoneEntry"
        private const val ARG_IDENTIFIER = "identifier"
        private const val ARG_MESSAGE = "message"

        /**
         * [phoneEntry] is the entry the previous screen built, "<prefix>|<phone digits>"; the
         * screen names the phone number after the last '|'. [isolatedFlow] is true when the
         * screen is opened outside the sign-up steps, which hides the step progress.
         */
        @JvmStatic
        fun newInstanceWithCode(isolatedFlow: Boolean, phoneEntry: String): SmsCodeFragment =
            SmsCodeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_ISOLATED_FLOW, isolatedFlow)
                    putString(ARG_PHONE_ENTRY, phoneEntry)
                }
            }

        /** Opens the screen with the caller's own [message] above the code field. */
        @JvmStatic
        fun newInstanceWithIdentifier(identifier: String, isolatedFlow: Boolean, message: String): SmsCodeFragment =
            SmsCodeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_ISOLATED_FLOW, isolatedFlow)
                    putString(ARG_IDENTIFIER, identifier)
                    putString(ARG_MESSAGE, message)
                }
            }

        /** The back-stack tag; the same string as the class's canonical name. */
        fun getTag(): String = SmsCodeFragment::class.java.canonicalName!!
    }

    private var callback: Callback? = null
    private var codeField: EditText? = null
    private var errorText: TextView? = null
    private var continueButton: Button? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback ?: parentFragment as? Callback
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_sms_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        codeField = view.findViewById(R.id.edt_sms_code)
        errorText = view.findViewById(R.id.txv_sms_code_error)
        continueButton = view.findViewById(R.id.btn_sms_code_continue)

        view.findViewById<ProgressBar>(R.id.progress_sms_code).visibility =
            if (args.getBoolean(ARG_ISOLATED_FLOW)) View.GONE else View.VISIBLE

        val message = args.getString(ARG_MESSAGE)
        view.findViewById<TextView>(R.id.txv_sms_code_message).text =
            if (!message.isNullOrEmpty()) message else defaultMessage(args.getString(ARG_PHONE_ENTRY).orEmpty())

        codeField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                errorText?.visibility = View.GONE
                continueButton?.isEnabled = !s.isNullOrBlank()
            }
        })
        continueButton?.setOnClickListener { submitCode() }
        codeField?.requestFocus()
    }

    private fun defaultMessage(phoneEntry: String): String {
        val phone = phoneEntry.substringAfterLast('|')
        return if (phone.isEmpty()) "Ingresa el c\u00f3digo de verificaci\u00f3n que recibiste."
        else "Ingresa el c\u00f3digo de verificaci\u00f3n que enviamos al $phone."
    }

    private fun submitCode() {
        val code = codeField?.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            showFailure("Ingresa el c\u00f3digo de verificaci\u00f3n.")
            return
        }
        callback?.onCodeEntered(code)
    }

    /** Empties the code field and puts the focus back on it. */
    fun clearCodeFields() {
        codeField?.text?.clear()
        codeField?.requestFocus()
    }

    /** Marks the code as rejected; an empty [message] only marks the field without a text. */
    fun showFailure(message: String) {
        errorText?.text = message
        errorText?.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
        codeField?.error = if (message.isEmpty()) null else message
    }
}
