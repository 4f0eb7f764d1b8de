/*
 * Turns an amount into a digit string: two decimals, dots removed, zeros padded on the left up to
 * length.
 */
package mx.com.dradatro.bancadigital.utils.extensions

fun formatDecimalPadded(value: Double, length: Int): String {
    val cleanedNumeration = String.format(getLocale(), "%.2f", value).replace(".","")
    val paddingSize = length - cleanedNumeration.length
    val padding = "0".repeat(paddingSize)
    return padding + cleanedNumeration
}
