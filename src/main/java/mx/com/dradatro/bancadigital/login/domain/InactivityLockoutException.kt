/*
 * Runtime exception that carries a description string, which getDescripcion returns.
 */
package mx.com.dradatro.bancadigital.login.domain

class InactivityLockoutException(private val descripcion: String) : RuntimeException() {

    fun getDescripcion(): String = descripcion
}
