/*
 * Movement kinds, each carrying its two-letter string code.
 */
package mx.com.dradatro.bancadigital.clarifications.utils

enum class TypeMovement(val value: String) {
        RECURRING_CHARGE("CR"),
        NOMINAL_PORTABILITY("PN")
    }
