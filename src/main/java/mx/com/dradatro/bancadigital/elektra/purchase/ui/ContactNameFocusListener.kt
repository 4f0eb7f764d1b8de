package mx.com.dradatro.bancadigital.elektra.purchase.ui

import ObmeVia.binding.PurchaseSummaryFragmentBinding
import android.util.Patterns
import android.view.View

/**
 * When the sheet's e-mail input loses focus, flags it if what was typed is not an e-mail address.
 * An empty input is left unflagged until the purchase is confirmed.
 */
class ContactNameFocusListener(private val binding: PurchaseSummaryFragmentBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) return
        val email = binding.txtEmail.text?.toString()?.trim().orEmpty()
        binding.tilEmail.error =
            if (email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches()) null
            else "Ingresa un correo electrónico válido"
    }
}
