/*
 * Three annotation categories, each carrying the string name used for it.
 */
package mx.com.dradatro.bancadigital.utils.extensions

enum class AnnotationType(val type: String) {
    TEXT_STYLE("textStyle"),
    TEXT_COLOR("textColor"),
    TEXT_MANIPULATION("textManipulation")
}
