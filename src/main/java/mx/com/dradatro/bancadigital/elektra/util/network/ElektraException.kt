/*
 * IOException thrown for failed backend codes; its message shows only codigo and mensaje, as in
 * "Codigo 1002: <mensaje>".
 */
package mx.com.dradatro.bancadigital.elektra.util.network

import java.io.IOException

class ElektraException(
    val codigo: String,
    private val mensaje: String,
    val folio: String,
    private val advertencia: String
) : IOException() {

    override val message: String
        get() = "Codigo $codigo: $mensaje"

}
