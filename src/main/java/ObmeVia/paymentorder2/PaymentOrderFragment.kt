/*
 * Collects an agreement number and a reference (a free-text reference or, in digital mode, a
 * 16-digit card number) for a payment order, checks them, encrypts them and passes them to the
 * presenter for a consult. onViewCreated sets the toolbar, the mode-dependent texts, the input
 * filters and the text watchers. The continue button or the keyboard action runs validateFields,
 * which shows the loader and calls submitPaymentOrder only when every check passes. The presenter
 * answers through showConsultResult, which opens ReceivePaymentOrderFragment. A QR scan, launched
 * with request code 400, can fill both fields through onActivityResult. The traditional flag is
 * set in setupTexts and must be set before the watchers and validation read it.
 */
package ObmeVia.paymentorder2

import com.google.gson.Gson
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.EcbCipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.views3.PaymentOrderConsultView
import ObmeVia.paymentorder3.PaymentOrderConsultPresenter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.fragment_traditional_payment_order.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.detectBarcode
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderAnalytics
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderTracker
import mx.com.dradatro.bancadigital.paymentorder.data.model.ConsultResponse
import mx.com.dradatro.bancadigital.paymentorder.data.model.DecryptRequest
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderDetail
import mx.com.dradatro.bancadigital.paymentorder.presentation.PaymentOrderActivity
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bancadigital.utils.scanner.BarcodeCameraActivity
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * ThirtyInch view bound to PaymentOrderConsultPresenter; the presenter calls back showLoading and
 * showConsultResult from the PaymentOrderConsultView contract.
 */
class PaymentOrderFragment : TiFragment<PaymentOrderConsultPresenter, PaymentOrderConsultView>(), PaymentOrderConsultView {

    companion object Companion {
        /**
         * Used by getTag so callers can add or find this fragment in the back stack under a fixed
         * name.
         */
        private val TAG = PaymentOrderFragment::class.java.canonicalName

        fun getTag() : String {
            return TAG
        }
    }

    /**
     * Holds the loading dialog while it is shown and is null otherwise; showLoading uses that null
     * check to decide whether to show or dismiss.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Defaults to true until setupTexts reads the "TRADICIONAL_ORDEN" argument; filters,
     * formatting and validation all branch on it.
     */
    private var traditional = true

    private fun setupTexts() {
        linear_back_toolbar.setOnClickListener {
            fragmentManager!!.popBackStack()
        }
        img_back_toolbar.setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        // Uses arguments!!, so the fragment must be created with an arguments bundle; a bundle
        // without the key gives digital mode (false).
        traditional = arguments!!.getBoolean("TRADICIONAL_ORDEN", false)

        if (traditional) {
            txt_account_card_last_step_payment_order.text = String.format("Referencia")
            txv_reference_payment_order.text = String.format("Referencia")
            help_text_reference_payment_order.text = "Ingresa máximo 35 letras y/o números."
        } else {
            txt_account_card_last_step_payment_order.text = String.format("Tarjeta digital")
            txv_reference_payment_order.text = String.format("Tarjeta digital")
            help_text_reference_payment_order.text = "Ingresa los 16 números. "
        }

        txt_title_last_step_payment_order.text = String.format("1. ¿Qué tipo de orden de pago deseas recibir?")
        txt_title_actual_step_payment_order.text = "2. ¿Cuáles son los datos de la orden de pago?"

        txv_agreement_payment_order.text = String.format("Número de convenio")
        help_text_agreement_payment_order.text = "Ingresa los 5 números."

        txt_title_actual_step_payment_order.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // Only changes how the text is displayed; the stored text is uppercased by the AllCaps
        // input filter set in onViewCreated.
        edt_reference_text_payment_order.setAllCaps(true)
    }

    /**
     * Spaces are removed before encryption, so a digital card entered as "1234 5678 1234 5678" is
     * sent as 16 plain digits. Coordinates are read from the activity right after loadCoordinates,
     * so they are whatever the activity holds at that moment.
     */
    private fun submitPaymentOrder(convenio: String, referencia: String) {
        (activity as PaymentOrderActivity).loadCoordinates()

        val paymentOrder = PaymentOrderDetail()
        paymentOrder.issuer = AesBase64Cipher.encryptClean(convenio.replace(" ", ""))
        paymentOrder.reference = AesBase64Cipher.encryptClean(referencia.replace(" ", ""))
        paymentOrder.latitude = (activity as PaymentOrderActivity).latitude
        paymentOrder.longitude = (activity as PaymentOrderActivity).longitude
        paymentOrder.option = "CO"

        // The consult result comes back asynchronously through showConsultResult.
        getPresenter().consultOrder(paymentOrder)
    }

