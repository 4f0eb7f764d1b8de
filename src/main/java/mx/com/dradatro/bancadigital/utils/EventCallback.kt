/*
 * Receives events with an untyped, nullable payload and an integer ids value.
 */
package mx.com.dradatro.bancadigital.utils

interface EventCallback {
    fun onEvent(data: Any?, ids: Int)
}
