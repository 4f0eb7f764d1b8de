package ObmeVia.creditadvisor

import ObmeVia.t6.c

/**
 * Every field is optional, so a missing JSON key leaves its value null.
 */
data class Categorias(
    @c("categorias")
    val categorias: List<String>? = null,

    @c("descripcionEstrellas")
    val descripcionEstrellas: String? = null,

    @c("estrellas")
    val estrellas: Long? = null
)
