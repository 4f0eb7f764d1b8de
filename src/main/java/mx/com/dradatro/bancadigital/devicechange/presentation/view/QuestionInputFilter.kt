/*
 * Limits what can be typed into an answer field by the question's tipoDato: digits, email
 * characters, or letters, accented vowels, spaces and digits.
 */
package mx.com.dradatro.bancadigital.devicechange.presentation.view

import android.text.InputFilter
import android.text.Spanned
import mx.com.dradatro.bancadigital.devicechange.data.model.Pregunta

internal class QuestionInputFilter(question: Pregunta) : InputFilter {
    private val question: Pregunta

    init {
        this.question = question
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        val text: String
        var pattern: String
        text = source.toString()
        // The "int" check runs first, so a tipoDato containing both "int" and "String_email"
        // allows only digits.
        if (question.tipoDato.contains("int")) {
            pattern = "[0-9]+"
        } else if (question.tipoDato.contains("String_email")) {
            pattern = "[a-zA-Z0-9\\@\\.\\-\\_]+"
        } else {
            pattern = "[a-zA-Z á-úÁ-Ú 0-9]+"
        }
        // Only the inserted text is checked: typing "a" into an int field returns "" and inserts
        // nothing.
        if (text.matches(pattern.toRegex())) {
            return source
        } else {
            return ""
        }
    }
}
