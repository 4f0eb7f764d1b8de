/*
 * Creates FragmentArgumentDelegate instances bound to one argument key.
 */
package mx.com.dradatro.bancadigital.codiclean.util

object ArgumentDelegateFactory {
    fun <T> create(key: String) = FragmentArgumentDelegate<T>(key)
}
