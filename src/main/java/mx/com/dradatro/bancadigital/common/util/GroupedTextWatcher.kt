/*
 * Regroups an EditText's contents after every edit into blocks of four letters or digits separated
 * by single spaces, after first dropping all whitespace. The watcher detaches itself around its
 * own setText so that the rewrite does not trigger another pass, then reattaches, and moves the
 * cursor to the end each time.
 */
package mx.com.dradatro.bancadigital.common.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.regex.Pattern

class GroupedTextWatcher(et_filed: EditText, private val inputType: Int) : TextWatcher {
    private val editText: EditText

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        val editable2: Editable = editable
        // Input type 286 also drops ñ/Ñ besides whitespace
        val stripAll: String = if (inputType == 286) {
            (Pattern.compile("([ñÑ\\s])").matcher(
                editable2.toString()
            )).replaceAll("")
        } else {
            (Pattern.compile("\\s").matcher(
                editable2.toString()
            )).replaceAll("")
        }
        // Five or more characters are grouped; four or fewer need no separator and are written
        // back stripped.
        if (stripAll.length > 4) {
            // The lookahead adds a space only when another character follows, so "ABCDEFGHI"
            // becomes "ABCD EFGH I" while "ABCDEFGH" becomes "ABCD EFGH" with no trailing space.
            val grouped = (Pattern.compile("([a-zA-Z\\dñÑ]{4})(?=[a-zA-Z\\dñÑ])").matcher(stripAll)).replaceAll(
                "$1 "
            )
            editText.removeTextChangedListener(this)
            editText.setText(grouped)
            // Any exception from placing the cursor is swallowed, leaving the text already set.
            try {
                editText.setSelection(grouped.length)
            } catch (e: Exception) {
            }
            editText.addTextChangedListener(this)
        } else {
            editText.removeTextChangedListener(this)
            editText.setText(stripAll)
            try {
                editText.setSelection(stripAll.length)
            } catch (e2: Exception) {
            }
            editText.addTextChangedListener(this)
        }

    }

    init {
        editText = et_filed
    }
}
