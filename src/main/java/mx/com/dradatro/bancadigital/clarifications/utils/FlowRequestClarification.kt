/*
 * Clarification request flows, each carrying its code as a string.
 */
package mx.com.dradatro.bancadigital.clarifications.utils

enum class FlowRequestClarification(val  value: String){
    CATCHMENT("1"),
    CREDIT("2"),
    INVESTMENTS("3"),
    DEPOSIT("4"),
    REACTIVATION("5")
}
