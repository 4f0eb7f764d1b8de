/*
 * Formats an EditText as a card number while the user types: only digits are kept, they are
 * grouped in fours, and input past maxDigits is undone by restoring the last accepted text.
 */
package mx.com.dradatro.bancadigital.common.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class CardNumberWatcher(et_filed: EditText, maximumDigits: Int) : TextWatcher {

    private var editText: EditText? = null
    private var formatted: String = ""
    private var maxDigits = 0

    init {
        editText = et_filed
        maxDigits = maximumDigits
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {

        // The replace call below fires afterTextChanged again, and this check ends that second
        // pass because the text then equals formatted.
        if (s.toString() != formatted) {

            val PATTERN_GROUP_ANY_DIGIT = """[^\d]"""
            val cardNumber: String = s.toString().replace(Regex(PATTERN_GROUP_ANY_DIGIT), "")

            if (cardNumber.length <= maxDigits) {
                val builder = StringBuilder()
                for (i in 0..cardNumber.length - 1) {
                    // A space goes before every fourth digit after the first, so "1234567812"
                    // becomes "1234 5678 12".
                    if (i % 4 == 0 && i > 0) builder.append(" ")
                    builder.append(cardNumber[i])
                }

                formatted = builder.toString()

                //Remove previous filter
                s.filters = arrayOf()
            }

            // Over the digit limit the last formatted text is put back
            s.replace(0, s.length, formatted, 0, formatted.length)

        }

    }

}
