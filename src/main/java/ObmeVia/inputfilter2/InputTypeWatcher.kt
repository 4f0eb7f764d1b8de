package ObmeVia.inputfilter2

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText

/**
 * Registers itself on the field at construction, so creating the watcher is enough. The field's
 * input type then follows the last character typed.
 */
class InputTypeWatcher(private val editText: EditText) : TextWatcher {

    // Starts true so the first typed non-space character switches the input type.
    private var wasLastCharSpace = true

    init {
        editText.addTextChangedListener(this)
    }

    /**
     * Keeps an insertion only if it is all ASCII letters, blank, or ends in ñ or Ñ. Anything else,
     * including a null source, is replaced by an empty string and so dropped.
     */
    class LetterOnlyFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            source?.let {
                val letters = it.toString()
                // The pattern needs at least one letter, so an empty insertion such as a deletion
                // gets through the isBlank check instead.
                if (letters.matches(regex = Regex(pattern = letterRegex)) ||
                    it.isBlank() ||
                    it[it.length - 1].toString() == "ñ" ||
                    it[it.length - 1].toString() == "Ñ"
                ) {
                    return it
                }
            }
            return ""
        }

        companion object {
            const val letterRegex = "[a-zA-Z]+"
        }
    }

    /**
     * Called before the text changes. Does not perform any action.
     * @param s The CharSequence of the text before the change.
     * @param start The start position of the text that is changed.
     * @param count The number of characters that are about to be removed from the text.
     * @param after The number of characters that are going to be added to the text.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No action on text change
    }

    /**
     * Clears the flag when characters were removed.
     * @param s The CharSequence of the text after the change.
     * @param start The start position of the text that is changed.
     * @param before The number of characters that were removed.
     * @param count The number of characters that were added.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A deletion keeps the input type from being switched on the next character.
        if (count < before) {
            wasLastCharSpace = false
        }
    }

    /**
     * Sets the input type from the last character and applies the letter filter.
     * @param s The editable representing the text after the change.
     */
    override fun afterTextChanged(s: Editable?) {
        // Empty text or a trailing whitespace restores word capitalization.
        if (s.toString().isNotEmpty()) {
            // A trailing whitespace sets the flag again, so the next letter switches the input
            // type again.
            if (s!![s.length - 1].isWhitespace()) {
                wasLastCharSpace = true
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            } else if (wasLastCharSpace) {
                // The switch happens once per word, because the flag is cleared right after it.
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                wasLastCharSpace = false
            }
        } else {
            wasLastCharSpace = true
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
        // Runs after every change and replaces the field's whole filter array, dropping any
        // filters set elsewhere.
        editText.filters = arrayOf(LetterOnlyFilter())
    }
}
