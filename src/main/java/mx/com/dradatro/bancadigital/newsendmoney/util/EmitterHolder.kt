/*
 * Process-wide mutable string in a singleton, empty until some caller assigns it.
 */
package mx.com.dradatro.bancadigital.newsendmoney.util

object EmitterHolder {
    var emitter: String = ""
}
