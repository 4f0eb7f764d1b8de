/*
 * Shows a confirmation step for paying a newly entered credit card: it reads a commission response
 * and a card number from the fragment arguments and fills a summary row with the destination bank
 * and card. A switch shows or hides the ll_alias section, and while it is on, edt_mobile must not
 * be empty. The switch starts from fingerprintEnabled, so setFingerprintEnabled must be called
 * before onViewCreated to change its first state. Continue and the keyboard action both run
 * submitPayment, which builds a ClsItemsDestination and hands it to the host activity through
 * PaymentConfirmListener. The back and close controls pop the back stack, and the presenter drives
 * the loading dialog and error alerts.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.creditcardpayments.CreditCardPaymentsPresenter

class NewCreditCardNextFragment :
    TiFragment<CreditCardPaymentsPresenter, CreditCardsPaymentsView>(),
    CreditCardsPaymentsView {

    /**
     * Holds at most one tracked loading dialog, which setDisplayView replaces or dismisses.
     */
    private var loadingDialog: LoadingDialogFragment? = null


    /**
     * The host activity must implement this: onAttach casts the activity to it, and submitPayment
     * reports the built destination, the edt_mobile text and the switch state through onConfirm.
     */
    interface PaymentConfirmListener {
        fun onConfirm(destination: ClsItemsDestination, phoneNumber: String, fingerprint: Boolean)
    }
    private var listener: PaymentConfirmListener? = null
    /**
     * Rebuilt on each accepted submitPayment, so it holds the last destination sent.
     */
    lateinit var clsItemDestination: ClsItemsDestination
    /**
     * Set from the "infoComision" argument in onViewCreated, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var response: ConsultaComisionResponse
    /**
     * Replaced by the "tarjeta" argument in onViewCreated; submitPayment dereferences it with !!,
     * so that argument must be present.
     */
    private var cardNumber: String? = ""
    /**
     * Defaults to true and is read only in onViewCreated to set the switch's first state; after
     * that the switch's click listener keeps it in step.
     */
    private var fingerprintEnabled = true

    companion object {
        private val TAG = NewCreditCardNextFragment::class.java.canonicalName

        fun getTag() = TAG

        fun newInstance() = NewCreditCardNextFragment()

    }

    /**
     * ThirtyInch calls this to create the presenter, passing it the context and this fragment as
     * its view.
     */
    override fun providePresenter(): CreditCardPaymentsPresenter {
        return CreditCardPaymentsPresenter(context, this)

    }

    override fun setDisplayView(displayView: CreditCardsPaymentsView.DisplayView) {
        // Display values other than LOADING_VIEW and FORM_VIEW fall into the empty else branch and
        // change nothing.
        when (displayView) {
            CreditCardsPaymentsView.DisplayView.LOADING_VIEW -> {
                // Dismissing first stops a repeated LOADING_VIEW from leaving an earlier dialog on
                // screen with no reference left to close it.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(requireFragmentManager(), null)
            }
            CreditCardsPaymentsView.DisplayView.FORM_VIEW -> loadingDialog?.dismiss()
            else -> {
            }
        }
    }


    fun setFingerprintEnabled(enabled: Boolean) {
        fingerprintEnabled = enabled
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement the interface, the cast throws and the exception
            // is only logged; listener then stays null, so the later onConfirm calls do nothing.
            listener = activity as PaymentConfirmListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false, so the container only supplies layout params and the framework
        // adds the view itself.
        return inflater.inflate(R.layout.fragment_new_credit_card_next, container, false)
    }

    @TargetApi(21)
    override fun onResume() {
        super.onResume()
        // Coming back with the switch on resets the phone box to its normal background and clears
        // any error from a failed validation. A themeMode of 0 picks sds_corner_edittext, and any
        // other value picks the _dark drawable.
        if (requireView().findViewById<Switch>(ViewIds.switch_finger).isChecked) {
            (requireView().findViewById<View>(ViewIds.ll_alias) as LinearLayout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.ly_phone_number).background =
                    (if (BadApplication.themeMode == 0) ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.sds_corner_edittext
                    ) else ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.sds_corner_edittext_dark
                    ))
            requireView().findViewById<TextInputLayout>(ViewIds.til_phone_number).error = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, the cast of null to the non-null type throws here.
        response = requireArguments().getParcelable<Parcelable>("infoComision") as ConsultaComisionResponse
        cardNumber =  requireArguments().getString("tarjeta")

        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)

        view.findViewById<View>(ViewIds.txv_cardPay).visibility = View.VISIBLE
        (view.findViewById<View>(ViewIds.txv_cardPay) as TextView).text= "¿Qué tarjeta pagas?"
        (view.findViewById<View>(ViewIds.txv_sources_income) as TextView).text= "Revisa que los datos sean correctos."
        (view.findViewById<View>(ViewIds.tv_title_group) as TextView).text = "Tarjeta que pagas:"

        (view.findViewById<View>(ViewIds.tvTitleBar) as TextView).text = "Nueva tarjeta"
        (view.findViewById<View>(ViewIds.tv_title_item) as TextView).visibility = View.GONE
        (view.findViewById<View>(ViewIds.tv_subtitle_one_concept) as TextView).visibility =
                View.GONE
        (view.findViewById<View>(ViewIds.tv_subtitle_two_concept) as TextView).visibility =
                View.GONE
        // Only the bank name and card number are shown in the summary row; the other labels of
        // that item are hidden.
        view.findViewById<TextView>(ViewIds.tv_subtitle_one_desc).text = response.destino.bank
        view.findViewById<TextView>(ViewIds.tv_subtitle_two_desc).text = cardNumber
        (view.findViewById<View>(ViewIds.tv_title_item_aux) as TextView).visibility =
                View.GONE
        (view.findViewById<View>(ViewIds.tv_subtitle_one_desc_aux) as TextView).visibility =
                View.GONE
        view.findViewById<ImageView>(ViewIds.img_item).setImageDrawable(null)
        // The item image is cleared and the initials of the bank name are shown in its place.
        view.findViewById<TextView>(ViewIds.image_item_contact).text = TextFormatter.getInitials(response.destino.bank)
        view.findViewById<View>(ViewIds.dividerResume).setVisibility(View.GONE)


        // Sets the switch and the ll_alias visibility from whatever setFingerprintEnabled stored
        // before the view was created.
        if (fingerprintEnabled) {
            view.findViewById<Switch>(ViewIds.switch_finger).isChecked = true
            (view.findViewById<View>(ViewIds.ll_alias) as LinearLayout).visibility = View.VISIBLE
        } else {
            view.findViewById<Switch>(ViewIds.switch_finger).isChecked = false
            (view.findViewById<View>(ViewIds.ll_alias) as LinearLayout).visibility = View.GONE
        }

        // A click listener runs after the switch has toggled, so isChecked already holds the new
        // state here.
        view.findViewById<Switch>(ViewIds.switch_finger).setOnClickListener {
            if (view.findViewById<Switch>(ViewIds.switch_finger).isChecked) {
                (view.findViewById<View>(ViewIds.ll_alias) as LinearLayout).visibility =
                        View.VISIBLE
                setFingerprintEnabled(true)
            } else {
                (view.findViewById<View>(ViewIds.ll_alias) as LinearLayout).visibility =
                        View.GONE
                setFingerprintEnabled(false)
            }

        }

        // The text, the back row and the close icon all leave this screen the same way.
        view.findViewById<TextView>(ViewIds.txv_back).setOnClickListener { requireFragmentManager().popBackStack() }
        view.findViewById<LinearLayout>(ViewIds.ll_back).setOnClickListener { requireFragmentManager().popBackStack() }
        view.findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { requireFragmentManager().popBackStack() }
        view.findViewById<EditText>(ViewIds.edt_mobile).setOnEditorActionListener { textView, actionId, event ->
            // 5 = EditorInfo.IME_ACTION_NEXT
            if (actionId != 5) return@setOnEditorActionListener false
            submitPayment()
            true
        }
        view.findViewById<Button>(ViewIds.btn_continue).setOnClickListener { submitPayment() }

        view.findViewById<EditText>(ViewIds.edt_mobile)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    // Only non-empty text clears the error state; deleting all the text leaves the
                    // box as it is until the next submit.
                    if (editable!!.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(ViewIds.ly_phone_number)
                            .background = if (BadApplication.themeMode == 0)
                        ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext)
                        else ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext_dark)
                        requireView().findViewById<TextInputLayout>(ViewIds.til_phone_number).error = null
                    }
                }
            })

    }

    /**
     * Checks only for emptiness, so any non-empty text passes. On failure it sets the
     * nickname_null error and the error background, moves focus to the field and returns false.
     */
    private fun validatePhoneNumber(): Boolean {
        return if (org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.edt_mobile).text)) {
            requireView().findViewById<TextInputLayout>(ViewIds.til_phone_number).error = getString(R.string.nickname_null)
            requireView().findViewById<LinearLayout>(ViewIds.ly_phone_number).background =
                    if (BadApplication.themeMode == 0) ContextCompat.getDrawable(requireContext(), R.drawable.sds_corner_edittext_error)
                    else ContextCompat.getDrawable(requireContext(), R.drawable.sds_corner_edittext_error_dark)
            requireView().findViewById<EditText>(ViewIds.edt_mobile).requestFocus()
            false
        } else {
            true
        }
    }


    private fun submitPayment() {

        // There are three outcomes. With the switch on and text entered, the destination is sent
        // with a title; with the switch off, it is sent without one. With the switch on and the
        // field empty, only the validation error shows and nothing is sent. Because &&
        // short-circuits, validatePhoneNumber and its error display run only while the switch is
        // on.
        if (requireView().findViewById<Switch>(ViewIds.switch_finger).isChecked && validatePhoneNumber()) {
            // The id is the card number with its spaces removed plus ",1", so "1234 5678" becomes
            // "12345678,1", and the title is the edt_mobile text.
            clsItemDestination = ClsItemsDestination()
                    .setId(cardNumber!!.replace(" ", "") + ",1")
                    .setTitle(requireView().findViewById<EditText>(ViewIds.edt_mobile).text.toString())
                    .setSubtitleOne(response.destino.bank)
                    .setSubtitleTwo(cardNumber!!)
                    .setSubtitleThree(response.destino.bankId)
                    .setAdds(cardNumber!!)
                    .setPosition(1)
            listener?.onConfirm(
                    clsItemDestination,
                    requireView().findViewById<EditText>(ViewIds.edt_mobile).text.toString(),
                    requireView().findViewById<Switch>(ViewIds.switch_finger).isChecked
            )
        } else if (!requireView().findViewById<Switch>(ViewIds.switch_finger).isChecked) {
            // This destination has no title, but onConfirm still gets the edt_mobile text, which
            // may be empty, together with false.
            clsItemDestination = ClsItemsDestination()
                    .setId(cardNumber!!.replace(" ", "") + ",1")
                    .setSubtitleOne(response.destino.bank)
                    .setSubtitleTwo(cardNumber!!)
                    .setSubtitleThree(response.destino.bankId)
                    .setAdds(cardNumber!!)
                    .setPosition(1)
            listener?.onConfirm(
                    clsItemDestination,
                    requireView().findViewById<EditText>(ViewIds.edt_mobile).text.toString(),
                    requireView().findViewById<Switch>(ViewIds.switch_finger).isChecked
            )
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows an alert with an empty title, the given message and a single accept button.
     */
    override fun showError(message: String) {
        Utils.showAlertDialog(
                requireContext(), "", message,
                getString(R.string.btn_accept), null, "", null, null)

    }

}
