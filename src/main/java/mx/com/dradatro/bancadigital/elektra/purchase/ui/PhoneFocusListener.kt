package mx.com.dradatro.bancadigital.elektra.purchase.ui

import ObmeVia.binding.PurchaseSummaryFragmentBinding
import android.view.View

/**
 * When the sheet's phone input loses focus, flags it unless it holds a 10-digit number (spaces, as
 * the formatter inserts them, don't count). An empty input is left unflagged.
 */
class PhoneFocusListener(private val binding: PurchaseSummaryFragmentBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) return
        val digits = binding.txtPhoneNumber.text?.toString()?.replace(" ", "").orEmpty()
        binding.tilPhoneNumber.error =
            if (digits.isEmpty() || (digits.length == PHONE_LENGTH && digits.all { it.isDigit() })) null
            else "Ingresa un número de 10 dígitos"
    }

    private companion object {
        const val PHONE_LENGTH = 10
    }
}
