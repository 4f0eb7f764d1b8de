/*
 * Two style values, bold and italic, each with its string name.
 */
package mx.com.dradatro.bancadigital.utils.extensions

enum class AnnotationValueStyle(val value: String) {
    MAKE_BOLD("makeBold"),
    MAKE_ITALIC("makeItalic")
}
