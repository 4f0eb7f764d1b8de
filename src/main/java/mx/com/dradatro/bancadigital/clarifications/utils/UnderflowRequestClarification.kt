/*
 * Clarification request subflows, each carrying its code as a string.
 */
package mx.com.dradatro.bancadigital.clarifications.utils

enum class UnderflowRequestClarification(val  value: String){
    SPEI("1"),
    NORMAL("5")
}
