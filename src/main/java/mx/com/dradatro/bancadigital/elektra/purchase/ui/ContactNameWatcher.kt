package mx.com.dradatro.bancadigital.elektra.purchase.ui

import ObmeVia.binding.PurchaseSummaryFragmentBinding
import android.text.Editable
import android.text.TextWatcher

/** Clears the e-mail input's error as soon as the customer edits it. */
class ContactNameWatcher(private val binding: PurchaseSummaryFragmentBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        binding.tilEmail.error = null
    }
}
