/*
 * Where an operation took place, each with an integer code.
 */
package mx.com.dradatro.bancadigital.clarifications.utils

enum class SourceOperation(val value:Int) {
    BRANCH_OFFICE(1),
    ATM(2)
}