    /**
     * The reference is checked first, then the agreement. Submission happens only when the
     * agreement has 5 characters, the reference is not empty and, in digital mode, the reference
     * is at least 19 characters. If both fields fail, focus ends on the agreement field because it
     * requests focus last.
     */
    private fun validateFields() {

        // text!! assumes the EditText always holds an Editable, which it does once the view is
        // inflated.
        val referencia: String = edt_reference_text_payment_order.text!!.toString().trim()
        val convenio = edt_agreement_payment_order.text!!.toString().trim()

        // The error text is set on the TextInputLayout two parents up, so the layout must keep the
        // EditText inside a LinearLayout inside a TextInputLayout; any other nesting throws
        // ClassCastException.
        if (TextUtils.isEmpty(referencia)) {
            (((edt_reference_text_payment_order.parent) as LinearLayout).parent as TextInputLayout).error = if (isTraditional()) getString(R.string.config_status_traditional_no_reference_error) else getString(
                R.string.config_status_digital_no_reference_error)
            PaymentOrderAnalytics(requireContext(), isTraditional()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_7, (((edt_reference_text_payment_order.parent) as LinearLayout).parent as TextInputLayout).error?.toString()?: "")
            edt_reference_text_payment_order.requestFocus()
            help_text_reference_payment_order.visibility = View.GONE
        } else {
            // 19 is 16 digits plus the 3 spaces the watcher inserts; for example, "1234 5678 1234"
            // (14 characters) fails this check.
            if (referencia.length < 19 && !isTraditional()) {
                (((edt_reference_text_payment_order.parent) as LinearLayout).parent as TextInputLayout).error = getString(R.string.config_status_digital_size_error)
                PaymentOrderAnalytics(requireContext(), isTraditional()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_7, (((edt_reference_text_payment_order.parent) as LinearLayout).parent as TextInputLayout).error?.toString()?: "")
                edt_reference_text_payment_order.requestFocus()
                help_text_reference_payment_order.visibility = View.GONE
            }
        }

        // The input filter caps the agreement at 5 characters, so length < 5 means it is
        // incomplete.
        if (TextUtils.isEmpty(convenio)) {
            (((edt_agreement_payment_order.parent) as LinearLayout).parent as TextInputLayout).error = getString(R.string.config_status_no_agreement_error)
            PaymentOrderAnalytics(requireContext(), isTraditional()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_7, (((edt_agreement_payment_order.parent) as LinearLayout).parent as TextInputLayout).error?.toString()?: "")
            edt_agreement_payment_order.requestFocus()
            help_text_agreement_payment_order.visibility = View.GONE
        } else if (convenio.length < 5) {
            (((edt_agreement_payment_order.parent) as LinearLayout).parent as TextInputLayout).error = getString(R.string.config_status_agreement_size_error)
            PaymentOrderAnalytics(requireContext(), isTraditional()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_7, (((edt_agreement_payment_order.parent) as LinearLayout).parent as TextInputLayout).error?.toString()?: "")
            edt_agreement_payment_order.requestFocus()
            help_text_agreement_payment_order.visibility = View.GONE
        } else if (!TextUtils.isEmpty(referencia)) {
            // Reached only when the agreement is valid, so the digital length rule is checked
            // again here to decide between showing the error and submitting.
            if (referencia.length < 19 && !isTraditional()) {
                (((edt_reference_text_payment_order.parent) as LinearLayout).parent as TextInputLayout).error = getString(R.string.config_status_digital_size_error)
                PaymentOrderAnalytics(requireContext(), isTraditional()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_7, (((edt_reference_text_payment_order.parent) as LinearLayout).parent as TextInputLayout).error?.toString()?: "")
                edt_reference_text_payment_order.requestFocus()
                help_text_reference_payment_order.visibility = View.GONE
            } else {
                // showLoading toggles, so it is called once here to show the dialog before the
                // request starts.
                showLoading()
                submitPaymentOrder(convenio, referencia)
            }
        }

        // The keyboard is hidden on every path, whether validation passed or failed.
        KeyboardUtils.hideKeyboard(activity!!, edt_agreement_payment_order)
        KeyboardUtils.hideKeyboard(activity!!, edt_reference_text_payment_order)
    }

    private fun setupToolbar() {
        tv_title_bar.text = "Orden de pago"
        // Converts 8dp to pixels for the current screen; at density 2.0 this gives 16 px of top
        // and bottom padding.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        constraint_title_toolbar.setPadding(0, padding, 0, padding)
        linear_subtitulo_toolbar.visibility = View.GONE

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0, false)

