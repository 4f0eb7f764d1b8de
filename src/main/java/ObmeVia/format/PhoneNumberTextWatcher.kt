/*
 * Regroups the characters typed into an EditText as the user types. A space goes after the second
 * character, and another after the sixth once there are seven or more.
 */
package ObmeVia.format

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

class PhoneNumberTextWatcher(editText: EditText) : TextWatcher {
    private var textView: TextView? = null
    private var editText: EditText? = editText

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Spaces from the previous pass are removed first, so each pass groups bare characters
        // from scratch.
        var phone = s.toString().replace(" ", "")
        // Groups the digits as "XX XXXX XXXX..."
        phone = if (phone.length >= 7) {
            // Index 7 counts the first inserted space: "5512345678" becomes "55 12345678", then
            // "55 1234 5678".
            StringBuilder(phone).insert(2, " ").insert(7, " ").toString()
        } else if (phone.length >= 3) {
            StringBuilder(phone).insert(2, " ").toString()
        } else {
            phone
        }

        // Detach while rewriting the text so this watcher is not triggered again
        editText?.let {
            it.removeTextChangedListener(this)
            it.setText(phone)
            it.setSelection(phone.length)
            it.addTextChangedListener(this)
        }

        textView?.let {
            it.removeTextChangedListener(this)
            it.text = phone
            it.addTextChangedListener(this)
        }
    }
}
