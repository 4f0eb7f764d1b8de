/*
 * Historical clarification types, each with an integer code; one is defined.
 */
package mx.com.dradatro.bancadigital.clarifications.utils

enum class ClarificationTypeHistorical(val value: Int) {
    H_RETURN_SP(1)
}
