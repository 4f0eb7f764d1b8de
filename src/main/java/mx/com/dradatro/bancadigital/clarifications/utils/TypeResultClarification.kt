/*
 * Clarification result states with integer codes; 0 means still in process.
 */
package mx.com.dradatro.bancadigital.clarifications.utils

enum class TypeResultClarification( val value: Int){
    IN_PROCESS(0),
    APPROVED(1),
    ATTENDED(2),
    DENIED(3)
}