        // Theme position 0 uses the light secondary color and any other value uses the dark navbar
        // color.
        if (BadApplication.themePosition == 0) {
            toolbar_payment_order.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary1))
        } else {
            toolbar_payment_order.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark))
        }
        progressBar.setProgressBarColor(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2))
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Works as a toggle: the first call creates and shows the dialog, and the next call dismisses
     * it and clears the field. Two calls in a row therefore leave no dialog.
     */
    override fun showLoading() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        } else {
            progressDialog = LoadingDialogFragment()
            progressDialog!!.show(fragmentManager!!, null)
        }
    }

    fun isTraditional(): Boolean {
        return traditional
    }

    /**
     * ThirtyInch calls this to build the presenter. It reads the mode with a null-safe call, so
     * missing arguments give false here instead of throwing.
     */
    override fun providePresenter(): PaymentOrderConsultPresenter {
        return PaymentOrderConsultPresenter(context!!, arguments?.getBoolean("TRADICIONAL_ORDEN", false) == true)
    }

    /**
     * The response is stored on the activity so later screens can read it. The bundle keeps the
     * reference as typed, including the spaces in digital mode, unlike the request, which strips
     * them.
     */
    override fun showConsultResult(response: ConsultResponse, nombre: String) {
        (activity as PaymentOrderActivity).consultResponse = response
        val receivePaymentOrderFragment = ReceivePaymentOrderFragment()
        val bundle = Bundle()
        bundle.putBoolean("TRADICIONAL_ORDEN", traditional)
        bundle.putString("NOMBRE", nombre)
        bundle.putString("REFERENCIA", edt_reference_text_payment_order.text!!.toString().trim())
        bundle.putString("CONVENIO", edt_agreement_payment_order.text!!.toString().trim())
        // Amount and charge account come back encrypted and are decrypted here before being passed
        // as plain strings.
        bundle.putString("MONTO", AesBase64Cipher.decrypt(response.withdrawalAmount))
        bundle.putString("CUENTA_CARGO", AesBase64Cipher.decrypt(response.chargeAccountNumber))
        receivePaymentOrderFragment.arguments = bundle
        // The replace is added to the back stack, so popping returns to this form with the entered
        // values.
        fragmentManager!!.beginTransaction()
            .replace(R.id.root_layout, receivePaymentOrderFragment, ReceivePaymentOrderFragment.getTag())
            .addToBackStack(ReceivePaymentOrderFragment.getTag())
            .commit()

    }

    /**
     * Handles only request code 400, the code used when the QR scanner is launched from
     * img_qr_payment_order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 400) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    // The scanner's "result" extra is decrypted with EcbCipher and parsed by Gson
                    // into DecryptRequest, whose referencia and emisor fill the two fields.
                    // Setting the text runs the watchers, which clear old errors and, in digital
                    // mode, regroup the digits.
                    val jsonString = EcbCipher.decrypt(data.getStringExtra("result"))
                    val gson = Gson()
                    val decryptRequest: DecryptRequest = gson.fromJson(jsonString, DecryptRequest::class.java)
                    edt_reference_text_payment_order.setText(decryptRequest.referencia)
                    edt_agreement_payment_order.setText(decryptRequest.emisor)
                } catch (ex: Exception) {
                    // Any exception from decrypting or parsing shows this toast and leaves the
                    // fields unchanged.
                    Toast.makeText(this@PaymentOrderFragment.activity, "Error al leer el QR", Toast.LENGTH_LONG).show()
                    val errorMessage = "Error al convertir el objeto: ${Log.getStackTraceString(ex)}"
                }
            }
        }
    }

    /**
     * Only inflates the layout. The synthetic view properties used elsewhere resolve against this
     * view, so they are available only from onViewCreated onward.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_traditional_payment_order, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The synthetic property can be null when the view is not present, hence the check before
        // animating.
        if (progressBar != null) {
            Utils.animateProgress(progressBar, 5, 2, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupTexts()

        // TAG_5 is tracked once each time the view is created.
        PaymentOrderAnalytics(requireContext(), isTraditional()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_5)

        // Caps the agreement at 5 characters, matching the length check in validateFields.
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        edt_agreement_payment_order.filters = filters
        edt_agreement_payment_order.setImeActionLabel("Aceptar", EditorInfo.IME_ACTION_NEXT)

        // In traditional mode the reference is uppercased and capped at 35 characters, as stated
        // in the help text.
        val filters2 = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(35))
        edt_reference_text_payment_order.filters = filters2

        // Digital mode adds a second length filter based on 16 digits with spacing and allows only
        // numbers. Filters apply in order, so the stricter cap wins.
        if (isTraditional() == false) {
            edt_reference_text_payment_order.filters = edt_reference_text_payment_order.filters
                .plus(arrayOf(InputFilter.LengthFilter(TextFormatter.computeSpacedLength(16))))
                .plus(InputFilter.AllCaps())
            edt_reference_text_payment_order.inputType = InputType.TYPE_CLASS_NUMBER
        }

        // Clears the error when text appears and, in digital mode, regroups the digits into blocks
        // of four.
        edt_reference_text_payment_order.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Last card number shown with its digits grouped by four
            private var formattedText = ""

            // Any non-blank text clears the error and shows the help line again, undoing what
            // validateFields hid.
            override fun afterTextChanged(s: Editable) {
                if (!edt_reference_text_payment_order.text.isBlank()) {
                    (((edt_reference_text_payment_order.parent) as LinearLayout).parent as TextInputLayout).error = ""
                    (((edt_reference_text_payment_order.parent) as LinearLayout).parent as TextInputLayout).isErrorEnabled = false
                    help_text_reference_payment_order.visibility = View.VISIBLE
                }

                // The comparison with formattedText stops the loop: the replace below fires
                // afterTextChanged again, and that second call sees text equal to formattedText
                // and does nothing.
                if (!isTraditional() && s.toString() != formattedText) {
                    // Non-digits, including the spaces added earlier, are removed before
                    // regrouping; "12345" becomes "1234 5".
                    val input = s.toString().replace("[^\\d]".toRegex(), "")
                    // A 17th digit does not update formattedText, so the replace below puts back
                    // the previous 16-digit value and drops the extra digit.
                    if (input.length <= 16) {
                        formattedText = input.chunked(4).joinToString(" ")
                        // Clearing the Editable's filters lets the spaced text through without the
                        // length and caps filters cutting or changing it.
                        s.filters = arrayOf()
                    }
                    s.replace(0, s.length, formattedText, 0, formattedText.length)
                }
            }
        })

        // The agreement watcher only clears errors; it does not format the text.
        edt_agreement_payment_order.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {

                if (!edt_agreement_payment_order.text.isBlank()) {
                    (((edt_agreement_payment_order.parent) as LinearLayout).parent as TextInputLayout).error = ""
                    (((edt_agreement_payment_order.parent) as LinearLayout).parent as TextInputLayout).isErrorEnabled = false
                    help_text_agreement_payment_order.visibility = View.VISIBLE
                }
            }
        })

        // The keyboard action first requires a reference. If one exists it tracks TAG_6 and runs
        // the same validation as the button.
        edt_agreement_payment_order.setOnEditorActionListener { _, _, _ ->
            if (TextUtils.isEmpty(edt_reference_text_payment_order.text!!.toString().trim())) {
                (((edt_reference_text_payment_order.parent) as LinearLayout).parent as TextInputLayout).error =
                    if (isTraditional()) getString(R.string.config_status_traditional_no_reference_error) else getString(
                        R.string.config_status_digital_no_reference_error)
                PaymentOrderAnalytics(requireContext(), isTraditional()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_7, (((edt_reference_text_payment_order.parent) as LinearLayout).parent as TextInputLayout).error?.toString()?: "")
                edt_reference_text_payment_order.requestFocus()
            } else {
                PaymentOrderAnalytics(requireContext(), isTraditional()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_6)
                validateFields()
            }
            // Returning false lets the system also perform its default action for the key.
            false
        }

        btn_continue_payment_order.setOnClickListener {
            PaymentOrderAnalytics(requireContext(), isTraditional()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_6)
            validateFields()
        }

        // Opens the scanner only when Utils.detectBarcode reports it can. The bundle sets QR mode,
        // the subtitle and the toolbar and status bar colors for BarcodeCameraActivity.
        img_qr_payment_order.setOnClickListener {
            if (Utils.detectBarcode(requireContext())) {
                val intent = Intent(requireContext(), BarcodeCameraActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("isQr", true)
                bundle.putString("SUB_TITLE_PAY", "Ubica el código QR dentro del recuadro.")
                bundle.putInt("COLOR_TB", R.color.sds_color_secondary1)
                bundle.putInt("COLOR_SB", R.color.sds_color_secondary1)
                intent.putExtras(bundle)
                // The request code 400 must match the check in onActivityResult.
                startActivityForResult(intent, 400)
            } else {
                Toast.makeText(this@PaymentOrderFragment.activity, "Error al abrir la cámara", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
