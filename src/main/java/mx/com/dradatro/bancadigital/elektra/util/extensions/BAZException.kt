package mx.com.dradatro.bancadigital.elektra.util.extensions

import java.io.IOException

/**
 * A bank service answered with an operation code that is not a success: the code, its description
 * and the operation folio. Thrown as an IOException like ElektraException, so it travels through
 * the same failure paths.
 */
class BAZException(
    val codigo: Int,
    val descripcion: String?,
    val folio: String?
) : IOException() {

    /** The operation code, as [codigo]. */
    val code: Int
        get() = codigo

    override val message: String
        get() = "Codigo $codigo: ${descripcion.orEmpty()}"
}
