package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Screen where the user types the code sent to the phone. The argument "Code" carries the server
 * description and the formatted phone joined by "|"; the screen names the phone after the first
 * "|". The code goes to the host activity through [SucessValidationCodeListener.onCodeEntered];
 * the host calls [showFailure] when the code is rejected.
 */
class FragmentValidationCodeV2 : Fragment() {

    /** Which flow opened the screen. */
    enum class ValidationCodeFlow {
        DEFAULT,
        DEVICE_CHANGE
    }

    interface SucessValidationCodeListener {
        fun onCodeEntered(code: String)
    }

    companion object {
        const val TAG = "FragmentValidationCodeV2"
        private const val ARG_FLOW = "validationCodeFlow"
        private const val ARG_CODE = "Code"

        /** How long the sent code is shown as valid before the user is asked for a new one. */
        private const val CODE_VALIDITY_MILLIS = 5 * 60 * 1000L

        @get:JvmName("tagName")
        val tag: String
            get() = TAG

        fun getTag(): String = TAG

        @JvmStatic
        fun newInstance(flow: ValidationCodeFlow): FragmentValidationCodeV2 =
            FragmentValidationCodeV2().apply {
                this.flow = flow
            }

        @JvmStatic
        fun create(): FragmentValidationCodeV2 = newInstance(ValidationCodeFlow.DEFAULT)

        @JvmStatic
        fun createDefault(): FragmentValidationCodeV2 = newInstance(ValidationCodeFlow.DEFAULT)
    }

    private var listener: SucessValidationCodeListener? = null
    private var flow: ValidationCodeFlow = ValidationCodeFlow.DEFAULT
    private var hasToken: Boolean = false
    private var codeField: EditText? = null
    private var errorText: TextView? = null
    private var timerText: TextView? = null
    private var continueButton: Button? = null

    /** Counts down the validity of the sent code; the host cancels it when it leaves the screen. */
    var countDownTimer: CountDownTimer? = null
        private set

    /**
     * Whether the user already has a token on this device (unknown counts as no); then the screen
     * says so in its title.
     */
    fun setHasToken(hasToken: Boolean?) {
        this.hasToken = hasToken == true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? SucessValidationCodeListener ?: parentFragment as? SucessValidationCodeListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_validation_code_v2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeField = view.findViewById(R.id.edt_validation_code)
        errorText = view.findViewById(R.id.txv_validation_code_error)
        timerText = view.findViewById(R.id.txv_validation_code_timer)
        continueButton = view.findViewById(R.id.btn_validation_code_continue)

        val codeArgument = arguments?.getString(ARG_CODE).orEmpty()
        val phone = codeArgument.substringAfter('|', "")
        view.findViewById<TextView>(R.id.txv_validation_code_title).text = when {
            flow == ValidationCodeFlow.DEVICE_CHANGE -> "Confirma tu nuevo dispositivo"
            hasToken -> "Confirma tu identidad"
            else -> "C\u00f3digo de verificaci\u00f3n"
        }
        view.findViewById<TextView>(R.id.txv_validation_code_phone).text =
            if (phone.isEmpty()) "Ingresa el c\u00f3digo que recibiste por SMS."
            else "Ingresa el c\u00f3digo que enviamos al $phone."

        codeField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                errorText?.visibility = View.GONE
                continueButton?.isEnabled = !s.isNullOrBlank() && countDownTimer != null
            }
        })
        continueButton?.setOnClickListener {
            val code = codeField?.text?.toString()?.trim().orEmpty()
            if (code.isNotEmpty()) listener?.onCodeEntered(code)
        }
        startCountDown()
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    private fun startCountDown() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(CODE_VALIDITY_MILLIS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                timerText?.text = String.format(Locale.getDefault(), "El c\u00f3digo vence en %d:%02d", seconds / 60, seconds % 60)
            }

            override fun onFinish() {
                countDownTimer = null
                continueButton?.isEnabled = false
                timerText?.text = "El c\u00f3digo venci\u00f3, regresa y solicita uno nuevo."
            }
        }.start()
    }

    /** Marks the code as rejected and empties the field; an empty [message] shows a generic text. */
    fun showFailure(message: String) {
        codeField?.text?.clear()
        errorText?.text = if (message.isEmpty()) "El c\u00f3digo no es correcto, int\u00e9ntalo de nuevo." else message
        errorText?.visibility = View.VISIBLE
    }
}
