package ObmeVia.pn

import ObmeVia.t6.c

/**
 * If "disponible" is missing from the response, it is read as false.
 */
data class ValidacionResultado(
        @c("disponible")
        var disponible: Boolean = false) {
    override fun toString(): String {
        return "ValidacionResultado(disponible=$disponible)"
    }
}
