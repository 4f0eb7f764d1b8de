package mx.com.dradatro.bancadigital.common.data.service.exception

/**
 * Exposes no message; descripcion is never set here, so it stays null unless the thrower sets it.
 */
class InactivityLockoutException : RuntimeException() {

    var descripcion: String? = null
}
