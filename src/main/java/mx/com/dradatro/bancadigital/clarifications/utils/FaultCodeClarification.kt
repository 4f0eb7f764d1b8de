/*
 * Clarification outcome codes; declaration order differs from numeric order, with 4 and 5 listed
 * last.
 */
package mx.com.dradatro.bancadigital.clarifications.utils

enum class FaultCodeClarification(val value:Int){
    NO_FAILURE(0),
    APPROVED(1),
    ATTENDED(2),
    DENIED(3),
    ATTENDED_HOLD_RELEASED(6),
    ATTENDED_HOLD_CONFIRMED(7),
    DENIED_BY_DOCUMENTATION(4),
    DENIED_BY_TYPIFICATION(5)
}
