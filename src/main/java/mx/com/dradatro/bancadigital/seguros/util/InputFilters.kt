package mx.com.dradatro.bancadigital.seguros.util

import android.text.InputFilter

/**
 * Shared filter instances; each filter is a stateless object, so one instance can be attached to
 * any number of fields.
 */
object InputFilters {
    /**
     * Return InputFilter to filter letters, digits and punctuation marks
     */
    internal val alphanumericPunctuationFilter: InputFilter = LettersDigitsPunctuationFilter

    /**
     * Return InputFilter to filter letters
     */
    internal val lettersFilter: InputFilter = LettersOnlyFilter

    /**
     * Return InputFilter to filter digits
     */
    internal val digitsFilter: InputFilter = DigitsOnlyFilter
    /**
     * Return InputFilter to filter letters and digits
     */
    internal val alphaNumericFilter: InputFilter = AlphanumericFilter

    // The insurance forms name the same filters as follows.
    internal val digitsOnlyFilter: InputFilter get() = digitsFilter

    internal val lettersOnlyFilter: InputFilter get() = lettersFilter

    internal val alphanumericFilter: InputFilter get() = alphaNumericFilter
}
