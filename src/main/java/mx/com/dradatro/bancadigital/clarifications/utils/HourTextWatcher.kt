package mx.com.dradatro.bancadigital.clarifications.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Masks an EditText as HH:MM (24 hours) while typing: digits only, a colon after the hour, the
 * hour clamped to 23 and the minutes to 59. It registers itself as a listener on construction,
 * like DateMaskTextWatcher.
 */
class HourTextWatcher(private val input: EditText, private val context: Context) : TextWatcher {
    private var lastText = ""

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Skips the text this watcher just wrote.
        if (s.toString() == lastText) return
        var digits = s.toString().replace("\\D".toRegex(), "")
        // Deleting the colon deletes the hour's last digit with it.
        if (before > 0 && count == 0 && lastText.endsWith(":") && digits.length == 2) {
            digits = digits.substring(0, 1)
        }
        if (digits.length > 4) digits = digits.substring(0, 4)
        val formatted = when {
            digits.length < 2 -> digits
            else -> {
                val hour = digits.substring(0, 2).toInt().coerceAtMost(23)
                val rest = digits.substring(2)
                val minutes = if (rest.length == 2) String.format("%02d", rest.toInt().coerceAtMost(59)) else rest
                String.format("%02d:%s", hour, minutes)
            }
        }
        lastText = formatted
        input.setText(formatted)
        input.setSelection(formatted.length)
    }

    override fun afterTextChanged(s: Editable) {
    }

    init {
        input.addTextChangedListener(this)
    }
}
