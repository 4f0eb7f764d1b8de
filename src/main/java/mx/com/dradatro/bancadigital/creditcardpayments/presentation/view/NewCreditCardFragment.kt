/*
 * Collects a card number typed into edt_mobile, formats it into groups of four digits as it is
 * typed, and hands it to CreditCardsPresenter for checks before a commission is requested. Tapping
 * btnContinue, or the keyboard's next action, strips the text to digits, stores it in mobileNumber
 * and calls checkAccountBalance. When the presenter calls showAccounts, the number is validated,
 * compared against the decrypted cards passed in the fragment arguments, and then sent with the
 * first account to loadCommission. A successful showCommission is reported to the hosting activity
 * through CommissionListener, which onAttach takes from the activity.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment as LoadingDialog
import ObmeVia.creditcardpayments.CreditCardPaymentsPresenter as CreditCardsPresenter
import kotlinx.android.synthetic.main.fragment_new_credit_card.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker as CreditCardPaymentTrackerImpl
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrecuentesTDC
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class NewCreditCardFragment : TiFragment<CreditCardsPresenter, CreditCardsPaymentsView>(),
    CreditCardsPaymentsView {

    companion object {
        /**
         * Canonical class name, used as the logging tag in onAttach and exposed through getTag.
         */
        private val TAG = NewCreditCardFragment::class.java.canonicalName

        fun getTag() = TAG

        fun newInstance() = NewCreditCardFragment()
    }

    private var loadingDialog: LoadingDialog? = null
    /**
     * Digits-only card number, set on each continue tap. showAccounts reads it with a non-null
     * assertion, so it must be set before that callback runs.
     */
    private var mobileNumber: String? = null
    /**
     * Hosting activity cast in onAttach; it stays null if the activity does not implement
     * CommissionListener, and then showAccounts and showCommission do nothing.
     */
    private var listener: CommissionListener? = null

    interface CommissionListener {
        fun onCommissionConfirmed(comision: ConsultaComisionResponse?, cardNumber: String?)
    }

    fun setMobileNumber(mobileNumber: String?) {
        this.mobileNumber = mobileNumber
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_credit_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(requireActivity(), R.color.green_dropdown_open, 0)
        ivClose.setOnClickListener {
            requireFragmentManager().popBackStack()
        }

        // Both watchers run on every edit: this one inserts the group spaces, and the one below
        // resets the error styling.
        edt_mobile.addTextChangedListener(CardNumberFormatWatcher())

        ivClear.setOnClickListener { }

        btnContinue.setOnClickListener {
            // Stripping removes the group spaces, so "1234 5678 9012 3456" is stored as 16 digits.
            setMobileNumber(PhoneNumberTextWatcher.Factory.stripNonDigits(edt_mobile.text.toString()))
            getPresenter().checkAccountBalance(0.0)
        }

        edt_mobile.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        // The keyboard's next action reuses the continue button's click path
                        // rather than duplicating it.
                        btnContinue.performClick()
                        true
                    }
                    else -> false
                }
            }
        })

        edt_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Any non-empty text undoes the error state that validateMobileNumber sets, so the
                // error clears as soon as the user edits again.
                if (editable!!.length > 0) {
                    // A themePosition of 0 selects the light background, and any other value selects
                    // the dark one. The same rule picks the error drawables.
                    ly_phone_number.background = ContextCompat.getDrawable(requireContext(), when (BadApplication.themePosition) {
                        0 -> R.drawable.sds_corner_edittext
                        else -> R.drawable.sds_corner_edittext_dark
                    })
                    til_phone_number.error = null
                }
            }
        })

    }

    override fun providePresenter(): CreditCardsPresenter {
        return CreditCardsPresenter(context, this)
    }

    fun onPermissionGranted() {
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // nothing to handle here
    }

    override fun showPaymentStatus(response: StatusTDCResponse) {
        super.showPaymentStatus(response)
    }

    override fun showOwnCards(tarjetasPropias: List<FrecuentesTDC>) {
        super.showOwnCards(tarjetasPropias)
    }

    override fun showDestinations(objects: java.util.ArrayList<ClsItemsDestination>,
                                  frecuentesTDC: List<FrecuentesTDC>,
                                  tarjetasPropias: List<FrecuentesTDC>) {
        super.showDestinations(objects, frecuentesTDC, tarjetasPropias)
    }

    override fun showAccounts(list: List<AccountProduct>?) {
        // Validation runs here and not on the click, so the length error appears only after the
        // presenter answers.
        if (listener != null && validateMobileNumber()) {
            val cardNumber = mobileNumber!!
            // Both lists must be in the fragment arguments under these keys; requireArguments
            // throws if the fragment has no arguments.
            val listFrequents = requireArguments().getParcelableArrayList<FrecuentesTDC>("listFrequents") as java.util.ArrayList<FrecuentesTDC>
            val listOwn = requireArguments().getParcelableArrayList<FrecuentesTDC>("listOwn") as java.util.ArrayList<FrecuentesTDC>
            // A duplicate stops the flow silently here, because isDuplicateCard has already shown
            // its own dialog.
            if (!isDuplicateCard(cardNumber, listFrequents, listOwn)) {
                if (list == null || list.isEmpty()) {
                    showError("No se encontraron cuentas disponibles")
                } else if (list[0].accountNumber != null) {
                    getPresenter().loadCommission(cardNumber, list[0].accountNumber, this)
                } else {
                    getPresenter().loadCommission(cardNumber, list[0].card, this)
                }
            }
        }
    }

    /**
     * Counts digits only, so spaces do not matter. For example, "1234 5678 9012 345" has 15 digits
     * and passes, while 14 or 17 digits fail. On failure it sets the field error, switches to the
     * theme's error drawable and moves focus to the field.
     */
    fun validateMobileNumber(): Boolean {
        val isValidNumber = PhoneNumberTextWatcher.Factory.stripNonDigits(edt_mobile.text.toString()).length == 16 ||
                PhoneNumberTextWatcher.Factory.stripNonDigits(edt_mobile.text.toString()).length == 15

        if (!isValidNumber) {
            til_phone_number.error = getString(R.string.phonenumber_null)
            ly_phone_number.background = ContextCompat.getDrawable(requireContext(), when (BadApplication.themePosition) {
                0 -> R.drawable.sds_corner_edittext_error
                else -> R.drawable.sds_corner_edittext_error_dark
            })
            edt_mobile.requestFocus()
        }

        return isValidNumber
    }

    /**
     * Checks own cards first and frequent cards second. Each stored cardNumber is decrypted with
     * decryptTrimmed and compared to the plain digits. The first match shows one dialog whose
     * message depends on the list it was found in, then returns true. Empty lists are skipped, and
     * the method returns false when nothing matches.
     */
    fun isDuplicateCard(cardNumber: String, listaFrecuentesTDC: java.util.ArrayList<FrecuentesTDC>, lstCardsOwn: java.util.ArrayList<FrecuentesTDC>): Boolean {
        if (lstCardsOwn.isNotEmpty()) {
            var isDuplicate = false
            for (frecuentesTDC in lstCardsOwn) {
                if (cardNumber == AesBase64Cipher.decryptTrimmed(frecuentesTDC.cardNumber)) {
                    isDuplicate = true
                    break
                }
            }
            if (isDuplicate) {
                Utils.showAlertDialog(requireContext(), "", "Esta tarjeta ya existe seleccionala desde \"A una de mis tarjetas.\"", "ACEPTAR", DismissDialogListener, "", null, null)
                return true
            }
        }

        if (listaFrecuentesTDC.isNotEmpty()) {
            var isDuplicate = false
            for (frecuentesTDC in listaFrecuentesTDC) {
                if (cardNumber == AesBase64Cipher.decryptTrimmed(frecuentesTDC.cardNumber)) {
                    isDuplicate = true
                    break
                }
            }
            if (isDuplicate) {
                Utils.showAlertDialog(requireContext(), "", "Este número de tarjeta ya existe", "ACEPTAR", DismissDuplicateDialogListener, "", null, null)
                return true
            }
        }

        return false
    }

    /**
     * Both listeners only dismiss the dialog that was clicked; no flow continues after a duplicate
     * alert.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, p1: Int) {
            dialog!!.dismiss()
        }
    }

    private object DismissDuplicateDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, p1: Int) {
            dialog!!.dismiss()
        }
    }

    override fun showError(message: String) {
        Utils.showAlertDialog(requireContext(), "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    override fun showCommission(comision: ConsultaComisionResponse) {
        // Only codigoOperacion 0 counts as success. Any other code leaves the screen as it is,
        // with no message from this method.
        if (comision.codigoOperacion == 0) {
            CreditCardPaymentTrackerImpl(requireContext()).trackEvent(CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_7, "")
            if (listener != null) {
                // Passes the field's raw text, including any spaces CardNumberFormatWatcher
                // inserted, not the digits-only mobileNumber.
                listener!!.onCommissionConfirmed(comision, edt_mobile.text.toString())
            }
        }
    }

    override fun showSuccess(folio: String, success: Boolean) {
        super.showSuccess(folio, success)
    }

    override fun hideProgress() {
        super.hideProgress()
    }

    override fun setDisplayView(displayView: CreditCardsPaymentsView.DisplayView) {
        when (displayView) {
            // Returning to the form closes the loading dialog if one is showing.
            CreditCardsPaymentsView.DisplayView.FORM_VIEW -> loadingDialog?.dismiss()
            CreditCardsPaymentsView.DisplayView.LOADING_VIEW -> {
                // Any earlier dialog is dismissed before a new one is created, so at most one
                // loading dialog is tracked at a time.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialog()
                loadingDialog!!.show(requireFragmentManager(), null)
            }
            else -> {
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A non-null activity that does not implement CommissionListener throws
            // ClassCastException here. The exception is logged and listener keeps its previous
            // value.
            listener = activity as CommissionListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Acts only for request code 100 and only when the first result is granted; an empty
        // result array is ignored.
        if (requestCode == 100 && grantResults.size > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to handleActivityResult after the superclass has handled it.
        handleActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inserts a space at positions 4, 9 and 14, turning typed digits into groups of four. For
     * example, "12345" becomes "1234 5"; later, "1234 56789" becomes "1234 5678 9" because
     * position 4 already holds a space.
     */
    class CardNumberFormatWatcher : TextWatcher {
        /**
         * Guards against re-entry: each insert fires afterTextChanged again, and this flag makes
         * that nested call return at once.
         */
        private var formatting = false

        override fun afterTextChanged(s: Editable) {
            // Text longer than 16 characters is left unformatted. Typing the fifteenth digit gives
            // "1234 5678 9012 3", which is exactly 16 characters, so every group space is placed
            // before this limit applies.
            if (formatting || s.length > 16) return
            formatting = true
            // the length is read again on every pass, since each insert makes the text longer
            var i = 4
            while (i < s.length) {
                if (s.toString()[i] != ' ') {
                    s.insert(i, " ")
                }
                // Steps by five, four digits plus one space, so the checks land on the gap after
                // each group.
                i += 5
            }
            formatting = false
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
}
