/*
 * Four constants, CONSULT_MESSAGE through SUBSEQUENT, with no fields or behavior.
 */
package mx.com.dradatro.bancadigital.codiclean.util

enum class CoDiDecryptType {
    CONSULT_MESSAGE,
    PROCESSING_NOTICE,
    POSTPONED_MESSAGE,
    SUBSEQUENT
}
