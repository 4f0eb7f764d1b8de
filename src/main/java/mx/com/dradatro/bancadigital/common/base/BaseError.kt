package mx.com.dradatro.bancadigital.common.base

/**
 * Clase que contiene información referente al error en la petición al servidor.
 *
 * @param  cause, mensaje de error.
 * @param  folio, folio del error.
 * @param  code, código de error.
 * @param  exception, causante del error.
 */
data class BaseError(
    val cause: String = "Operación no realizada",
    val folio: String = "",
    val code: Int = -1,
    val exception: java.lang.Exception? = null
) {
    // The error message, under the names some callers read it by.
    val message: String get() = cause
    val description: String get() = cause
}
