/*
 * Clarification flow types, each carrying an integer code from 1 to 5.
 */
package mx.com.dradatro.bancadigital.clarifications.utils

enum class FlowTypeClarification(val  value: Int) {
    AIR_TIME(1),
    DUPLICATE(2),
    CR(3),
    DOMICILIATION(4),
    RETURN_SP(5)
}
