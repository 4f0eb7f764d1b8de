package mx.com.dradatro.bancadigital.common.data.service.exception

/**
 * Exposes no message; descripcion is private and never set here.
 */
class InactivityLockoutException : RuntimeException() {

    private var descripcion: String? = null
}
