package ObmeVia.pn

import ObmeVia.t6.c

data class Colonia(
        @c("id")
        var id: Int = 0,
        @c("nombre")
        var nombre: String = "") {
    override fun toString(): String {
        return "Colonia(id=$id, nombre=$nombre)"
    }
}
