/*
 * Four refresh kinds: adding or deleting one item, either alone or together with its header.
 */
package mx.com.dradatro.bancadigital.codiclean.util

enum class RefreshType {
    ADD_SINGLE, ADD_WITH_HEADER, DELETE_SINGLE, DELETE_WITH_HEADER,
}
