package mx.com.dradatro.bancadigital.dontgostore.presentation

import ObmeVia.dialog.LoadingDialogFragment
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.presentation.presentation.PhoneEmailPresenter
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.DialogView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Account-opening step where the user gives the mobile number and the email. The number goes to
 * PhoneEmailPresenter, which asks the server to send the verification code; once sent, the host
 * gets the server's description with the number and email through
 * [PhoneEmailListener.onCodeSubmitted].
 *
 * PhoneEmailPresenter calls hideLoading before the request and showLoading when the answer
 * arrives, so hideLoading shows the loading dialog and showLoading dismisses it, as on the other
 * screens of this flow.
 */
class PhoneEmailFragment : TiFragment<PhoneEmailPresenter, DialogView>(), DialogView {

    interface PhoneEmailListener {
        fun onCodeSubmitted(code: String, number: String, correo: String)
    }

    companion object {
        private const val ARG_EMAIL = "email"
        private const val ARG_HAS_TOKEN = "hasToken"
        private const val PHONE_LENGTH = 10

        val logTag: String = PhoneEmailFragment::class.java.canonicalName!!

        /** [email] prefills the email field; [hasToken] tells whether the user already has a token. */
        @JvmStatic
        fun newInstance(email: String? = null, hasToken: Boolean? = null): PhoneEmailFragment =
            PhoneEmailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_EMAIL, email)
                    putBoolean(ARG_HAS_TOKEN, hasToken == true)
                }
            }
    }

    private var listener: PhoneEmailListener? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var pendingNumber: String = ""
    private var pendingEmail: String = ""

    override fun providePresenter(): PhoneEmailPresenter = PhoneEmailPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? PhoneEmailListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_phone_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.txv_phone_email_title).text =
            if (arguments?.getBoolean(ARG_HAS_TOKEN) == true) "Confirma tus datos de contacto"
            else "\u00bfD\u00f3nde te contactamos?"
        arguments?.getString(ARG_EMAIL)?.let { view.findViewById<EditText>(R.id.edt_phone_email_email).setText(it) }
        view.findViewById<Button>(R.id.btn_phone_email_continue).setOnClickListener { submit() }
    }

    private fun submit() {
        val number = requireView().findViewById<EditText>(R.id.edt_phone_email_phone).text.toString().filter { it.isDigit() }
        val email = requireView().findViewById<EditText>(R.id.edt_phone_email_email).text.toString().trim()
        val error = when {
            number.length != PHONE_LENGTH -> "Ingresa tu n\u00famero celular a 10 d\u00edgitos"
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> "Ingresa un correo v\u00e1lido"
            else -> null
        }
        val errorText = requireView().findViewById<TextView>(R.id.txv_phone_email_error)
        if (error != null) {
            errorText.text = error
            errorText.visibility = View.VISIBLE
            return
        }
        errorText.visibility = View.GONE
        pendingNumber = number
        pendingEmail = email
        getPresenter().sendPhoneNumber(number, Utils.isPackageInstalled("com.whatsapp"))
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(parentFragmentManager, null)
    }

    override fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** The code was sent; [text] is the server's description of it. */
    override fun showMessage(text: String) {
        listener?.onCodeSubmitted(text, pendingNumber, pendingEmail)
    }

    override fun showMessageError(text: String, code: String) {
        val errorText = requireView().findViewById<TextView>(R.id.txv_phone_email_error)
        errorText.text = text
        errorText.visibility = View.VISIBLE
    }

    override fun showAlertDialog(title: String, description: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton("ACEPTAR") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun showConfirmDialog(title: String, description: String, buttonText: String, callback: DialogInterface.OnClickListener) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(buttonText, callback)
            .show()
    }

    /** The presenter passes the dialog's title first and the server's description second. */
    override fun showDialog(description: String, buttonText: String) {
        showAlertDialog(description, buttonText)
    }
}
