/*
 * Replaces every hyphen, comma and slash in the string with a space.
 */
package mx.com.dradatro.bancadigital.codi.util

fun String.coDiText(): String {
    val string = this
    return string.replace("[-,/]".toRegex(), " ")
}
