/*
 * Formats the digits typed into an EditText as "(AA) BBBB CCCC" or "(AAA) BBB CCCC", and once the
 * field holds any text it also resets the field's background and clears its error.
 * beforeTextChanged and onTextChanged set userEdited when a changed range holds a character
 * outside the phone set; while that flag is set, afterTextChanged stops formatting until the field
 * is emptied. The formatting flag stops afterTextChanged from acting on its own replace. Instances
 * come only from Factory.create.
 */
package mx.com.dradatro.bancadigital.common.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bazdigitalmovil.R

class PhoneNumberTextWatcher private constructor(
    private val editText: EditText,
    private val context: Context,
    private val newStyle: Boolean
) : TextWatcher {

    /**
     * Set once the user touches non-phone characters; cleared only when the text becomes empty.
     */
    private var userEdited = false
    private var formatting = false

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        // Any non-empty text clears the field error and picks a background from themePosition,
        // newStyle and the parent's tag; the catch branch does the same for parents that are not a
        // LinearLayout inside a TextInputLayout.
        if (s.toString().isNotEmpty()) {
            // If the parent is not a LinearLayout, or the grandparent is not a TextInputLayout,
            // the cast throws and the catch branch repeats the work with ViewGroup and
            // TextInputLayoutPerson.
            try {
                val linearLayout =
                    editText.parent as LinearLayout
                val drawable = ContextCompat.getDrawable(
                    context,
                    if (BadApplication.themePosition != 0) {
                        if (!newStyle) R.drawable.sds_corner_edittext_dark else R.drawable.corner_new_edittext_dark
                    } else {
                        // In the light theme, a tagged parent gets the white background whatever
                        // newStyle is.
                        if ((editText.parent as LinearLayout).tag != null) R.drawable.corner_edittext_white else if (!newStyle) R.drawable.sds_corner_edittext else R.drawable.corner_new_edittext
                    }
                )
                linearLayout.background = drawable
                (editText.parent.parent as TextInputLayout).error = null
            } catch (e: Exception) {
                (editText.parent as ViewGroup).background = ContextCompat.getDrawable(
                    context,
                    if (BadApplication.themePosition != 0) {
                        if (!newStyle) R.drawable.sds_corner_edittext_dark else R.drawable.corner_new_edittext_dark
                    } else {
                        if ((editText.parent as ViewGroup).tag != null) R.drawable.corner_edittext_white else if (newStyle) R.drawable.corner_new_edittext else R.drawable.sds_corner_edittext
                    }
                )
                (editText.parent.parent as TextInputLayoutPerson).error = null
            }
        }
        // After a manual edit the text is left as typed; clearing the field re-enables formatting
        // for the next entry.
        if (userEdited) {
            userEdited = s.isNotEmpty()
            return
        }
        if (formatting) {
            return
        }
        // Digits are re-extracted every time, so old parentheses and spaces are rebuilt from
        // scratch; a null result (0, 1 or more than 10 digits, or 2 digits without a short prefix)
        // leaves the text untouched.
        formatPhone(stripNonDigits(s.toString()))?.let {
            formatting = true
            // replace notifies the watchers synchronously, this one included, which is why
            // formatting is raised around it.
            s.replace(0, s.length, it, 0, it.length)
            formatting = false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Here count is the number of old characters about to be replaced, so backspacing over a
        // space or parenthesis, which isPhoneChar rejects, marks the field as user-edited.
        if (!formatting && !userEdited && count > 0 &&
            hasNonPhoneChars(s, start, count)
        ) {
            markUserEdited()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // A pure insertion is checked for non-phone characters like any other change.
        if (before == 0 && count > 0) {
            if (!formatting && !userEdited && hasNonPhoneChars(s, start, count)) {
                markUserEdited()
            }
            return
        }
        // For a replacement, count is the number of new characters, so these are the ones
        // inspected.
        if (!formatting && !userEdited && count > 0 &&
            hasNonPhoneChars(s, start, count)
        ) {
            markUserEdited()
        }
    }

    // Numbers starting with one of these codes get a two-digit area code, others three digits
    private fun formatPhone(s: String): String? {
        // Examples: "551" gives "(55) 1", "123" gives "(123) ", "551234" gives "(55) 1234 ", and
        // "1234567" gives "(123) 456 7".
        return when (s.length) {
            2 -> {
                if (s.matches("^(55|56|81|33).*".toRegex())) {
                    String.format("(%s) ", s.substring(0, s.length))
                } else null
            }
            3 -> {
                if (s.matches("^(55|56|81|33).*".toRegex())) {
                    String.format("(%s) %s", s.substring(0, 2), s.substring(2, s.length))
                } else String.format(
                    "(%s) ",
                    s.substring(0, s.length)
                )
            }
            4, 5 -> {
                if (s.matches("^(55|56|81|33).*".toRegex())) {
                    String.format("(%s) %s", s.substring(0, 2), s.substring(2, s.length))
                } else String.format(
                    "(%s) %s",
                    s.substring(0, 3),
                    s.substring(3, s.length)
                )
            }
            6 -> {
                if (s.matches("^(55|56|81|33).*".toRegex())) {
                    String.format(
                        "(%s) %s ",
                        s.substring(0, 2), s.substring(2, s.length)
                    )
                } else String.format(
                    "(%s) %s ",
                    s.substring(0, 3), s.substring(3, s.length)
                )
            }
            7, 8, 9, 10 -> {
                if (s.matches("^(55|56|81|33).*".toRegex())) {
                    String.format(
                        "(%s) %s %s", s.substring(
                            0,
                            2
                        ), s.substring(2, 6), s.substring(6, s.length)
                    )
                } else String.format(
                    "(%s) %s %s",
                    s.substring(0, 3), s.substring(3, 6), s.substring(6, s.length)
                )
            }
            else -> null
        }
    }

    /**
     * Checks only the range from startIndex up to but not including startIndex + forwardCount.
     */
    private fun hasNonPhoneChars(
        str: CharSequence,
        startIndex: Int,
        forwardCount: Int
    ): Boolean {
        val end = startIndex + forwardCount
        for (i in startIndex until end) {
            if (!isPhoneChar(str[i])) {
                return true
            }
        }
        return false
    }

    /**
     * Space, "(" and ")" fall outside this set, so editing the inserted formatting counts as a
     * manual edit.
     */
    private fun isPhoneChar(c: Char): Boolean {
        return c in '0'..'9' ||
                c == '*' || c == '#' ||
                c == '+' || c == 'N' ||
                c == ';' || c == ','
    }

    private fun markUserEdited() {
        userEdited = true
    }

    companion object Factory {
        fun stripNonDigits(source: String): String {
            return source.replace("\\D+".toRegex(), "")
        }

        /**
         * The number as the services and the mobile validators take it: its digits only, so
         * "(55) 1234 5678" gives "5512345678".
         */
        fun formatPhone(number: String): String = stripNonDigits(number)

        /**
         * The constructor is private, so this is the only way to build a watcher; newStyle
         * defaults to false, which selects the sds drawables.
         */
        fun create(
            editText: EditText,
            context: Context,
            newStyle: Boolean = false
        ): PhoneNumberTextWatcher {
            return PhoneNumberTextWatcher(editText, context, newStyle)
        }
    }
}
