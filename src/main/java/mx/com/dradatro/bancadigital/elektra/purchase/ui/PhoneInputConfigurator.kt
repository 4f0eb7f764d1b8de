package mx.com.dradatro.bancadigital.elektra.purchase.ui

import ObmeVia.binding.PurchaseSummaryFragmentBinding
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Sets up the sheet's e-mail input so that the keyboard's action moves on to the phone number
 * input that follows it.
 */
class PhoneInputConfigurator(private val binding: PurchaseSummaryFragmentBinding) : (EditText) -> Unit {
    override fun invoke(editText: EditText) {
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.txtPhoneNumber.requestFocus()
                true
            } else {
                false
            }
        }
    }
}
