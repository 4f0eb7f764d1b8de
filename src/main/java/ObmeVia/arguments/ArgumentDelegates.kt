/*
 * Factory for a fragment-argument property delegate bound to one key.
 */
package ObmeVia.arguments

fun <T> argument(key: String) = ArgumentProperty<T>(key)
