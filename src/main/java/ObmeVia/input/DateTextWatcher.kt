package ObmeVia.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Puts the DD/MM/YYYY date mask on a birth-date field. Building it is enough: the mask registers
 * itself on the field. [owner] is the screen that holds the field; the mask needs nothing from
 * it, and callers without one pass null. A missing field (null) gets no mask.
 * The clarifications' DateMaskTextWatcher is not used: it keeps years in 2020..2100, which no
 * birth date passes.
 */
class DateTextWatcher(input: EditText?, owner: Any?, context: Context?) {

    constructor(input: EditText?, context: Context?) : this(input, null, context)

    init {
        if (input != null) {
            input.addTextChangedListener(BirthDateMask(input))
        }
    }

    /** Keeps up to eight digits and puts the slashes after the day and the month: "12041990" is "12/04/1990". */
    private class BirthDateMask(private val input: EditText) : TextWatcher {
        private var formatting = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            if (formatting) return
            val digits = s.filter { it.isDigit() }.take(8)
            val masked = StringBuilder()
            for ((index, digit) in digits.withIndex()) {
                if (index == 2 || index == 4) masked.append('/')
                masked.append(digit)
            }
            if (masked.toString() != s.toString()) {
                formatting = true
                input.setText(masked)
                input.setSelection(masked.length)
                formatting = false
            }
        }
    }
}
