package ObmeVia.aboutyou2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

/**
 * Phone entry of the migration and pre-activation flows: the user types the ten-digit mobile
 * number, which goes to the host activity through [MobileNumberListener.onMobileNumberReady] as
 * digits only (for example "(55) 1234-5678" becomes "5512345678").
 */
class SignupMobileFragment : Fragment() {

    interface MobileNumberListener {
        fun onMobileNumberReady(phoneNumber: String)
    }

    companion object {
        private const val PHONE_LENGTH = 10

        @get:JvmName("tagName")
        val tag: String = SignupMobileFragment::class.java.canonicalName!!

        fun getTag(): String = tag

        @JvmStatic
        fun newInstance(): SignupMobileFragment = SignupMobileFragment()
    }

    private var listener: MobileNumberListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MobileNumberListener ?: parentFragment as? MobileNumberListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_signup_mobile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        view.findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.signup_mobile_title)
        view.findViewById<TextView>(ViewIds.tvSubtitleBar).text = getString(R.string.signup_mobile_subtitle)
        view.findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE

        val continueButton = view.findViewById<Button>(ViewIds.btnContinue)
        continueButton.text = getString(R.string.btn_continue)
        continueButton.setOnClickListener {
            val phoneField = view.findViewById<EditText>(ViewIds.edtMobile)
            val phone = phoneField.text.toString().filter { it.isDigit() }
            val phoneLayout = view.findViewById<TextInputLayout>(ViewIds.tilPhoneNumber)
            if (phone.length != PHONE_LENGTH) {
                phoneLayout.error = getString(R.string.phonenumber_null)
                phoneField.requestFocus()
            } else {
                phoneLayout.error = null
                listener?.onMobileNumberReady(phone)
            }
        }
    }
}
