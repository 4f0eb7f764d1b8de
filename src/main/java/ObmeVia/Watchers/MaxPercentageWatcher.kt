package ObmeVia.Watchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a percentage field at or below [maxPercentage]: a larger value typed is replaced by the
 * maximum. It registers itself on the field.
 */
class MaxPercentageWatcher(private val input: EditText, private val maxPercentage: Int) : TextWatcher {

    init {
        input.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val value = s?.toString()?.toIntOrNull() ?: return
        if (value > maxPercentage) {
            val text = maxPercentage.toString()
            input.setText(text)
            input.setSelection(text.length)
        }
    }
}
