/*
 * Process-wide CoDi state. nextRequestId pre-increments counter, so the first call gives "R0", and
 * after resetCounter the next call gives "R1".
 */
package mx.com.dradatro.bancadigital.codi.util

object CoDiSessionState {
    var counter = -1
    var json = ""
    var flag = false

    fun nextRequestId(): String {
        ++counter
        return "R" + counter
    }

    fun resetCounter(): String {
        counter = 0
        return ""
    }
}
